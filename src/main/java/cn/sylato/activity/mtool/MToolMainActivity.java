/*
 * Runs a device tool menu with four actions: unbind, import, service lookup and SIM service. Each
 * button opens the QR scanner with its own request code. onActivityResult wraps the scanned text
 * in a Message carrying that code, and the handler checks the text's length. It then either
 * confirms and sends an unbind or import request, or opens MToolServiceActivity in "uid" or "sim"
 * mode. The saved TOKEN config authenticates every server call, and the level extra gates import
 * and one unbind message. The back action offers logout, which returns to the login screen.
 */
package cn.sylato.activity.mtool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.net.ApiClient;
import app.dialog.DialogHelper;

import cn.sylato.UBell.databinding.MtoolMainBinding;
import cn.sylato.activity.LoginActivity;
import cn.sylato.activity.adddevice.QRCodeScanActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.MTool;
import cn.sylato.manager.UserManager;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

public class MToolMainActivity extends BaseActivity {
    private MtoolMainBinding binding;
    /**
     * Read from the "level" intent extra, defaulting to 2. A value of 1 blocks import before
     * scanning and changes how unbind result code 30002 is reported.
     */
    private int level;
    /**
     * Kept as fields so each dialog's OK listener can dismiss the dialog that owns it: the first
     * for unbind, the second for import.
     */
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;
    /**
     * These four values serve both as startActivityForResult request codes and as Message.what
     * values, so they must stay distinct; they link a scan result back to the button that started
     * it.
     */
    private final int unBindCode = 1;
    private final int importCode = 2;
    private final int serviceCode = 3;
    private final int simCode = 4;

    /**
     * Created while the activity is constructed on the main thread, so messages are handled on
     * that looper and may show dialogs and start activities directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final String uid = (String) msg.obj;
            // getStringExtra yields null when the scanner returns no "result" extra; the user then
            // sees the scan alarm message and nothing else happens.
            if (uid == null) {
                getHelper().showMessage(R.string.add_qrcode_scan_alarm_photo);
                return false;
            }
            // codes of 20 or more characters are cut to a 20-character UID
            if (uid.length() >= 20) {
                // For example, a 24-character scan uses only its first 20 characters for all four
                // actions, and the confirmation text and requests show that shortened value.
                final String  uid_ = uid.substring(0, 20);
                switch (msg.what) {
                    case unBindCode:
                        // Unbind runs only after OK is tapped; String.format inserts the shortened
                        // UID into the tip text.
                        showComfirmDialog = DialogHelper.getInstance().showConfirmDialog(MToolMainActivity.this, getString(R.string.mtool_unbind),
                                getString(R.string.ok), String.format(getString(R.string.mtool_unbind_tip), uid_), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        unBind(uid_);
                                        // Dismissed after unBind has started its request; unBind
                                        // shows its own wait dialog.
                                        showComfirmDialog.dismiss();
                                    }
                                });
                        break;
                    case importCode:
                        showComfirmDialog2 = DialogHelper.getInstance().showConfirmDialog(MToolMainActivity.this, getString(R.string.mtool_import),
                                getString(R.string.ok), String.format(getString(R.string.mtool_import_tip), uid_), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        importOrc(uid_);
                                        showComfirmDialog2.dismiss();
                                    }
                                });
                        break;
                    case serviceCode:
                        // The "service" extra tells MToolServiceActivity which mode to open; "uid"
                        // here and "sim" for the SIM button.
                        Intent intent = new Intent(MToolMainActivity.this, MToolServiceActivity.class);
                        intent.putExtra("uid", uid_);
                        intent.putExtra("service", "uid");
                        startActivity(intent);
                        break;
                    case simCode:
                        Intent intent2 = new Intent(MToolMainActivity.this, MToolServiceActivity.class);
                        intent2.putExtra("uid", uid_);
                        intent2.putExtra("service", "sim");
                        startActivity(intent2);
                        break;
                }
            } else if(uid.length() == 19){
                Intent intent = new Intent(MToolMainActivity.this, MToolServiceActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("service", "sim");
                startActivity(intent);
            }


            // Returning false lets the Handler's own handleMessage run too, and a plain Handler's
            // version does nothing.
            return false;
        }
    });

    /**
     * Builds an import request from the UID and the saved TOKEN, shows the wait dialog, and maps
     * the server's result code to a user message once the reply arrives.
     */
    private void importOrc(String uid) {
        showWaitDialog();
        MTool mTool = new MTool();
        MTool.Request requestMTool = mTool.new Request();
        requestMTool.setDevice_uid(uid);
        requestMTool.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().importOrcMTool(MToolMainActivity.this, requestMTool, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                // Both callbacks dismiss the wait dialog before showing a message, so it never
                // stays up after a reply or error.
                dismissWaitDialog();
                getHelper().showMessage(R.string.mtool_import_fail);
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog();
                LogUtils.dTag("guo..", "loginMTool response:" + response.toString());
                String result = response.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    // The whole response is reparsed with Gson into the Result type, and only its
                    // code field is read.
                    MTool.Request.Result fromJson = gson.fromJson(result, MTool.Request.Result.class);
                    int code = fromJson.getCode();
                    if (code == 0) {//操作成功
                        getHelper().showMessage(R.string.mtool_import_success);
                    } else if (code == 10011) {
                        getHelper().showMessage(R.string.mtool_unbind_notexist);
                    } else if (code == 30007) {//用户账号不存该设备
                        getHelper().showMessage(R.string.mtool_unbind_notbind);
                    } else if (code == 10013) {//不支持的参数
                        getHelper().showMessage(R.string.mtool_import_notsupport);
                    } else if (code == 30009) {
                        // Code 30009 shows the repeat-import message.
                        getHelper().showMessage(R.string.mtool_import_repeat);
                    } else if (code ==30002 ) {
                        getHelper().showMessage(R.string.mtool_unbind_notexist);
                    } else {
                        // Any code not listed, including unexpected ones, falls back to the
                        // generic import failure message.
                        getHelper().showMessage(R.string.mtool_import_fail);
                    }
                }

            }
        });
    }

    /**
     * Sends a logout request with the saved TOKEN. Success and failure both clear the stored user
     * name, open LoginActivity and finish this screen, so the user is signed out locally even if
     * the server call fails.
     */
    private void logout() {
        showWaitDialog();
        MTool mTool = new MTool();
        MTool.User user = mTool.new User();
        user.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().logoutMTool(this, user, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                LogUtils.dTag("guo..", "logoutMTool onFailure:" + e.toString());
                dismissWaitDialog();
                e.printStackTrace();
                // The failure path mirrors success on purpose of outcome: the local session ends
                // regardless of the network result.
                UserManager.getInstance().getUser().setUserName("");
                startActivity(new Intent(MToolMainActivity.this, LoginActivity.class));
                // finish removes this screen so pressing back from login cannot return here.
                finish();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog();
                LogUtils.dTag("guo..", "logoutMTool response:" + response.toString());

                if (response.toString() != null) {
                    UserManager.getInstance().getUser().setUserName("");
                    startActivity(new Intent(MToolMainActivity.this, LoginActivity.class));
                    finish();
                }

            }
        });
    }

    /**
     * Mirrors importOrc but calls the unbind endpoint; the same result codes map to
     * unbind-specific messages.
     */
    private void unBind(final String uid) {
        showWaitDialog();
        MTool mTool = new MTool();
        MTool.Request requestMTool = mTool.new Request();
        requestMTool.setDevice_uid(uid);
        requestMTool.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().unbindMTool(MToolMainActivity.this, requestMTool, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
                // The wait dialog is dismissed before the failure message so the two never
                // overlap.
                dismissWaitDialog();
                getHelper().showMessage(R.string.mtool_unbind_fail);
                e.printStackTrace();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                super.onSuccess(statusCode, response);
                dismissWaitDialog();
                LogUtils.dTag("guo..", "loginMTool response:" + response.toString());
                String result = response.toString();
                if (result != null) {
                    Gson gson = new Gson();
                    // As in import, only the code field of the parsed Result decides the message.
                    MTool.Request.Result fromJson = gson.fromJson(result, MTool.Request.Result.class);
                    int code = fromJson.getCode();
                    if (code == 0) {//操作成功
                        getHelper().showMessage(R.string.mtool_unbind_success);
                    } else if (code == 10011) {//无权限操作
                        getHelper().showMessage(R.string.mtool_unbind_permission);
                    } else if (code == 30007) {//用户账号不存该设备
                        getHelper().showMessage(R.string.mtool_unbind_notbind);
                    } else if (code == 30008) {//用户账号设备达到上限
                        getHelper().showMessage(R.string.mtool_unbind_limit);
                    } else if (code == 30002) {
                        // Code 30002 depends on level: level 1 sees the not-imported message, any
                        // other level sees the permission message. For example, level 2 with code
                        // 30002 shows mtool_unbind_permission.
                        if (level == 1) {
                            getHelper().showMessage(R.string.mtool_unbind_notimport);
                        } else {
                            getHelper().showMessage(R.string.mtool_unbind_permission);
                        }
                    } else {
                        // Unlisted codes show the generic unbind failure message.
                        getHelper().showMessage(R.string.mtool_unbind_fail);
                    }
                }

            }
        });
    }

    /**
     * Back does not leave the screen directly; it asks for logout confirmation, and only the
     * no-argument commit acts, by calling logout.
     */
    @Override

    public void back(View view) {
        DialogUtil.getInstance().showYesOrNoDialog(this, getString(R.string.my_logout),getString(R.string.my_logout_sure),new DialogUtil.DialogCallback() {
            @Override
            public void cancel() {

            }

            @Override
            public void commit(String val) {

            }

            @Override
            public void commit() {
                logout();
            }
        });

    }

    /**
     * Only RESULT_OK results with a non-null Intent are used; the "result" extra is forwarded to
     * the handler under the same code that started the scan, and unknown request codes are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data == null) return;
            String reslt = data.getStringExtra("result");
            switch (requestCode) {
                case unBindCode:
                    // Each case builds a fresh Message so obj and what belong to this scan alone.
                    Message msg = new Message();
                    msg.obj = reslt;
                    msg.what = unBindCode;
                    handler.sendMessage(msg);
                    break;
                case importCode:
                    Message msg2 = new Message();
                    msg2.obj = reslt;
                    msg2.what = importCode;
                    handler.sendMessage(msg2);
                    break;
                case serviceCode:
                    Message msg3 = new Message();
                    msg3.obj = reslt;
                    msg3.what = serviceCode;
                    handler.sendMessage(msg3);
                    break;
                case simCode:
                    Message msg4 = new Message();
                    msg4.obj = reslt;
                    msg4.what = simCode;
                    handler.sendMessage(msg4);
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated through view binding and set as the content before listeners are
        // attached to its views.
        binding = MtoolMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getString(R.string.app_name));
        // Read once in onCreate, so level stays fixed for the activity's lifetime.
        level = getIntent().getIntExtra("level", 2);
        binding.unbindBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unbind is offered at every level; the result returns through onActivityResult
                // under unBindCode.
                Intent intent = new Intent(MToolMainActivity.this, QRCodeScanActivity.class);
                startActivityForResult(intent, unBindCode);
            }
        });
        binding.importBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Level 1 is refused here before the scanner opens, using the same not-supported
                // message the server's 10013 code produces.
                if (level == 1) {
                    getHelper().showMessage(R.string.mtool_import_notsupport);
                } else {
                    Intent intent = new Intent(MToolMainActivity.this, QRCodeScanActivity.class);
                    startActivityForResult(intent, importCode);

                }
            }
        });
        binding.serviceBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Service lookup uses serviceCode, so a code of 20 or more characters opens
                // MToolServiceActivity in "uid" mode.
                Intent intent = new Intent(MToolMainActivity.this, QRCodeScanActivity.class);
                startActivityForResult(intent, serviceCode);
            }
        });
        binding.simServiceBtnLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // simCode opens the SIM service; the scanned UID is passed on with service set to
                // "sim".
                Intent intent = new Intent(MToolMainActivity.this, QRCodeScanActivity.class);
                startActivityForResult(intent, simCode);
            }
        });
    }
}
