/*
 * Drives the "device ready" step of adding a camera, with two modes chosen by the is4G intent
 * extra. In Wi‑Fi mode a one‑second timer counts Yes down from 3 before enabling it, and Yes opens
 * AddCameraInfoActivity for a result. In 4G mode a checkbox must be ticked before Yes sends the
 * device uid through getApnInfo, where a bind‑issue query feeds goto4GNext, which picks the APN or
 * search screen. The help button scans a QR code whose text onActivityResult parses to fetch a
 * demo video through getVideoUrl, else it offers an after‑sales chat via getIMGroup. A BLE scan
 * status of 10 triggers getBindIssue, handled by BindIssueCallback and its three listener classes.
 */
package cn.sylato.activity.adddevice;

import io.reactivex.disposables.Disposable;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.dialog.DialogHelper;
import app.net.ApiClient;
import app.net.ResultHandler;

import device.CameraDevice;

import cn.sylato.activity.SimCardServiceActivity;
import cn.sylato.activity.adddevice.apn.ApnInfoActivity;
import cn.sylato.activity.feedback.IMUtil;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.BindIssueJsonBean;
import cn.sylato.bean.json.InfoForAddBean;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.bean.result.ResultImUserInfos;
import cn.sylato.interfaceManager.BleResultCallbackInterface;
import cn.sylato.interfaceManager.BleResultCallbackInterface_Manager;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogTipEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.mvvm.bus.RxSubscriptions;
import cn.sylato.util.ActivityManager;
import cn.sylato.util.BleUtil;
import cn.sylato.util.QRcodeUtil;
import cn.sylato.util.SoundPoolUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.widget.BleDialog;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCarmeraSearchActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.cunoraz.gifview.library.GifView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AddCarmeraReadyActivity extends BaseActivity implements View.OnClickListener, BleResultCallbackInterface {
    private static final String TAG = "AddCarmeraReadyActivity";
    @BindView(R.id.btnYes)
    public Button yesBtn;
    @BindView(R.id.btnChat)
    public Button chatBtn;
    @BindView(R.id.btnNo)
    public Button noBtn;
    @BindView(R.id.ll_checkbox)
    public LinearLayout checkBoxLl;
    @BindView(R.id.tv_checkbox)
    public TextView checkBoxTv;
    @BindView(R.id.tipp)
    public TextView tipTv;
    @BindView(R.id.textNo)
    public TextView textNo;

    @BindView(R.id.gifView)
    public GifView gifView;
    @BindView(R.id.setup_img)
    public ImageView setupImg;
    @BindView(R.id.device_4g)
    public GifView setup4GImg;
    @BindView(R.id.checkbox)
    public CheckBox checkBox;
    /**
     * RxBus subscriptions created in addRxBusBleDialog and removed again in onPause through
     * removeRxBusBleDialog.
     */
    private Disposable mSubscription1;
    private Disposable mSubscription2;

    /**
     * Dialog handles are kept in fields so that click listeners created before the dialog is
     * assigned can still dismiss it when clicked.
     */
    private BleDialog showBleDialog;
    private Dialog kefuDialog;
    private Dialog showComfirmDialog;
    private Dialog showComfirmDialog2;
    private Dialog showTipDialog;
    /**
     * Read from the is_sim_preinstalled extra in onCreate; a preinstalled SIM selects the same
     * sound and tip as a pmn in 1..10.
     */
    private boolean isSimPreinstalled;

    /**
     * Nulling the field after dismissing lets showBleListDialog build a fresh dialog next time
     * instead of returning early.
     */
    private void closeBleListDialog() {
        if (showBleDialog != null) {
            showBleDialog.dismiss();

            showBleDialog = null;
        }
    }

    /**
     * Returns without doing anything while a list dialog is already showing, so repeated taps on
     * No don't stack dialogs.
     */
    private void showBleListDialog(View.OnClickListener socketConnectListener, final View.OnClickListener cancleListener) {
        if (showBleDialog != null && showBleDialog.isShowing()) {
            return;
        }
        // Tapping a device row dismisses the list and opens that row's CameraDevice video URL,
        // taken from the view tag, with a VIEW intent.
        BleDialog bleDialog = BleUtil.showDialog(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBleDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                CameraDevice cameraDevice = (CameraDevice) view.getTag();
                Uri contentUrl = Uri.parse(cameraDevice.deviceInfo.videoUrl);
                intent.setData(contentUrl);
                startActivity(intent);
            }
        }, cancleListener, socketConnectListener);
        showBleDialog = bleDialog;
        if (showBleDialog != null) showBleDialog.show();
    }

    /**
     * Seconds left on the Wi‑Fi countdown; only the timer task changes it.
     */
    private int time = 3;
    private Timer timer = new Timer();
    /**
     * Runs on the timer thread once per second after a one‑second delay, and posts to the UI
     * thread because it touches yesBtn. Starting from 3, ticks at 1 s, 2 s and 3 s give 2, 1, 0,
     * and at 0 Yes is enabled and the timer stops.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    time--;
                    if (!is4GDevice) {
                        yesBtn.setText(String.valueOf(time));
                    }
                    // The 0 check runs in both modes, but only Wi‑Fi mode shows the countdown
                    // digits and gets the "yes" label back.
                    if (time <= 0) {
                        yesBtn.setEnabled(true);
                        timer.cancel();
                        if (!is4GDevice)
                            yesBtn.setText(R.string.yes);
                    }
                }
            });
        }
    };
    /**
     * Only status 10 is handled. The string is split on commas: the first field is the uid and the
     * second is passed on as the iccid, so at least two fields are needed.
     */
    @Override
    public void onScanStatus(String wifiSSID, int status) {
        if (status == 10) {
            if (wifiSSID != null) {
                String[] infos = wifiSSID.split(",");
                String uid = infos[0];
                String imei = infos[1];
                getBindIssue(uid, imei);
            }

        }
    }
    /**
     * Closes the bind‑issue tip dialog and finishes the activity; it is the OK button of the
     * dialog built in BindIssueCallback.
     */
    class CloseActivityListener implements View.OnClickListener{
        final BindIssueCallback callback;
        CloseActivityListener(BindIssueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            callback.activity.showComfirmDialog2.dismiss();
            callback.activity.finish();
        }
    }

    /**
     * Opens the SIM card service screen for the uid and iccid kept in the callback, with isNoAdd
     * set. It first dismisses the no‑fee dialog if one was built.
     */
    class SimCardServiceListener implements View.OnClickListener {
        final BindIssueCallback callback;
        SimCardServiceListener(BindIssueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {

            if (callback.activity.showNoFeeDialog != null) {
                callback.activity.showNoFeeDialog.dismiss();
            }
            Intent intent = new Intent(callback.activity, SimCardServiceActivity.class);
            intent.putExtra("uid", callback.uid);
            intent.putExtra("iccid", callback.iccid);
            intent.putExtra("isNoAdd", true);
            callback.activity.startActivity(intent);
        }
    }

    /**
     * The support button of the card‑tip dialog: it closes the dialog and asks getIMGroup for the
     * device's after‑sales chat group.
     */
    class ContactSupportListener implements View.OnClickListener {
        final BindIssueCallback callback;
        ContactSupportListener(BindIssueCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            callback.activity.showComfirmDialog2.dismiss();
            // The uid serves as both the lookup key and the app name passed on to the chat screen.
            callback.activity.getIMGroup(callback.uid, callback.uid + "", "AfterSales");
        }
    }

    /**
     * Handles the reply of getBindIssue. It holds the uid and iccid of the scanned device so the
     * dialog listeners can use them. getBindIssue passes this activity as activity, so the dialog
     * fields written here are the same ones the listeners dismiss.
     */
    class BindIssueCallback extends ResultHandler<BindIssueJsonBean> {
        final AddCarmeraReadyActivity activity;
        final String uid;
        final String iccid;
        BindIssueCallback(AddCarmeraReadyActivity activity, String uid, String iccid) {
            this.activity = activity;
            this.uid = uid;
            this.iccid = iccid;
        }

        /**
         * Acts only on code 0, with three outcomes in order: a non‑empty card tip shows a confirm
         * dialog; else if BleUtil.currDevice has status 10 the no‑fee dialog is shown; otherwise
         * the APN info screen opens. Other codes do nothing.
         */
        @Override
        public void onResult(int code, ResultBase<BindIssueJsonBean> result) {
            if(result.getCode() == 0) {
                if (result.getData().getCard_tip() != null && !StringUtils.isEmpty(result.getData().getCard_tip().getTip())) {
                    showComfirmDialog2 = DialogHelper.getInstance().showConfirmTitleDialog(activity,null, activity.getString(R.string.kefu),
                            activity.getString(R.string.ok), result.getData().getCard_tip().getTip(),
                            new ContactSupportListener(BindIssueCallback.this), new CloseActivityListener(BindIssueCallback.this));
                } else if(BleUtil.currDevice.deviceInfo.status == 10) {
                    // The dialog is kept in showNoFeeDialog so SimCardServiceListener can dismiss
                    // it.
                    showNoFeeDialog = BleUtil.showNoFeeDialog(activity, iccid, uid, new SimCardServiceListener(BindIssueCallback.this));
                } else {
                    Intent i = new Intent(context, ApnInfoActivity.class);
                    context.startActivity(i);
                }
            }
        }

        /**
         * A failed request is ignored, so the user stays on this screen with no message.
         */
        @Override
        public void onFailure(String message, Throwable e) {

        }

        /**
         * The wait dialog is shown before the request starts and hidden in onFinish.
         */
        @Override
        public void onStart() {
            activity.showWaitDialog();
            super.onStart();
        }

        @Override
        public void onFinish() {
            activity.dismissWaitDialog();
            super.onFinish();
        }
    }

    /**
     * Only the uid is sent; the iccid rides along in the callback for the SIM service screen.
     */
    private void getBindIssue(String uid, String iccid) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);

        ApiClient.getInstance().getBindIssue(params, new BindIssueCallback(AddCarmeraReadyActivity.this, uid, iccid));
    }

    @Override
    public void onScanResult(int result, byte[] advertisedData) {

    }

    /**
     * Request code for the help QR scan opened by chatBtn; its result is parsed in
     * onActivityResult.
     */
    public static final int HELP_CODE = 101;
    public static final int ADD_CODE = 200;

    /**
     * Request 999 comes from the add‑Wi‑Fi screen and sets result 99 without finishing. Request
     * 100 or -1 hands the data back and finishes. HELP_CODE parses the scanned text to find a help
     * video for the device.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.iTag("wifi", "AddCarmeraFragmentYesOrNoActivity onActivityResult:" + requestCode + "," + resultCode);
        // Returns here so that the HELP_CODE parsing below is skipped for this request.
        if (requestCode == 999) {
            setResult(99, null);
            return;
        }
        if (requestCode == 100 || requestCode == -1) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == HELP_CODE) {
            // A cancelled scan comes back with no data and leaves the screen unchanged.
            if (data == null) return;
            String result = data.getStringExtra("result");
            // The colon‑split fields are indexed directly below: field 0 is used for old 4G codes
            // and field 2 for new SN codes.
            String[] arr = result.split(":");
            String target = QRcodeUtil.getResultByDeviceidOrSN(result);
            // Old codes are told apart by is4G, and new codes by whether the target is an SN.
            // Anything else only gets the scan alarm toast.
            if (QRcodeUtil.isOldQR(result)) {//老二维码
                if (!QRcodeUtil.is4G(result)) {
                    if (requestCode == ADD_CODE)
                        goAddWifiDevice();
                    else {
                        getVideoUrl(target);
                    }
                } else {
                    // 4G
                    if (requestCode == ADD_CODE)
                        getApnInfo(arr, null);
                    else {
                        getVideoUrl(arr[0]);
                    }
                }
            } else if (QRcodeUtil.isNewQR(result)) {//新二维码
                // For an SN code the third colon field is used as the id for the help‑video
                // lookup.
                if (QRcodeUtil.isSN(target)) {
                    // sn
                    if (requestCode == ADD_CODE)
                        getSnInfo(target);
                    else {
                        getVideoUrl(arr[2]);
                    }
                } else {
                    // uid
                    if (requestCode == ADD_CODE)
                        newQr(arr);
                    else {
                        // The fifth colon-separated field is parsed as the device shape id. Codes
                        // with fewer than five fields, or a non-numeric one, only get a toast.
                        String[] strings = result.split(":");
                        if (strings.length >= 5) {
                            try {
                                getVideoUrl(Integer.parseInt(result.split(":")[4]), target);
                            } catch (NumberFormatException e) {
                                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                            }
                        } else {
                            ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
                        }

                    }
                }
            } else {// 一个uid或sn
                // The text is neither an old nor a new QR format, so there is no device to look
                // up.
                ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
            }
        }

    }

    /**
     * Field 3 "W" marks a Wi‑Fi device. Any other value takes the 4G APN path, so the array needs
     * at least four fields.
     */
    private void newQr(String[] arr) {
        if (arr[3].equals("W")) {
            goAddWifiDevice();
        } else {
            getApnInfo(arr, null);
        }
    }

    /**
     * Asks the server for add‑info by SN. A 4G device is routed through goto4GNext with a
     * synthetic array {"UBIA","1",uid,"M",pnum}, and any other net type goes to the Wi‑Fi add
     * screen.
     */
    private void getSnInfo(String sn) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("sn", sn);
        ApiClient.getInstance().getDeviceInfoForAdd(params, new ResultHandler<InfoForAddBean>() {
            @Override
            public void onResult(int code, ResultBase<InfoForAddBean> result) {
                int pnum = 0;
                boolean is4g = false;
                String[] arr = null;
                String apn = "apn";
                // Code 10004 shows the login failure dialog. Other non‑zero codes show a toast
                // only when the response has no data.
                if (result.getCode() == 0) {
                    String uid = result.getData().getUid();
                    // The comparison is case‑sensitive, so only exactly "4g" counts as a 4G
                    // device.
                    is4g = result.getData().getNet_type().
                            equals("4g");
                    pnum = result.getData().getPnum();
                    if (is4g)
                        try {
                            String apnInfo = result.getData().getFix_info().
                                    getApn_info();
                            JSONObject obj = new JSONObject(apnInfo);
                            String apnName;
                            // The APN name is read from the "apn" key and falls back to
                            // "apn_ctnet"; in that case the key is remembered so goto4GNext opens
                            // the search screen instead of the APN screen.
                            try {
                                apnName = obj.getString("apn");
                            } catch (JSONException e1) {
                                apnName = obj.
                                        getString("apn_ctnet");
                                apn = "apn_ctnet";
                            }
                            // The "UBIA" marker in field 0 makes goto4GNext take the uid from
                            // field 2. pnum goes in field 4, which it parses as the package
                            // number.
                            arr = new String[]{"UBIA", "1", uid,
                                    "M", pnum + ""};
                            goto4GNext(arr, apnName, null, apn);
                        } catch (JSONException e) {
                            goto4GNext(new String[]{"UBIA", "1", uid,
                                    "M", pnum + ""}, null, null, null);
                        }
                    else
                        goAddWifiDevice();
                } else if (result.getCode() == 10004) {
                    DialogHelper.getInstance().showLoginFailDialog(AddCarmeraReadyActivity.this);
                } else {
                    if (result.getData() == null) {
                        Toast.makeText(AddCarmeraReadyActivity.this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                ToastUtils.showLong(R.string.no_network);
            }
        });
    }

    /**
     * Does nothing unless the array has at least five fields. The data parameter is not read here.
     */
    private void getApnInfo(String[] arr, Intent data) {
        if (arr.length >= 5) {
            String uid = arr[0];
            // A "UBIA" first field means the real uid is in field 2. Otherwise field 0 is the uid,
            // as in the {selectUid,"admin","admin",null,"26"} array built by the Yes button.
            if (uid.equals("UBIA")) {
                uid = arr[2];
            }
            // Only 20‑character uids are queried; any other length gets the scan alarm toast and
            // no request.
            if (uid.length() != 20) {
                Toast.makeText(AddCarmeraReadyActivity.this, R.string.add_qrcode_scan_alarm_photo, Toast.LENGTH_LONG).show();
                return;
            }
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            params.put("uid", uid);
            String[] finalArr = arr;
            // Every outcome except a non‑zero reply code goes on to goto4GNext; what changes is
            // whether a card tip or APN data goes along.
            ApiClient.getInstance().getBindIssue(params, new ResultHandler<BindIssueJsonBean>() {
                @Override
                public void onResult(int code, ResultBase<BindIssueJsonBean> result) {
                    String apn = "apn";
                    // A non‑zero code ends the flow here with nothing shown but the closing wait
                    // dialog.
                    if (result.getCode() == 0) {
                        // A card tip wins over APN issues and is passed on as the tip extra
                        // without any APN.
                        if (result.getData().getCard_tip() != null && !StringUtils.isEmpty(result.getData().getCard_tip().getTip())) {
                            String tip = result.getData().getCard_tip().getTip();
                            goto4GNext(finalArr, null, tip, null);
                            return;

                        } else if (result.getData().getIssues() != null && result.getData().getIssues().size() > 0) {
                            // Only the first issue is checked, and only for the text "apn".
                            String issuesStr = result.getData().getIssues().get(0);
                            if (issuesStr.contains("apn")) {
                                try {
                                    String apnInfo = result.getData().getApn_info();
                                    JSONObject obj = new JSONObject(apnInfo);
                                    String apnName;
                                    try {
                                        apnName = obj.getString("apn");
                                    } catch (JSONException e1) {
                                        apnName = obj.getString("apn_ctnet");
                                        apn = "apn_ctnet";
                                    }
                                    goto4GNext(finalArr, apnName, null, apn);
                                    return;
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    goto4GNext(finalArr, null, null, null);
                                    return;
                                }
                            }
                        }
                        // Reached with code 0 when there is no tip and no APN issue, or the first
                        // issue doesn't mention "apn".
                        goto4GNext(finalArr, null, null, null);
                    }
                }

                // A network failure does not block the user: they continue to the search screen
                // with no APN data.
                @Override
                public void onFailure(String message, Throwable e) {
                    goto4GNext(finalArr, null, null, null);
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
        }
    }

    /**
     * Builds the 4G next‑step intent from a five‑field array. Field 0, or field 2 when field 0 is
     * "UBIA", is the uid; field 1 is the user, field 2 the device password and field 4 the package
     * number. For {"UBIA","1",uid,"M","3"} the uid and password are both the uid, the user is "1"
     * and pkg is 3.
     */
    private void goto4GNext(String[] arr, String apnName, String cardTip, String apnKey) {
        try {
            String first = arr[0];
            String pmnStr = String.valueOf(pmn);
            String uid = first.equals("UBIA") ? arr[2] : first;
            String user = arr[1];
            String devpwd = arr[2];
            String pkg = arr[4];
            Intent intent = new Intent();
            intent.putExtra("selectUID", uid);
            intent.putExtra("devpwd", devpwd);
            // A non‑numeric field 4 throws NumberFormatException, which is caught at the end, so
            // no screen is opened at all.
            intent.putExtra("pkg", Integer.valueOf(pkg));
            intent.putExtra("user", user);
            intent.putExtra("tip", cardTip);
            intent.putExtra("pmn", Integer.valueOf(pmnStr));
            // pmn comes from the launching intent; any value above 0 adds the "B" suffix extra.
            if (Integer.valueOf(pmnStr) > 0) {
                intent.putExtra("suffix", "B");
            }
            // APN data is used only when both a name and its key are present. The apn_ctnet key
            // goes to the search screen flagged with issues; the plain apn key goes to the APN
            // info screen.
            if (!StringUtils.isEmpty(apnName) && apnKey != null) {
                if (apnKey.equals("apn_ctnet")) {
                    intent.putExtra("issues", apnKey);
                    intent.putExtra("is4G", true);
                    intent.setClass(this, AddCarmeraSearchActivity.class);
                } else {
                    intent.setClass(getApplicationContext(), ApnInfoActivity.class);
                }
                intent.putExtra("apn", apnName);
                startActivity(intent);
            } else {
                intent.putExtra("is4G", true);
                intent.setClass(this, AddCarmeraSearchActivity.class);
                startActivity(intent);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * A uid longer than two characters that starts with "89" gets the scan alarm toast and no
     * request. Otherwise ids longer than 20 characters are sent as device_sn and the rest as
     * device_uid.
     */
    private void getIMGroup(String uid, String appName, String group_type) {
        if (!TextUtils.isEmpty(uid) && (uid.length() > 2 && "89".equals(uid.substring(0, 2)))) {
            ToastUtils.showLong(R.string.add_qrcode_scan_alarm_photo);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        // uid must be non‑null here, since length() is called on it directly.
        if (uid.length() > 20)
            params.put("device_sn", uid);
        else
            params.put("device_uid", uid);
        params.put("group_type", group_type);
        ApiClient.getInstance().getImGroup(AddCarmeraReadyActivity.this, params, new ResultHandler<ResultImUserInfos>() {
            @Override
            public void onResult(int code, ResultBase<ResultImUserInfos> result) {
                {

                    // Opens the chat only when the reply carries group info. Its
                    // is_submitted_issue flag is negated before being passed to IMUtil.goToChat.
                    if (result.getData() != null && result.getData().getUbia_group_info() != null) {
                        LogUtils.i("lxw", "getIMGroup onSuccess");
                        IMUtil.goToChat(AddCarmeraReadyActivity.this, result.getData().getUbia_group_info().getDevice_uid(), result.getData().getUbia_group_info().getOpenim_group_id(), appName, !result.getData().getUbia_group_info().isIs_submitted_issue());
                    }
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                LogUtils.i("lxw", "onFailure Throwable " + e.toString());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
                showWaitDialog();
            }
        });
    }

    /**
     * A shape id above 0 wins over the uid. Otherwise the uid is sent as device_sn when longer
     * than 20 characters, else as device_id. With neither, the request carries no parameters.
     */
    private void getVideoUrl(int deviceShageId, String deviceUid) {
        LogUtils.dTag("guo..", "getVideoUrl");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        if (deviceShageId > 0)
            params.put("device_shape_id", deviceShageId);
        else if (deviceUid != null) {
            if (deviceUid.length() > 20)
                params.put("device_sn", deviceUid);
            else
                params.put("device_id", deviceUid);
        }
        ApiClient.getInstance().getDeviceAddHelpDoc(params, new ResultHandler<ResultDeviceAddInfo>() {
            @Override
            public void onResult(int code, ResultBase<ResultDeviceAddInfo> result) {
                if (result.getCode() == 0) {
                    // Only the first item's demo video is used; an empty item list counts as no
                    // video.
                    String video = result.getData().getItems().isEmpty() ? null
                            : result.getData().getItems().get(0).getDemo_video_url();
                    // No video, an error code or a failed request all lead to the support dialog,
                    // so the user always sees one of the two dialogs.
                    if (StringUtils.isEmpty(video)) {
                        showKefuDialog(deviceUid);
                    } else {
                        showHasVideoDialog(deviceUid, video);
                    }
                } else {
                    showKefuDialog(deviceUid);
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {
                showKefuDialog(deviceUid);
            }

            @Override
            public void onFinish() {
                dismissWaitDialog();
                super.onFinish();
            }

            @Override
            public void onStart() {
                showWaitDialog();
                super.onStart();
            }
        });
    }

    // 无视频
    private void showKefuDialog(String deviceUid) {
        // The device‑id tip text with the uid appended: "%s" is added to the resource string and
        // then filled by format.
        String string = getString(R.string.tip_device_id);
        string += "%s";
        String content = String.format(string, deviceUid);
        // The only button asks getIMGroup for the after‑sales chat of this device.
        kefuDialog = DialogHelper.getInstance().showFailTipDialog(AddCarmeraReadyActivity.this, false, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kefuDialog.dismiss();
                getIMGroup(deviceUid, deviceUid, "AfterSales");
            }
        }, null);
    }

    private Dialog hasVideoDialog;

    /**
     * Same text as the support dialog, plus a second button that opens the demo video URL with a
     * VIEW intent.
     */
    private void showHasVideoDialog(String deviceUid, String video) {
        String string = getString(R.string.tip_device_id);
        string += "%s";
        String content = String.format(string, deviceUid);
        hasVideoDialog = DialogHelper.getInstance().showFailTipDialog(AddCarmeraReadyActivity.this, true, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasVideoDialog.dismiss();
                getIMGroup(deviceUid, deviceUid, "AfterSales");
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasVideoDialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse(video);
                intent.setData(contentUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * A shape id of 0 makes the lookup go by uid or SN only.
     */
    private void getVideoUrl(String deviceUid) {
        getVideoUrl(0, deviceUid);
    }

    /**
     * Read from the launching intent in onCreate. selectUid feeds the 4G Yes path, is4GDevice
     * picks the mode, and pmn feeds the sound choice and goto4GNext.
     */
    private String selectUid;
    private boolean is4GDevice;
    private int pmn;
    private Dialog showNoFeeDialog;

    /**
     * Request code 999 makes onActivityResult set result 99 when the add screen returns.
     */
    private void goAddWifiDevice() {
        Intent intent = new Intent();
        intent.setClass(this, AddCameraInfoActivity.class);
        startActivityForResult(intent, 999);
    }

    /**
     * Handles back, No and Yes; all are registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back first leaves the reset tip view, if it is showing, and returns to the ready
            // view with the sound stopped and the title restored. Only a second back finishes the
            // activity.
            case R.id.left_ll:
            case R.id.back:
                if (findViewById(R.id.reset_tip_ll).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.reset_tip_ll).setVisibility(View.GONE);
                    findViewById(R.id.ready_ll).setVisibility(View.VISIBLE);
                    SoundPoolUtil.getInstance().stop();
                    setTitle(getString(R.string.add_find));
                } else
                    finish();
                break;
            case R.id.btnNo:
                // With BLE devices already found, the list dialog is shown first and its cancel
                // button switches to the reset tip view. With none, the switch happens at once.
                if(BleUtil.devices.size()>0)
                showBleListDialog(null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 5);
                        setTitle(getString(R.string.add_camera_reset_title));
                        findViewById(R.id.reset_tip_ll).setVisibility(View.VISIBLE);
                        findViewById(R.id.ready_ll).setVisibility(View.GONE);
                    }
                });
                else {
                    SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 5);
                    setTitle(getString(R.string.add_camera_reset_title));
                    findViewById(R.id.reset_tip_ll).setVisibility(View.VISIBLE);
                    findViewById(R.id.ready_ll).setVisibility(View.GONE);
                }
                break;
            case R.id.btnYes:
                // In 4G mode Yes works only after the indicator checkbox is ticked; otherwise a
                // dialog asks the user to confirm the indicator status.
                if (is4GDevice) {
                    if (checkBox.isChecked()) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), AddCarmeraSearchActivity.class);
                        intent.putExtra("is4G", true);
                        // Five fields with "26" as the package number so getApnInfo and goto4GNext
                        // can parse it; selectUid must be 20 characters or getApnInfo stops with a
                        // toast.
                        String[] arr = new String[]{selectUid, "admin", "admin", null, "26"};
                        getApnInfo(arr, null);
                    } else {
                        DialogHelper.getInstance().showTitledDialog(this, getString(R.string.confirmation_indicator_status), getString(R.string.ok), null);
                    }
                } else {
                    // In Wi‑Fi mode Yes is enabled only once the countdown ends, and it opens the
                    // add screen for request 999 after playing sound 10.
                    Intent intent = new Intent();
                    intent.setClass(AddCarmeraReadyActivity.this, AddCameraInfoActivity.class);
                    SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 10);
                    startActivityForResult(intent, 999);
                }
                break;
        }
    }
    /**
     * Read from the launching intent in onCreate.
     */
    private String tip;
    private String apn;
    private String issues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_sonic_ready);
        super.onCreate(savedInstanceState);
        yesBtn.setOnClickListener(this);
        noBtn.setOnClickListener(this);
        setTitle(getString(R.string.add_find));
        findViewById(R.id.left_ll).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        gifView.setGifResource(R.drawable.reset_tip);

        setupImg.setBackgroundResource(R.drawable.blue_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) setupImg.getBackground();
        animationDrawable.start();
        // Starts the countdown: first tick after 1 s, then every second until time reaches 0.
        timer.schedule(task, 1000, 1000);
        is4GDevice = getIntent().getBooleanExtra("is4G", false);
        pmn = getIntent().getIntExtra("pmn", 0);
        selectUid = getIntent().getStringExtra("selectUID");
        isSimPreinstalled = getIntent().getBooleanExtra("is_sim_preinstalled", false);
        tip = getIntent().getStringExtra("tip");
        issues = getIntent().getStringExtra("issues");
        apn = getIntent().getStringExtra("apn");
        // 4G mode hides the No button and the Wi‑Fi animation, shows the checkbox and the 4G gif,
        // and starts Yes with a grey background until the box is ticked. The red link text opens
        // the search‑failure screen with is4G set.
        if (is4GDevice) {
            yesBtn.setText(R.string.next);
            textNo.setVisibility(View.VISIBLE);
            textNo.setMovementMethod(LinkMovementMethod.getInstance());
            yesBtn.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
            textNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(AddCarmeraReadyActivity.this, AddCameraSearchFailActivity.class);
                    intent.putExtra("is4G", true);
                    startActivity(intent);
                }
            });
            noBtn.setVisibility(View.GONE);
            checkBoxLl.setVisibility(View.VISIBLE);
            setupImg.setVisibility(View.GONE);
            setup4GImg.setVisibility(View.VISIBLE);
            setup4GImg.setGifResource(R.drawable.setup4g);
            tipTv.setText(R.string.add_4g_ready_tip);
            textNo.setTextColor(getResources().getColor(R.color.red));
            noBtn.setText(R.string.add_4g_noblue);
            // pmn outside 1..10 with no preinstalled SIM plays sound 9 and keeps the default 4G
            // tip. Otherwise sound 12 plays and the no‑SIM tip is shown. For example pmn 0 and no
            // SIM gives sound 9, while pmn 3 gives sound 12.
            if ((pmn < 1 || pmn > 10) && !isSimPreinstalled) {
                SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 9);
            } else {
                SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 12);
                tipTv.setText(R.string.add_4g_ready_tip_nosim);
            }
        } else {
            // Wi‑Fi mode shows the 3‑second countdown on a disabled Yes button until the timer
            // enables it.
            yesBtn.setText(time + "");
            yesBtn.setEnabled(false);
            SoundPoolUtil.getInstance().play(AddCarmeraReadyActivity.this, 3);

        }
        // The Yes background follows the checkbox, as the only sign that 4G Yes will proceed.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    yesBtn.setBackgroundResource(R.drawable.semicircle_button_theme_backgroud);
                } else {
                    yesBtn.setBackgroundResource(R.drawable.semicircle_button_gary_backgroud);
                }
            }
        });
        // Lets the label toggle the checkbox too.
        checkBoxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        // The help flow: a QR scan flagged setupFail whose result returns to onActivityResult
        // under HELP_CODE.
        chatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("setupFail", true);
                intent.setClass(getApplicationContext(), QRCodeScanActivity.class);
                startActivityForResult(intent, HELP_CODE);
            }
        });
    }

    /**
     * Device events refresh the open BLE list dialog, if there is one; tip events pop a message
     * dialog. Both are delivered on the main thread because they touch views.
     */
    protected void addRxBusBleDialog() {
        mSubscription1 = RxBus.getDefault().toObservable(BleDialogEventBus.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BleDialogEventBus>() {
                    @Override
                    public void accept(BleDialogEventBus event) {
                        //获取消息
                        LogUtils.dTag(TAG, "BleDialogEventBus");
                        if (showBleDialog != null) {
                            showBleDialog.getListAdapter().updateData(event.getDevice());
                        }
                    }
                });
        mSubscription2 = RxBus.getDefault().toObservable(BleDialogTipEventBus.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BleDialogTipEventBus>() {
                    @Override
                    public void accept(BleDialogTipEventBus event) {
                        //获取消息
                        LogUtils.dTag(TAG, "BleDialogTipEventBus");
                        showBleTip(event.getMsg());
                    }
                });

        RxSubscriptions.add(mSubscription1);
        RxSubscriptions.add(mSubscription2);
    }

    /**
     * The OK button closes the dialog through the field, so the field must be assigned before it
     * is clicked.
     */
    private void showBleTip(String msg) {
        showTipDialog = DialogHelper.getInstance().showTitledDialog(AddCarmeraReadyActivity.this, msg,
                getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showTipDialog.dismiss();
                    }
                });
    }

    //销毁定时器
    @Override
    protected void onDestroy() {
        // Stops the countdown so no further ticks reach the views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Stops BLE scanning and clears the scan callback, stops the sound, closes the BLE list and
     * drops the RxBus subscriptions, so no scan or bus event reaches the activity while it is
     * paused.
     */
    @Override
    public void onPause() {
        BleUtil.stopScanBle();
        BleResultCallbackInterface_Manager.getInstance().setCallback(null);
        SoundPoolUtil.getInstance().stop();
        closeBleListDialog();
        removeRxBusBleDialog();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Undoes addRxBusBleDialog by removing both subscriptions from RxSubscriptions.
     */
    protected void removeRxBusBleDialog() {
        RxSubscriptions.remove(mSubscription1);
        RxSubscriptions.remove(mSubscription2);
    }

}
