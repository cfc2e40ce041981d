/*
 * Shows troubleshooting after a camera could not be found during setup, and offers routes to APN
 * setup, help videos and after-sales chat. In Wi-Fi mode initText fills the prompt, LED and hint
 * tables, and tipIndex walks through them as Yes and No are pressed. In 4G mode a SIM panel
 * replaces the Wi-Fi panel. The APN button either scans a code under request 100 or opens
 * ApnInfoActivity straight away with the launching intent's device data. The help buttons scan
 * under request 101; onActivityResult passes the code to getIssue, getSnInfo or getVideoUrl, and
 * the server reply picks the dialog or screen that follows.
 */
package cn.sylato.activity.adddevice;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.OamClient;
import app.net.ResultHandler;

import cn.sylato.activity.ContactActivity;
import cn.sylato.activity.WebActivity;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.ApnInfoJsonBean;
import cn.sylato.bean.json.BindIssueJsonBean;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.bean.json.sobot.ProductInfo;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.PreferenceUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.util.WifiAdmin;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cunoraz.gifview.library.GifView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FileName: AddCameraSearchFailActivity.java
 * Description: 设备搜索失败提示页面
 *
 */
public class AddCameraSearchFailActivity extends BaseActivity implements OnClickListener {
    /**
     * Views bound once in onCreate; contentTv also becomes tappable on the last troubleshooting
     * step.
     */
    private TextView                   contentTv, wifiNameTv, wifiPwdTv, tvKefu;
    private ImageView                  wifiImg, back;
    /**
     * Holds the raw RSSI in dBm until getWifiSingle maps it to a bar level of 1 to 4, which
     * initText then compares against 2.
     */
    private int                        wifiRssi;
    private WifiAdmin                  wifiAdmin;
    private int[]                      failContent; // 检测失败问题内容
    private int[]                      ledState;    // 灯光状态
    // 检测失败小贴士
    private int[]                      failTip;
    /**
     * 检测失败提示用户
     */
    private int                        tipIndex;
    /**
     * Plays the LED animation at ledState[tipIndex] so it matches the prompt text shown for the
     * same step.
     */
    private GifView                    gifView;
    private SpannableString            spanStringText, spanStringHref;
    /**
     * Chooses the 4G layout in onCreate; when true, initText never runs, so failContent, ledState
     * and failTip stay null.
     */
    private boolean                    is4G;
    /**
     * Read from the "devName" extra and sent only as the temporary token in the bind-timeout
     * report.
     */
    private String                     tempToken, pkg; //临时token
    /**
     * Filled from the launching intent; a null uid makes the APN button scan a code instead of
     * opening the APN screen directly.
     */
    private String                     uid, devPwd, user;//设备uid
    /**
     * Kept as fields so each dialog's own click listener can dismiss it.
     */
    private Dialog                     showTipDialog, showComfirmDialog, hasVideoDialog, kefuDialog;
    /**
     * Request code for the APN scan; it must match the first case handled in onActivityResult.
     */
    private int                        apnCode = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.dTag("guo..", "requestCode=" + requestCode);
        // A cancelled scan returns no data, so nothing is routed.
        if (data == null) {
            return;
        }
        final String scanResult = data.getStringExtra("SCAN_RESULT");
        LogUtils.dTag("guo..", "scanResult=" + scanResult);
        Bundle bundle = data.getExtras();
        switch (requestCode) {
            // The APN scan path runs only when the scanner left SCAN_RESULT empty and put its text
            // in the "result" extra.
            case 100: //apn界面过来的
                LogUtils.eTag("qrscan", "finished");
                if (scanResult == null) {
                    String scanResult1 = bundle.getString("result");
                    String deviceIdOrSN = QRcodeUtil.getResultByDeviceidOrSN(scanResult1);
                    if (!TextUtils.isEmpty(deviceIdOrSN)) {
                        // A 4G code that supports APN passes all its colon-separated fields on, so
                        // getIssue and then goApnInfo read uid, user, password, type and a numeric
                        // package from its first five fields.
                        if (QRcodeUtil.is4G(scanResult1) && QRcodeUtil.isAPN(scanResult1)) {
                            getIssue(deviceIdOrSN, scanResult1.split(":"));

                        } else if (QRcodeUtil.isSN(deviceIdOrSN)) {
                            // SN codes carry no login data, so default fields are used. With
                            // deviceIdOrSN "S1" the APN screen gets user admin, password admin and
                            // package 26; the trailing "B" would pass getApnInfo's check, which
                            // rejects only "A". getSnInfo later swaps index 0 for the uid the
                            // server returns.
                            String[] uidArray = new String[]{deviceIdOrSN, "admin", "admin", "2", "26", "B"};
                            Log.d("guo..", "goApnInfo onActivityResult:" + deviceIdOrSN);
                            getSnInfo(deviceIdOrSN, uidArray);
                        } else {
                            // Codes that are neither 4G-with-APN nor SN end here: a 4G code
                            // without APN support gets the no-APN toast, and any other code gets
                            // the not-4G toast.
                            if (QRcodeUtil.is4G(scanResult1)) {
                                if (QRcodeUtil.isAPN(scanResult1)) {
                                    getIssue(deviceIdOrSN, scanResult1.split(":"));
                                } else {
                                    Toast.makeText(this, R.string.add_4g_no_support_apn, Toast.LENGTH_LONG)
                                            .show();
                                }
                            } else {
                                Toast.makeText(this, R.string.add_4g_no, Toast.LENGTH_LONG).show();
                            }

                        }
                    } else {
                        Toast.makeText(this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG)
                                .show();
                    }
                }
                break;
            // Help scan: the goal here is a tutorial or support route, not APN setup, so getIssue
            // and getSnInfo get a null array and fall back to getVideoUrl when the server has no
            // tip.
            case 101: //问题解决返回
                if (bundle != null && scanResult == null) {
                    String scanResult1 = bundle.getString("result");
                    String deviceIdOrSN = QRcodeUtil.getResultByDeviceidOrSN(scanResult1);
                    // Old codes are split only by network type: 4G codes first ask the server for
                    // a known issue, and the rest go straight to the help video lookup.
                    if (QRcodeUtil.isOldQR(scanResult1)) {
                        if (!TextUtils.isEmpty(deviceIdOrSN)) {
                            if (QRcodeUtil.is4G(scanResult1)) {
                                getIssue(deviceIdOrSN, null);
                            } else {
                                getVideoUrl(deviceIdOrSN);
                            }
                        }
                    } else if (QRcodeUtil.isNewQR(scanResult1)) {
                        if (!TextUtils.isEmpty(deviceIdOrSN)) {
                            //产品id为：deviceId, 产品id和SN码都是用getVideoUrl获取教程
                            if (QRcodeUtil.isSN(deviceIdOrSN)) {
                                getSnInfo(deviceIdOrSN, null);
                            } else {
                                // New non-SN codes carry the shape id as the fifth colon-separated
                                // field. For example, "a:b:c:d:12" asks for help with shape id 12.
                                // A non-numeric field is rejected like a short code.
                                String[] deviceInfo = scanResult1.split(":");
                                if (deviceInfo.length >= 5) {
                                    try {
                                        getVideoUrl(Integer.parseInt(deviceInfo[4]), deviceIdOrSN);
                                    } catch (NumberFormatException e) {
                                        ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                                    }
                                } else {
                                    ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                                }
                            }
                        }
                    } else {
                        ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOK:
            case R.id.btnOK2:
                finish();
                break;
            case R.id.btnYes:
                // The first prompt is answered in reverse of the others: Yes moves to step 1 and
                // No ends with the hint for step 0. From step 1 onward, No advances and Yes ends
                // with that step's hint.
                if (tipIndex == 0) {
                    tipIndex++;
                    contentTv.setText(failContent[tipIndex]);
                    gifView.setGifResource(ledState[tipIndex]);
                } else {
                    showTipDialog();
                }
                break;
            case R.id.btnNo:
                if (tipIndex == 0) {
                    showTipDialog();
                } else {
                    // failContent has six entries and failTip five. At index 5 the Yes and No row
                    // is hidden, so showTipDialog only ever runs with tipIndex 0 to 4.
                    tipIndex++;
                    if (tipIndex < failContent.length) {
                        contentTv.setText(failContent[tipIndex]);
                        gifView.setGifResource(ledState[tipIndex]);
                        // On the final prompt the step buttons give way to chat and OK, and
                        // tapping the text opens the pairing web page.
                        if (tipIndex == failContent.length - 1) {
                            gifView.setVisibility(View.GONE);
                            findViewById(R.id.btnLl).setVisibility(View.GONE);
                            findViewById(R.id.btnChat).setVisibility(View.VISIBLE);
                            findViewById(R.id.btnOK).setVisibility(View.VISIBLE);
                            contentTv.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showTermService();
                                }
                            });
                        }
                    }
                }
                break;
            case R.id.btnapn:
                // Without a uid from the launching intent, the device must be identified by
                // scanning its code; the scanner is told it is a 4G scan.
                if (uid == null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), QRCodeScanActivity.class);
                    intent.putExtra("is4G", true);
                    // The double-click check comes after the intent is built but before the start,
                    // so a quick second tap opens no second scanner.
                    if (UbiaUtil.isDoubleClick()) {
                        return;
                    }
                    startActivityForResult(intent, apnCode);
                } else {
                    // Builds the five fields goApnInfo expects from the intent extras; pkg must be
                    // a numeric string, because goApnInfo parses it with Integer.valueOf.
                    goApnInfo(new String[]{uid, user, devPwd, "2", pkg}, null);
                }
                break;

            case R.id.btnChat2:
            case R.id.btnChat:
                // Both chat buttons first scan the device code under request 101, so
                // onActivityResult can look up help for that device.
                Intent intent = new Intent();
                intent.putExtra("setupFail", true);
                intent.setClass(getApplicationContext(), QRCodeScanActivity.class);
                startActivityForResult(intent, 101);
                break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen with ActivityManager, the same registry finishAll uses to close
        // the earlier setup screens.
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_search_fail);
        super.onCreate(savedInstanceState);
        contentTv = (TextView) findViewById(R.id.content_text);
        wifiImg = (ImageView) findViewById(R.id.wifi_img);
        wifiNameTv = (TextView) findViewById(R.id.wifi_tv);
        wifiPwdTv = (TextView) findViewById(R.id.wifi_pwd_tv);
        gifView = (GifView) findViewById(R.id.image_led_status);
        tvKefu = (TextView) findViewById(R.id.tv_kefu);
        // These extras come from the previous setup screen; devName is stored as the temporary
        // token.
        is4G = getIntent().getBooleanExtra("is4G", false);
        tempToken = getIntent().getStringExtra("devName");
        uid = getIntent().getStringExtra("selectUID");
        devPwd = getIntent().getStringExtra("devpwd");
        pkg = getIntent().getStringExtra("pkg");
        user = getIntent().getStringExtra("user");
        findViewById(R.id.btnNo).setOnClickListener(this);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnOK).setOnClickListener(this);
        findViewById(R.id.btnOK2).setOnClickListener(this);
        findViewById(R.id.btnapn).setOnClickListener(this);
        setTitle(getString(R.string.add_sonic_setupwifi_connecting));
        findViewById(R.id.btnChat2).setOnClickListener(this);
        findViewById(R.id.btnChat).setOnClickListener(this);
        // The 4G branch shows the SIM panel and support text and skips the Wi-Fi signal and
        // troubleshooting tables.
        if (is4G) {
            contentTv.setText(R.string.add_4g_tip_note);
            contentTv.setLineSpacing(0, 2);
            tvKefu.append(getString(R.string.add_4g_kefu_tip));
            tvKefu.append(getString(R.string.tip_device_help));
            findViewById(R.id.wifi_ll).setVisibility(View.GONE);
            findViewById(R.id.sim_ll).setVisibility(View.VISIBLE);
        } else {
            getWifiSingle();
            LogUtils.dTag("guo..", "wifi rssi = " + wifiRssi);
            initText();
        }
    }

    /**
     * Opens the pairing help page in WebActivity, guarded against a double tap.
     */
    public void showTermService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", getString(R.string.pairing_url));
        intent.putExtra("title", getString(R.string.add_sonic_setupwifi_connecting));
        if (UbiaUtil.isDoubleClick()) {
            return;
        }
        startActivity(intent);
    }

    private void getWifiSingle() {
        wifiAdmin = new WifiAdmin(this);
        // Maps signal strength to an icon and bar level, for example -65 dBm falls in the -70 to
        // -50 band and gives 3 bars. A reading outside every band, such as -100 or lower, keeps
        // its raw negative value, and initText then treats it as weak as well.
        wifiRssi = wifiAdmin.getWifiInfo().getRssi();
        if (wifiRssi >= -50 && wifiRssi < 0) {
            wifiImg.setBackgroundResource(R.mipmap.wifi_white4);
            wifiRssi = 4;
        } else if (wifiRssi >= -70 && wifiRssi < -50) {
            wifiImg.setBackgroundResource(R.mipmap.wifi_white3);
            wifiRssi = 3;
        } else if (wifiRssi >= -80 && wifiRssi < -70) {
            wifiImg.setBackgroundResource(R.mipmap.wifi_white2);
            wifiRssi = 2;
        } else if (wifiRssi > -100 && wifiRssi < -80) {
            wifiImg.setBackgroundResource(R.mipmap.wifi_white1);
            wifiRssi = 1;
        }
    }

    /**
     * 初始化文字
     */
    private void initText() {
        // The password shown is the one stored in preferences under the current SSID, which the
        // Wi-Fi screen keeps without the quotes the system puts around it.
        wifiNameTv.append(":" + wifiAdmin.getSSID().replace("\"", ""));
        wifiPwdTv.append(":" + PreferenceUtil.getInstance().getString(wifiAdmin.getSSID().replace("\"", "")));
        // Step prompts, indexed by tipIndex in parallel with ledState; both tables hold six
        // entries.
        failContent = new int[]{
                R.string.wifi_device_set_tip_1
                , R.string.wifi_device_set_tip_2
                , R.string.wifi_device_set_tip_3
                , R.string.wifi_device_set_tip_4
                , R.string.wifi_device_set_tip_5
                , R.string.wifi_device_set_tip_6};

        // End-of-flow hints for steps 0 to 4, chosen by tipIndex in showTipDialog.
        failTip = new int[]{
                R.string.wifi_device_detail_set_tip_1
                , R.string.wifi_device_detail_set_tip_2
                , R.string.wifi_device_detail_set_tip_3
                , R.string.wifi_device_detail_set_tip_4
                , R.string.wifi_device_detail_set_tip_5};

        ledState = new int[]{
                R.drawable.led_status_4
                , R.drawable.led_status_2
                , R.drawable.led_status_1
                , R.drawable.red_and_blue_always_on
                , R.drawable.led_status_8
                , R.drawable.led_status_6
        };

        contentTv.setText(failContent[tipIndex]);
        // Two bars or fewer, including any unmapped negative reading, shows the weak-signal
        // notice.
        if (wifiRssi <= 2) {

            findViewById(R.id.wifi_text).setVisibility(View.VISIBLE);
        }
        gifView.setGifResource(ledState[tipIndex]);

    }

    /**
     * 检测失败 提示
     */
    private void showTipDialog() {
        // The hint text depends on the step the user reached; confirming it closes this screen and
        // the Wi-Fi and info setup screens before it.
        showTipDialog = DialogHelper.getInstance().showTitledDialog(AddCameraSearchFailActivity.this, getString
                (failTip[tipIndex])
                , getString(R.string.ok), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                        finishAll();
                    }
                });

    }

    /**
     * 关闭配置流程页面 包含上一级页面
     */
    private void finishAll() {
        // Closes the earlier setup screens through the shared registry before finishing this one,
        // so the user leaves the whole setup flow.
        ActivityManager.getAppManager().finishActivity(AddCameraWifiActivity.class);
        ActivityManager.getAppManager().finishActivity(AddCameraInfoActivity.class);
        finish();
    }

    /**
     * 获取一键提示消息
     */
    private void getIssue(String uid, final String[] uidArray) {
        // Asks the server about a known bind issue for this uid. The reply leads to one of three
        // places: the issue dialog, the APN screen, or the help video lookup.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        // 旧版UBIA二维码改用默认参数
        final String[] apnArray;
        // A code whose first field is UBIA is replaced by defaults. The scanned uid goes at index
        // 0, user and password become admin, and the package becomes 26.
        if (uidArray != null && uidArray[0].equals("UBIA")) {
            apnArray = new String[]{uid, "admin", "admin", "2", "26", "B"};
        } else {
            apnArray = uidArray;
        }
        // The parameter is copied into a final local so the response handler can use it.
        final String finalUid = uid;
        ApiClient.getInstance().getBindIssue(params, new ResultHandler<BindIssueJsonBean>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                // A network failure is only logged; the wait dialog is closed by onFinish and the
                // user stays on this screen.
                Log.i("lxw", "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onResult(int statusCode, ResultBase<BindIssueJsonBean> response) {
                // A non-zero code is ignored and shows nothing.
                if (response.getCode() == 0) {

                    // A server-side tip for the card takes priority over APN setup and help
                    // videos.
                    if (response.getData().getCard_tip() != null && !StringUtils.isEmpty(response.getData()
                            .getCard_tip().getTip())) {

                        showIssueDialog(finalUid, response.getData().getCard_tip().getTip());

                    } else {
                        if (apnArray != null) {
                            try {
                                // apn_info is itself a JSON string. Its "apn" key is tried first
                                // and "apn_ctnet" is the fallback; if neither parses, the APN
                                // screen still opens with no preset APN.
                                String apn = response.getData().getApn_info();
                                JSONObject apnObj = new JSONObject(apn);
                                try {
                                    apn = apnObj.getString("apn");
                                } catch (JSONException e) {
                                    apn = apnObj.getString("apn_ctnet");
                                }
                                goApnInfo(apnArray, apn);
                            } catch (JSONException e) {
                                goApnInfo(apnArray, null);
                            }
                        } else {
                            // A null array marks the help path from request 101, so the device's
                            // tutorial is looked up instead.
                            getVideoUrl(finalUid);
                        }
                    }
                }
            }
        });
    }

    private void showIssueDialog(final String uid, String content) {
        // The first listener opens the after-sales chat for the device, with the uid as chat
        // title; the second only closes this screen.
        showComfirmDialog = DialogHelper.getInstance().showConfirmTitleDialog(AddCameraSearchFailActivity.this, null,
                getString(R.string.kefu), getString(R.string.ok), content, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showComfirmDialog.dismiss();
                        getIMGroup(uid, "" + uid, "AfterSales");
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showComfirmDialog.dismiss();
                        finish();
                    }
                });
    }

    private void getIMGroup(String uid, final String title, String groupType) {
        Map<String, String> params = new LinkedHashMap<>();
        // The server takes serial numbers and uids under different keys, so QRcodeUtil.isSN picks
        // the key.
        if (QRcodeUtil.isSN(uid)) {
            params.put("device_sn", uid);
        } else {
            params.put("device_uid", uid);
        }
        params.put("group_type", groupType);
        ApiClient.getInstance().getImGroup(this, params, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                LogUtils.i("lxw", "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultImUserInfos> response) {
                // Chat opens only when the reply holds group info; otherwise nothing is shown. The
                // last argument is the negation of the submitted-issue flag.
                if (response.getData() != null && response.getData().getUbia_group_info() != null) {
                    LogUtils.i("lxw", "getIMGroup onSuccess");
                    IMUtil.goToChat(AddCameraSearchFailActivity.this, response.getData().getUbia_group_info()
                            .getDevice_uid()
                            , response.getData().getUbia_group_info().getOpenim_group_id(), title
                            , !response.getData().getUbia_group_info().isIs_submitted_issue());
                }

            }
        });
    }

    /**
     * Resolves a serial number to device data. uidArray, when given, is the default field array
     * from the APN scan path, and its first entry is overwritten with the uid from the server.
     */
    private void getSnInfo(String uid, final String[] uidArray) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("sn", uid);
        ApiClient.getInstance().getDeviceInfoForAdd(params, new ResultHandler<InfoForAddBean>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                Log.i("lxw", "onFailure Throwable " + throwable.toString());
            }

            @Override
            public void onResult(int statusCode, ResultBase<InfoForAddBean> response) {
                // The tip check mirrors getIssue, but here the tip sits inside fix_info.
                if (response.getCode() == 0) {
                    if (response.getData().getFix_info().getCard_tip() != null && !StringUtils.isEmpty
                            (response.getData().getFix_info().getCard_tip().getTip())) {
                        // Uses the scanned sn passed to this method.
                        showIssueDialog(uid, response.getData().getFix_info()
                                .getCard_tip().getTip());
                    } else {
                        if (uidArray != null) {
                            // Only a device whose net_type is "4g" can continue to APN setup; any
                            // other network type gets the not-4G toast.
                            boolean ge4G = (response.getData().getNet_type()
                                    .equals("4g"));
                            response.getData().getPnum();
                            try {
                                if (ge4G) {
                                    String info = response.getData().getFix_info().getApn_info();
                                    JSONObject apnObj = new JSONObject(info);
                                    // The APN screen needs the device uid, not the scanned serial
                                    // number, so the server's uid replaces index 0 before
                                    // goApnInfo reads it.
                                    uidArray[0] = response.getData().getUid();
                                    String apn = null;
                                    try {
                                        apn = apnObj.getString("apn");
                                    } catch (JSONException e) {
                                        apn = apnObj.getString("apn_ctnet");
                                    }
                                    goApnInfo(uidArray, apn);
                                } else {
                                    Toast.makeText(AddCameraSearchFailActivity.this, R.string.add_4g_no, Toast
                                            .LENGTH_LONG).show();
                                }
                            } catch (JSONException e) {
                                goApnInfo(uidArray, null);
                            }
                        } else {
                            getVideoUrl(uid);
                        }
                    }
                } else {
                    // A failed lookup with no data means the code matched no device, so the user
                    // is asked to rescan. A failure that still returns data shows nothing.
                    if (response.getData() == null) {
                        Toast.makeText(AddCameraSearchFailActivity.this, R.string.add_qrcode_scan_alarm_photo, Toast
                                .LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Checks a split code before fetching its APN from the server. At least five fields are
     * required. With six or more, a sixth field of "A" is refused. With exactly five, only a code
     * starting with UBIA is accepted, and its uid is read from the third field.
     */
    private void getApnInfo(String[] uidArray) {
        if (uidArray.length >= 5) {
            String uid = uidArray[0];
            if (uidArray.length > 5) {
                boolean h17CarUid = uidArray[5].equals("A");
                if (h17CarUid) {
                    Toast.makeText(this, R.string.add_4g_no_support_apn, Toast.LENGTH_LONG).show();
                    return;
                }
            } else if (!uid.equals("UBIA")) {
                Toast.makeText(this, R.string.add_4g_no_support_apn, Toast.LENGTH_LONG).show();
                return;
            } else {
                uid = uidArray[2];
            }

            // Only 20-character uids are looked up; any other length asks for a rescan.
            if (uid.length() == 20) {
                ApiClient.getInstance().getDeviceApnInfo(this, uid, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        try {
                            String response = new String(responseBody);
                            Log.d("guo..", "getApnInfo response:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // A non-zero code, an apn_info that does not parse, and an HTTP
                            // failure all open the APN screen without a preset. A response body
                            // that is not JSON at all is only printed, and no screen opens.
                            if (jsonObject.getInt("code") == 0) {
                                try {
                                    Gson gson = new Gson();
                                    String apnInfo = gson.fromJson(response, ApnInfoJsonBean.Resp.class).getData()
                                            .getApn_info();
                                    JSONObject jsonObjectNew = new JSONObject(apnInfo);
                                    String apn;
                                    try {
                                        apn = jsonObjectNew.getString("apn");
                                    } catch (JSONException e) {
                                        apn = jsonObjectNew.getString("apn_ctnet");
                                    }
                                    goApnInfo(uidArray, apn);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    goApnInfo(uidArray, null);
                                }
                            } else {
                                goApnInfo(uidArray, null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        super.onSuccess(statusCode, headers, responseBody);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        goApnInfo(uidArray, null);
                    }

                    @Override
                    public void onStart() {
                        showWaitDialog();
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        dismissWaitDialog();
                        super.onFinish();
                    }
                });
            } else {
                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
            }

        } else {
            ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
        }

    }


    /**
     * Requires at least five entries, in this order: uid, user, password, type and package. The
     * package must parse as an integer, for example "26", because Integer.valueOf throws on
     * anything else.
     */
    private void goApnInfo(final String[] uidArray, String apn) {
        String uid = uidArray[0];
        String usr = uidArray[1];
        String devpwd = uidArray[2];
        String type = uidArray[3];
        String pkg = uidArray[4];
        Intent intent = new Intent();
        intent.putExtra("selectUID", uid);
        Log.d("guo..", "goApnInfo uid:" + uid);
        intent.putExtra("devpwd", devpwd);
        intent.putExtra("pkg", Integer.valueOf(pkg));
        intent.putExtra("user", usr);
        // The apn extra is added only when a value was found, so the APN screen can tell a preset
        // from a blank entry.
        if (!StringUtils.isEmpty(apn)) {
            intent.putExtra("apn", apn);
        }
        intent.setClass(getApplicationContext(), ApnInfoActivity.class);

        startActivity(intent);
        // This screen closes once the APN screen starts, so going back skips it.
        finish();
    }

    /**
     * 获取使用帮助
     */
    private void getVideoUrl(String deviceId) {
        // A shape id of 0 means the lookup goes by serial number or device id.
        getVideoUrl(0, deviceId);
    }

    private void getVideoUrl(int deviceType, final String deviceId) {
        Map<String, Object> params = new LinkedHashMap<>();
        // A positive shape id replaces the device key entirely; with shape id 0 and a null id, the
        // request goes out with no parameters.
        if (deviceType > 0) {
            params.put("device_shape_id", deviceType);
        } else {
            if (deviceId != null) {
                if (QRcodeUtil.isSN(deviceId)) {
                    params.put("device_sn", deviceId);
                } else {
                    params.put("device_id", deviceId);
                }
            }
        }
        ApiClient.getInstance().getDeviceAddHelpDoc(params, new ResultHandler<ResultDeviceAddInfo>() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onFailure(String msg, Throwable throwable) {
                showKefuDialog(deviceId);
            }

            @Override
            public void onResult(int statusCode, ResultBase<ResultDeviceAddInfo> response) {
                if (response.getCode() == 0) {
                    // Only the first item's demo video is used. An empty item list, an empty URL,
                    // a non-zero code or a network failure all fall back to the chat-only dialog.
                    String videoUrl = response.getData().getItems().isEmpty() ? null
                            : response.getData().getItems().get(0).getDemo_video_url();
                    if (StringUtils.isEmpty(videoUrl)) {
                        showKefuDialog(deviceId);
                    } else {
                        showHasVideoDialog(deviceId, videoUrl);
                    }

                } else {
                    showKefuDialog(deviceId);
                }
            }
        });
    }

    private void showHasVideoDialog(final String id, final String videoUrl) {
        // The label is the device-id prefix followed by the id, built by appending a %s
        // placeholder to the string resource.
        String input = getString(R.string.tip_device_id) + "%s";
        String deviceId = String.format(input, id);
        // The first listener opens after-sales chat and the second opens the video URL in whatever
        // app handles a view intent.
        hasVideoDialog = DialogHelper.getInstance().showFailTipDialog(this, true, deviceId, new OnClickListener() {
            @Override
            public void onClick(View v) {
                hasVideoDialog.dismiss();
                getIMGroup(id, id, "AfterSales");
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                hasVideoDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(videoUrl);
                intent.setData(content_url);
                startActivity(intent);
            }
        });
    }

    private void showKefuDialog(final String deviceId) {
        String input = getString(R.string.tip_device_id) + "%s";
        String id = String.format(input, deviceId);
        // With no video there is only the chat action, so the second listener is null and the
        // dialog is created in its no-video form.
        kefuDialog = DialogHelper.getInstance().showFailTipDialog(this, false, id, new OnClickListener() {
            @Override
            public void onClick(View v) {
                kefuDialog.dismiss();
                getIMGroup(deviceId, deviceId, "AfterSales");
            }
        }, null);
    }

    /**
     * Reports a bind timeout to the OAM service with the uid, account, temporary token and an app
     * version made from the app name, version name and "/Android-" plus the OS release. The reply
     * is only logged.
     */
    private void bindInfo(String uid) {
        OamBindInfoBean oamBindInfoBean = new OamBindInfoBean();
        oamBindInfoBean.setEvent_type("bind_timeout");
        oamBindInfoBean.setUid(uid);
        oamBindInfoBean.setApp_version(getString(R.string.app_name) + UbiaUtil.getLocalVersionName(context) + "/Android-" + Build
                .VERSION.RELEASE);
        oamBindInfoBean.setAccount(getHelper().getConfig("USER_NAME"));
        oamBindInfoBean.setTmp_token(tempToken);
        oamBindInfoBean.setApp_platform("Android");
        oamBindInfoBean.setChannel("app");
        oamBindInfoBean.setErr_msg("配置超时");
        OamClient.getInstance().bindInfo(this, oamBindInfoBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                LogUtils.dTag("guo..", "bindInfo response:" + new String(bytes));
                super.onSuccess(i, headers, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                super.onFailure(i, headers, bytes, throwable);
            }
        });
    }

    /**
     * Requests online service for the device with the stored token. On success it sends the
     * bind-timeout report, reads code and data from the reply, and opens the after-sales chat
     * through getIMGroup. On failure it only logs and closes the wait dialog.
     */
    private void getSobotInfo(final String uid) {
        ProductInfo productInfo = new ProductInfo();
        productInfo.setDevice_uid(uid);
        productInfo.setToken(getHelper().getConfig("TOKEN"));
        ApiClient.getInstance().requestOnlineService(this, productInfo, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                LogUtils.dTag("guo..", "getSobotInfo onFailure=" + throwable.getMessage());
                dismissWaitDialog();
                super.onFailure(i, headers, bytes, throwable);
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissWaitDialog();
                try {
                    bindInfo(uid);
                    LogUtils.dTag("guo..", "getSobotInfo response=" + new String(bytes));
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    int code = jsonObject.optInt("code");
                    Intent intent = new Intent(AddCameraSearchFailActivity.this, ContactActivity.class);
                    if (code == 0) {
                        // data.ticket_id and data.function are read only when code is 0; a missing
                        // key throws JSONException, which is printed and skips the chat.
                        String ticketId = jsonObject.optJSONObject("data").getString("ticket_id");
                        LogUtils.dTag("guo..getSobotInfo", " ticketId=" + ticketId);
                        intent.putExtra("ticketId", ticketId);
                        intent.putExtra("function", jsonObject.optJSONObject("data").getInt("function"));
                    }
                    intent.putExtra("isSetupFail", true);
                    intent.putExtra("uid", uid);
                    getIMGroup(uid, "" + uid, "AfterSales");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(i, headers, bytes);
            }
        });
    }
}
