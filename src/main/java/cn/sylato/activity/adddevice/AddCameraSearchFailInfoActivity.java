/*
 * Shows a diagnostic page after adding a camera fails, then reports that failure to two back ends.
 * onCreate sets the layout and calls initData. initData reads the server response code, reason
 * code, temporary token and a DeviceInfo from the launching Intent, fills the text views and picks
 * a hint from the reason code. It then sends a bind_err record through OamClient and an
 * add_dev_fail log through ApiClient. bindInfo copies several values back out of the filled views,
 * so it has to run after they are set, and the save button stores a capture of the window, without
 * its status bar, as a JPEG.
 */
package cn.sylato.activity.adddevice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import app.net.ApiClient;
import app.net.OamClient;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.json.OamBindInfoBean;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.BleUtil;
import cn.sylato.util.DateUtil;
import cn.sylato.util.UbiaUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.GsonBuilder;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.Header;

public class AddCameraSearchFailInfoActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * OK closes the page; save captures the window and writes it out synchronously inside this
     * click handler.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ok_btn:
                finish();
                break;
            case R.id.save_btn:
                 saveBitmap(activityShot(this));
                break;
        }

    }

    /**
     * Takes the decor view's drawing cache and crops off the status bar, using the top of the
     * visible display frame as its height; the crop spans the full display width and the display
     * height minus that top. For a 1080x2340 display with a frame top of 63, the result is
     * 1080x2277 taken from row 63 down.
     */
    public Bitmap activityShot(Activity activity) {
        /*获取windows中最顶层的view*/
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();

        //获取状态栏高度
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int statusBarHeights = rect.top;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        //获取屏幕宽和高
        int widths = metrics.widthPixels;
        int heights = metrics.heightPixels;

        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, widths, heights - statusBarHeights);
        // The cache is released and switched off again only after the cropped bitmap has been
        // created from it.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(false);
        return bmp;
    }

    @BindView(R.id.id_tv)
    public TextView uidTv;
    @BindView(R.id.version_tv)
    public TextView versionTv;
    @BindView(R.id.wifi_version_tv)
    public TextView wifiVersionTv;
    @BindView(R.id.ip_tv)
    public TextView ipTv;
    @BindView(R.id.gateway_tv)
    public TextView gatewayTv;
    @BindView(R.id.appver_tv)
    public TextView appVerTv;
    @BindView(R.id.mac_tv)
    public TextView macTv;
    @BindView(R.id.time_tv)
    public TextView timeTv;
    @BindView(R.id.servercode_tv)
    public TextView codeTv;
    @BindView(R.id.info_tv)
    public TextView infoTv;
    @BindView(R.id.ok_btn)
    public RelativeLayout okBtn;
    @BindView(R.id.save_btn)
    public RelativeLayout saveBtn;

    /**
     * Read from the "info" Serializable extra; initData dereferences it without a null check, so
     * the launching Intent must carry it.
     */
    private DeviceInfo deviceInfo;
    /**
     * Both codes default to 0 when their extra is absent; a reason code of 0 falls through to the
     * generic try-again hint.
     */
    int serverrspcode;
    int reasoncode;
    private String tempToken;

    /**
     * The layout is set before super.onCreate, and initData runs last because it needs the bound
     * view fields to be populated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_search_fail_info);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_camera_setup_fail));
        initData();
    }

    private void initData() {
        okBtn.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        Intent intent = getIntent();
        serverrspcode = intent.getIntExtra("serverrspcode", 0);
        reasoncode = intent.getIntExtra("reasoncode", 0);
        tempToken = intent.getStringExtra("tempToken");
        Bundle bd = intent.getExtras();
        if (bd != null) {
            deviceInfo = (DeviceInfo) bd.getSerializable("info");
        }
        uidTv.setText(deviceInfo.UID);
        versionTv.setText(deviceInfo.firmwareVersion);
        wifiVersionTv.setText(deviceInfo.wifiVersion);
        ipTv.setText(deviceInfo.ip + "/" + deviceInfo.netmask);
        gatewayTv.setText(deviceInfo.gateway + "/" + deviceInfo.dns);
        macTv.setText(deviceInfo.mac);
        codeTv.setText(serverrspcode + "/" + reasoncode);
        appVerTv.setText(getString(R.string.app_name)
                + UbiaUtil.getLocalVersionName(context) + "/Android-" + android.os.Build.VERSION.RELEASE);
        timeTv.setText(new Date().toString());
        switch (reasoncode) {
            case 1:
                if (deviceInfo.gateway.equals("0.0.0.0")) {
                    infoTv.setText(R.string.add_fail_info_tip_1_a);
                } else {
                    infoTv.setText(R.string.add_fail_info_tip_1);
                }
                break;
            case 2:
                infoTv.setText(R.string.add_fail_info_tip_2);
                break;
            default:
                infoTv.setText(R.string.try_again_later);
                break;
        }
        // Called only after the views are filled, because bindInfo reads uid, app version and
        // firmware version back from their text.
        bindInfo();

        // The reason code is sent as the error code, with an empty description and "wifi" as the
        // bind type.
        updateLog(reasoncode,"","wifi",tempToken);
    }

    /**
     * Builds a flat string map for ApiClient.sendUpdateLog under event code add_dev_fail. The uid
     * comes from BleUtil.currUidPrefix, not from the DeviceInfo shown on screen. extra_info is
     * LogExtraInfo as JSON with bind type "ble" and a version made by "%s%s/%s%s": app name,
     * "1.1.251", "/Android", then the OS release.
     */
    private void updateLog(int errcode, String eventDesc, String bindtype, String tempToken) {
        HashMap<String, String> log = new HashMap<>();
        log.put("uid", BleUtil.currUidPrefix);//摄像头uid
        log.put("err_code", String.valueOf(errcode));//错误码
        log.put("err_desc", eventDesc);//错误码描述
        log.put("net_type_e", bindtype);//绑定方式
        log.put("temp_token", tempToken);//绑定临时token
        LogExtraInfo logExtraInfo = new LogExtraInfo();
        logExtraInfo.setBindType("ble");
        logExtraInfo.setApp_version(String.format("%s%s/%s%s", this.getString(R.string.app_name), "1.1.251", "Android", android.os.Build.VERSION.RELEASE));
        String extra_info = new GsonBuilder().disableHtmlEscaping().create().toJson(logExtraInfo);
        log.put("time", DateUtil.formatToNormalStyle(System.currentTimeMillis()));//当前时间
        log.put("extra_info", extra_info);
        log.put("_e", "add_dev_fail");//事件码
        ApiClient.getInstance().sendUpdateLog(log);
    }

    /**
     * Sends a bind_err report through OamClient; top-level fields come partly from view text and
     * partly from deviceInfo, and the network details go into a nested EventContent.
     */
    private void bindInfo() {
        OamBindInfoBean bindInfoBean = new OamBindInfoBean();
        bindInfoBean.setEvent_type("bind_err");
        bindInfoBean.setUid(uidTv.getText().toString());
        bindInfoBean.setApp_version(appVerTv.getText().toString());
        bindInfoBean.setAccount(getHelper().getConfig("USER_NAME"));
        bindInfoBean.setApp_platform("Android");
        // EventContent is an inner class and needs an enclosing instance; a separate throwaway
        // OamBindInfoBean serves that role, and the content reaches bindInfoBean only through
        // setEvent_content below.
        OamBindInfoBean.EventContent eventContent = new OamBindInfoBean().new EventContent();
        eventContent.setDNSServer(deviceInfo.dns);
        eventContent.setIPAddr(deviceInfo.ip);
        eventContent.setGateway(deviceInfo.gateway);
        eventContent.setMAC(deviceInfo.mac);
        eventContent.setNetMask(deviceInfo.netmask);
        eventContent.setPortal_default(deviceInfo.portaldefault);
        eventContent.setPortal_ipaddr(deviceInfo.portalipaddr);

        bindInfoBean.setFirmware_ver(versionTv.getText().toString());
        // Concatenating with "" turns the value into a String; a null value becomes the text
        // "null".
        bindInfoBean.setModel_ver(deviceInfo.wifiVersion + "");
        bindInfoBean.setEvent_content(eventContent);
        bindInfoBean.setChannel("app");
        bindInfoBean.setReason_code(reasoncode);
        bindInfoBean.setHardware_pkg(deviceInfo.hardware_pkg + "");
        bindInfoBean.setService_code(serverrspcode);
        // The response body is only logged on success, and failure just defers to the default
        // handler, so the page shows nothing either way.
        OamClient.getInstance().bindInfo(this, bindInfoBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                LogUtils.dTag("guo..", "bindInfo response:" + new String(responseBody));
                super.onSuccess(statusCode, headers, responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Writes the bitmap as YBox_shot.jpg through BitmapUtil.saveImage and toasts on success; a
     * null bitmap or a failed save only produces a debug log.
     */
    public void saveBitmap(Bitmap bitmap) {
        boolean saveSuc = false;
        String file_type = ".jpg";
        File photoDir = new File(Environment.getExternalStorageDirectory() + "/"
                + Environment.DIRECTORY_DCIM + "/YBox");
        // mkdir's return value is ignored; only a SecurityException is caught and printed.
        if (!photoDir.exists()) {
            try {
                photoDir.mkdir();
            } catch (SecurityException se) {
                se.printStackTrace();
            }
        }

        // On Android 10 (Q) and later only the bare file name is passed; on older versions it is
        // the absolute path inside DCIM/YBox.
        String path = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? "YBox_shot" + file_type : photoDir.getAbsoluteFile() + "/YBox_shot" + file_type;
        if (bitmap != null) {
            saveSuc = BitmapUtil.saveImage(this, path, bitmap);
        }
        if (saveSuc) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AddCameraSearchFailInfoActivity.this,
                            getText(R.string.live_snapshot_ok), Toast.LENGTH_LONG)
                            .show();
                }
            });
        } else {
            LogUtils.dTag("guo..", "savePhoto fail");
        }
    }
}
