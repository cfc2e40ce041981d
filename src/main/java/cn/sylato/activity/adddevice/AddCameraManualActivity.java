/*
 * Lets the user add a camera by hand. The camera's uid, region, package number, install mode and
 * password arrive as intent extras, and the user confirms a name and password. onCreate reads the
 * extras. addCamerae checks the input and, when the uid is already known, asks before replacing
 * it. addDeviceToServer then sends the request, and only a server answer with state true leads to
 * the local database row being written, push registration started and the screen closed. When the
 * region is absent or "unknow", the area row is shown and opens a bottom dialog.
 */
package cn.sylato.activity.adddevice;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.net.CloudApiClient;
import cn.sylato.base.BaseActivity;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.DialogUtil;
import cn.sylato.widget.MyProgressBar;
import cn.welvefen.ybox.R;

import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.LogUtils;
import com.loopj.android.http.JsonHttpResponseHandler;

import app.cache.DeviceDatabase;

import dialog.BottomDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCameraManualActivity extends BaseActivity {
    /**
     * Upper-cased uid from the selectUID extra; isExist and both add paths use it.
     */
    private String selectUidStr;
    /**
     * Install mode written to the local row. It stays -1 when the installmode extra is absent or
     * empty, and becomes 3 when that extra cannot be parsed.
     */
    private int faceDirection = -1;

    /**
     * Shared client; getHttpToken sets its credentials before each add request.
     */
    CloudApiClient httpClient = CloudApiClient.getInstance();
    @BindView(R.id.add_input_name_et)
    public EditText nameEt;
    MyProgressBar myProgressBar;
    @BindView(R.id.add_camera_btn)
    public Button addCameraBtn;
    @BindView(R.id.add_input_password_et)
    public EditText passwordEt;
    @BindView(R.id.add_area_ll)
    public LinearLayout areaLl;
    @BindView(R.id.add_area_tv)
    public TextView areaTv;
    private String country;
    /**
     * Package number stored with the device; 19 when the pkg extra is missing, empty or not an
     * integer.
     */
    private int pkg;
    /**
     * Set only by showAreaDialog, so selectArea must not run before it.
     */
    private BottomDialogBuilder bottomInterPasswordDialog;
    /**
     * Reads the stored token pair from config on every call, so a token saved after the screen
     * opened is still used.
     */
    private void getHttpToken() {
        String token = getHelper().getConfig("TOKEN");
        String tokenSecret = getHelper().getConfig("TOKEN_SECRET");
        httpClient.setCredentials(token, tokenSecret);
    }
    /**
     * True when MainCameraFragment already lists this uid. It is checked before adding, to choose
     * the confirm path, and again on success, to decide whether the old row is deleted first.
     */
    private boolean isExist(){
        if( MainCameraFragment.hasExistDevice(selectUidStr) == true ){
            return true;
        }
        return false;
    }
    /**
     * A known uid goes through a yes/no dialog, and on confirm only the password is checked before
     * sending. A new uid also needs a region: if country is null or "unknow", the tap ends here
     * with no message.
     */
    @OnClick(R.id.add_camera_btn)
    public void addCamerae() {
        if( isExist() == true ){
            DialogUtil.getInstance().showYesOrNoDialog(AddCameraManualActivity.this,
                    getString(R.string.warning),
                    getString(R.string.add_camera_replace),
                    new DialogUtil.DialogCallback() {

                        @Override
                        public void commit(String tag) {

                        }

                        @Override
                        public void commit() {
                            String pswd = passwordEt.getText().toString();
                            if (pswd.trim().equals("")) {
                                // 密码不能为空
                                getHelper().showMessage(R.string.password_null);
                                return;
                            }

                            // The local row is replaced only after the server accepts the add,
                            // so it stays in place if the add fails.
                            addDeviceToServer(selectUidStr, nameEt.getText().toString(), country, passwordEt.getText().toString(), faceDirection);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        }else {
            String pswd = passwordEt.getText().toString();
            if (pswd.trim().equals("")) {
                // 密码不能为空
                getHelper().showMessage(R.string.password_null);
                return;
            }
            if (country == null || country.equalsIgnoreCase("unknow")) {
                return;
            }
            addDeviceToServer(selectUidStr, nameEt.getText().toString(), country, passwordEt.getText().toString(), faceDirection);
        }
    }
    /**
     * Needs the selectUID extra, since it is upper-cased with no null check. Example: pkg "abc"
     * falls into the catch and gives 19; installmode "2" gives faceDirection 2, "x" gives 3, and
     * no installmode leaves -1. When the region is missing, the area row and its tip are made
     * visible so the user can open the area dialog.
     */
    private void getDeviceInfo() {
        Bundle b = getIntent().getExtras();
        selectUidStr = b.getString("selectUID").toUpperCase();
        country = b.getString("country");
        String pkgStr = b.getString("pkg");
        String devPwdStr = b.getString("devpwd");
        String InstallModeStr = b.getString("installmode");

        passwordEt.setText(devPwdStr);

        try {
            if ( pkgStr == null || pkgStr.equals("")) {
                pkg = 19;
            } else {
                pkg = Integer.parseInt(pkgStr);
            }
        } catch (Exception e) {
            pkg = 19;
        }
        try {
            if ( InstallModeStr != null && !InstallModeStr.equals("") ) {
                faceDirection = Integer.parseInt(InstallModeStr);
            }
        } catch (Exception e) {
            faceDirection = 3;
        }
        if( country == null || country.equalsIgnoreCase("unknow") ){
            areaLl.setVisibility(View.VISIBLE);
            findViewById(R.id.add_area_tip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handler for the push registration started after a successful add; it only logs the response,
     * and a failed request prints its stack trace.
     */
    JsonHttpResponseHandler mJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, final org.json.JSONObject response) {
            LogUtils.dTag("dev..url", "voipServiceDeviceOperate:" + response.toString());
            if(response.toString() != null){
                final boolean status = response.optBoolean("state");
                if(!status){
                    try {
                        response.getInt("reason");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onStart() {
            super.onStart();
        }


        @Override
        public void onFailure(int statusCode, Throwable error, String responseString){
            error.printStackTrace();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_manual);
        super.onCreate(savedInstanceState);
        myProgressBar = new MyProgressBar(this);
        setTitle(this.getString(R.string.add_connect));
        // Runs last because it writes into passwordEt and areaLl, which must already be bound, and
        // its values feed addCamerae.
        getDeviceInfo();
    }
    /**
     * Sends the add under the USER_NAME account and shows the progress bar from onStart until
     * either callback dismisses it. The region goes only to the server; the local row gets the
     * name, uid, password, faceDirection, pkg and the daylight flag.
     */
    private void addDeviceToServer(final String uid, final String name,
                                   final String region, final String password, final int faceDirection) {

        getHttpToken();
        String userID = getHelper().getConfig("USER_NAME");
        httpClient.addDevice(userID, password, uid, name, region, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Throwable error, String responseString) {
                myProgressBar.dismiss();
                getHelper().showMessage(R.string.add_camera_fail);
            }

            @Override
            public void onStart() {
                super.onStart();
                myProgressBar.show();
            }

            @Override
            public void onSuccess(int statusCode, final JSONObject response) {
                myProgressBar.dismiss();
                String RegisterDevice = response.toString();
                LogUtils.eTag("cn.welvefen.ybox", "dev.." + RegisterDevice);
                if (RegisterDevice != null) {
                    boolean state = response.optBoolean("state");
                    if (state) {
                        // Replacing means deleting the old row and inserting a fresh one, so the
                        // stored row carries this add's name, password and install mode.
                        DeviceDatabase deviceDatabase = new DeviceDatabase(AddCameraManualActivity.this);
                        //先把原来的设备删除
                        if (isExist()) {
                            deviceDatabase.deleteDevice(uid);
                        }
                        // The last argument is 1 when UbiaUtil reports daylight time, else 0.
                        deviceDatabase.addDeviceSimple(name, uid, "", "admin",
                                password, 3, faceDirection, pkg, 1, "1", "admin", 1, 0, "", 0, 0, UbiaUtil.isDaylightTime() ? 1 : 0);
                        //添加订阅Uid
                        httpClient.registerPushTokenDefault(uid, 1, mJsonHttpResponseHandler);
                        // The screen finishes right after the push request is sent, without
                        // waiting for mJsonHttpResponseHandler to answer.
                        getHelper().showMessage(R.string.add_camera_ok);
                        finish();
                    } else {
                        // Reason 207 gets its own message. If "reason" is absent, the exception is
                        // caught and the general failure message is shown.
                        try {
                            int reason = response.getInt("reason");
                            if (reason == 207) {
                                getHelper().showMessage(R.string.add_camera_other);
                            } else {
                                getHelper().showMessage(R.string.add_camera_fail);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            getHelper().showMessage(R.string.add_camera_fail);
                        }
                    }
                }
            }

        });
    }
    /**
     * The area row and its text open the same dialog.
     */
    @OnClick({R.id.add_area_ll, R.id.add_area_tv})
    public void onViewClicked(View view) {
        showAreaDialog();
    }
    /**
     * The dialog is built non-cancelable, so it is closed through selectArea's dismiss.
     */
    private void showAreaDialog(){
        View v = getLayoutInflater().inflate(R.layout.dialog_area, null);
        (bottomInterPasswordDialog = new BottomDialogBuilder( this ))
                .setContentView(v)
                .setOffsetX(0)
                .setOffsetY(0)
                .setShowInterpolator(new BounceInterpolator())
                .setDismissInterpolator(new AnticipateInterpolator())
                .setCancelable(false)
                .show();

    }

    /**
     * Closes the dialog opened by showAreaDialog; before that dialog exists the field is null.
     */
    public void selectArea(View view){
        bottomInterPasswordDialog.dismiss();
    }
}
