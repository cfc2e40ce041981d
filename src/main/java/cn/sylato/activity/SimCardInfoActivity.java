/*
 * Shows a camera's SIM card as a QR code of its ICCID, together with the card's plan details, and
 * offers unlock, recharge, pay-history and save-QR actions. onCreate reads the "iccid" and "uid"
 * extras, looks up the device and binds the views, then draws the QR bitmap on the main thread;
 * that bitmap field is later read by savePhoto. Each onResume runs query2SimInfoV2, which stores
 * the Gson-parsed reply in dataBean, sets the device's isExpire flag and then calls showSimInfo to
 * fill the views. The query button runs query2SimInfo, which falls back to querySimInfo when the
 * first service fails or returns a code other than 10000. The wait dialog is opened and closed
 * across these asynchronous callbacks.
 */
package cn.sylato.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogHelper;
import app.net.ApiClient;

import cn.sylato.activity.my.cloudservice.pay.PayHistoryActivity;
import cn.sylato.base.BaseActivity;
import cn.sylato.bean.json.Card4GInfo;
import cn.sylato.util.BitmapUtil;
import cn.sylato.util.StringUtils;
import cn.welvefen.ybox.R;

import com.cysatec.activity.AddCameraSetupActivity;
import com.cysatec.fragment.MainCameraFragment;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import device.CameraDevice;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class SimCardInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Width and height in pixels of the QR bitmap; createQRImage allocates QR_WIDTH * QR_HEIGHT
     * ints, 640 * 640 = 409600.
     */
    private int QR_WIDTH = 640;
    private int QR_HEIGHT = 640;
    private ImageView qr_code_iv;
    private TextView iccidTv;
    private TextView startTv;
    private TextView endTv;
    private TextView flowTv;
    private TextView batchIspTv;
    private TextView batchDateTv;
    private TextView expireTv;
    /**
     * Written by createQRImage and read by savePhoto; while it is still null, a save attempt only
     * logs a failure.
     */
    Bitmap bitmap;
    private static final int SETUP_FAIL = 0x000000bf;
    String iccid;
    /**
     * Last card data parsed by query2SimInfoV2; showSimInfo returns at once while this is null.
     */
    private Card4GInfo.Resp.DataBean dataBean;
    /**
     * Kept in a field so that the dialog's own commit callback can dismiss it.
     */
    private Dialog showFlowRechargeDialog;
    private static final int STS_SNAPSHOT_SAVED = 0x000000c6;
    public TextView rightTv;

    /**
     * Builds a name of the form IMG_yyyyMMdd_HHmmss.jpg, padding each field below 10 with a
     * leading zero. For example, month 3, day 7 at 9:05:02 gives IMG_<year>0307_090502.jpg. One is
     * added to the month because Calendar.MONTH counts from zero.
     */
    private static String getFileNameWithTime() {
        Calendar c = Calendar.getInstance();

        int YEAR = c.get(Calendar.YEAR);
        int MONTH = c.get(Calendar.MONTH) + 1;
        int DAY = c.get(Calendar.DAY_OF_MONTH);
        int HOUR = c.get(Calendar.HOUR_OF_DAY);
        int MIN = c.get(Calendar.MINUTE);
        int SEC = c.get(Calendar.SECOND);
        int MS = c.get(Calendar.MILLISECOND);

        StringBuffer sb = new StringBuffer();
        sb.append("IMG_");
        sb.append(YEAR);
        if (MONTH < 10) {
            sb.append('0');
        }
        sb.append(MONTH);
        if (DAY < 10) {
            sb.append('0');
        }
        sb.append(DAY);
        sb.append('_');
        if (HOUR < 10) {
            sb.append('0');
        }
        sb.append(HOUR);
        if (MIN < 10) {
            sb.append('0');
        }
        sb.append(MIN);
        if (SEC < 10) {
            sb.append('0');
        }
        sb.append(SEC);
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * Finishes this screen, then opens the camera setup screen with the given UID and pkg as
     * extras.
     */
    private void gotoAddDevice(String selectUID, int pkg) {
        finish();
        Intent intent = new Intent();
        intent.setClass(this, AddCameraSetupActivity.class);
        intent.putExtra("selectUID", selectUID);
        intent.putExtra("pkg", pkg);
        startActivity(intent);
    }

    /**
     * Returns true only for the MEDIA_MOUNTED state, so a read-only or missing card counts as not
     * valid.
     */
    private static boolean isSDCardValid() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread, so runnables posted to it may touch views.
     */
    private Handler handler = new Handler() {

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            // Any exception thrown while handling a message is printed and swallowed, which keeps
            // a bad message from crashing the main thread.
            try {

                switch (msg.what) {
                    case STS_SNAPSHOT_SAVED:
                        Toast.makeText(SimCardInfoActivity.this,
                                SimCardInfoActivity.this.getText(R.string.page30_share_device_qr_hadsaved), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }

                super.handleMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    CameraDevice device;
    String uid;

    /**
     * Encodes the text as a UTF-8 QR code into a bit matrix, then paints set modules opaque black
     * and all other pixels opaque white, in row-major order at y * width + x. For example, module
     * (x=3, y=2) lands at 2 * 640 + 3 = 1283. On a WriterException the bitmap field keeps its old
     * value and the image view is not made visible.
     */
    public void createQRImage(String url) {
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_HEIGHT; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }

                }
            }


            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            qr_code_iv.setImageBitmap(bitmap);
            qr_code_iv.setVisibility(View.VISIBLE);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // The query and recharge listeners are registered only when the device was found, and the
        // unlock listener only when that device is locked.
        switch (v.getId()) {
            case R.id.right_tv:
                // Opens the payment history filtered to the "cardflow" product category for this
                // device UID.
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                intent.putExtra("product_category", "cardflow");
                intent.setClass(this, PayHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.unlock_rl:
                unlockSim();
                break;
            case R.id.query_siminfo_tv:
                query2SimInfo();
                break;
            case R.id.recharge_siminfo_tv:
                Intent intent1 = new Intent(SimCardInfoActivity.this, SimCardServiceActivity.class);
                intent1.putExtra("uid", uid);
                intent1.putExtra("iccid", iccid);
                startActivity(intent1);
                break;
            case R.id.camera_saveqr_rl:
                savePhoto();
                break;
        }
    }

    /**
     * Sends the ICCID to the unlock service. The wait dialog opens in onStart and closes in
     * onFinish, so it is closed on success and on failure alike. A reply code of 0 shows a success
     * toast; any other code shows the reply's "msg" text. A failed request adds nothing to the
     * default handling.
     */
    private void unlockSim() {
        ApiClient.getInstance().unlockCard(this, iccid, new AsyncHttpResponseHandler() {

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
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                super.onFailure(statusCode, headers, binaryData, error);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Decodes the body bytes with the platform's default charset before parsing them
                // as JSON.
                String response = new String(binaryData);
                LogUtils.dTag("dbg..", "confirmPresetSnap response:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    if (code == 0) {
                        ToastUtils.showShort(R.string.success);
                    } else {
                        String data = jsonObject.getString("msg");
                        ToastUtils.showLong(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                super.onSuccess(statusCode, headers, binaryData);
            }
        });
    }

    /**
     * Opens the wait dialog before the request. Every failure overload, and any reply code other
     * than 10000, hands over to querySimInfo, which closes the dialog on each of its own paths.
     */
    private void query2SimInfo() {
        showWaitDialog();
        ApiClient.getInstance().getCardState(this.iccid, new JsonHttpResponseHandler() {
            public void onFailure(Throwable error, JSONArray content) {
                querySimInfo();
                super.onFailure(error, content);
            }

            public void onFailure(Throwable error, JSONObject content) {
                querySimInfo();
                super.onFailure(error, content);
            }

            public void onFailure(Throwable error, String content) {
                querySimInfo();
                super.onFailure(error, content);
            }

            ;

            public void onSuccess(int code, JSONObject info) {
                String response = info.toString();

                LogUtils.dTag("dbg..sim,", "query2SimInfo=" + response);
                int errorCode = info.optInt("code");

                if (errorCode == 10000) {
                    JSONObject result = info.optJSONObject("data");

                    // Both figures are rounded to two places with HALF_UP before subtracting. For
                    // example, tFlow "100.456" becomes 100.46 and uFlow "20.2" becomes 20.20,
                    // which leaves 80.26; the double difference is rounded again to absorb binary
                    // error.
                    BigDecimal flow = new BigDecimal(result.optString("tFlow")).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal useflow = new BigDecimal(result.optString("uFlow")).setScale(2, RoundingMode.HALF_UP);
                    double leftFlow = new BigDecimal(flow.doubleValue() - useflow.doubleValue()).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    String startStr = result.optString("sPeriod");
                    String endstr = result.optString("ePeriod");


                    // Clamped at zero so that a card used past its total shows 0M rather than a
                    // negative amount.
                    leftFlow = leftFlow < 0 ? 0 : leftFlow;

                    // Confirming the dialog closes it and opens the recharge web page in a browser
                    // through ACTION_VIEW, passing the ICCID as card_no.
                    showFlowRechargeDialog = DialogHelper.getInstance().showFlowRechargeDialog(SimCardInfoActivity.this, getString(R.string.setting_4g_flow_left) + leftFlow + "M",
                            getString(R.string.setting_4g_flow_start) + startStr,
                            getString(R.string.setting_4g_flow_end) + endstr, true, new DialogHelper.FlowRechargeCallback() {
                                @Override
                                public void commit() {
                                    showFlowRechargeDialog.dismiss();
                                    Uri webUrl = Uri.parse("http://iot.simpay.example/webpay" + "?card_no=" + iccid);
                                    Intent intent1 = new Intent("android.intent.action.VIEW", webUrl);
                                    startActivity(intent1);

                                }
                            });
                    dismissWaitDialog();
                } else {
                    querySimInfo();
                }

                super.onSuccess(code, info);
            }
        });
    }

    /**
     * Does nothing when no device was found. An ourSim value of 0 marks the type as unknown and
     * hides the flow and query rows. A value of 1 queries the card service with the ICCID and the
     * stored "TOKEN" config value. Any other value leaves the screen as it is.
     */
    private void query2SimInfoV2() {

        if (device != null)
            if (device.deviceInfo.ourSim == 0) {
                batchIspTv.setText(R.string.sim_type_unknown);
                findViewById(R.id.sim_flow_info_rl).setVisibility(View.GONE);
                findViewById(R.id.query_siminfo_rl).setVisibility(View.GONE);
            } else if (device.deviceInfo.ourSim == 1) {
                showWaitDialog();
                ApiClient apiClient;
                apiClient = ApiClient.getInstance();
                Card4GInfo card4GInfo = new Card4GInfo();
                card4GInfo.setIcc_id(iccid);
                String token = getHelper().getConfig("TOKEN");
                card4GInfo.setToken(token);
                apiClient.queryCard4G(this, card4GInfo, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, JSONObject response) {
                        super.onFailure(error, response);
                        LogUtils.dTag("dbg..", "query2SimInfoV2 response:" + response + ".." + error.getMessage());
                        dismissWaitDialog();
                        getHelper().showMessage(R.string.login_neterror);
                        error.printStackTrace();
                        findViewById(R.id.query_siminfo_rl).setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        dismissWaitDialog();
                        getHelper().showMessage(R.string.login_neterror);
                        findViewById(R.id.query_siminfo_rl).setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, JSONObject response) {

                        LogUtils.dTag("dbg..", "getDeviceService response:" + response.toString());
                        dismissWaitDialog();

                        // Code 0 is parsed, code 10004 opens the login-failure dialog, and any
                        // other code is reported with the number appended.
                        int code = response.optInt("code");


                        if (code == 0) {
                            try {
                                Gson gson = new Gson();
                                // Gson maps the whole reply onto Card4GInfo.Resp. A parse
                                // exception is only printed, so the views keep whatever they
                                // showed before.
                                Card4GInfo.Resp deviceResp = gson.fromJson(response.toString(), Card4GInfo.Resp.class);
                                dataBean = deviceResp.getData();

                                if (dataBean == null) {
                                    //空数据
                                    showQueryFiled();
                                } else {
                                    String batch = deviceResp.getData().getBatch();
                                    String operator = deviceResp.getData().getOperator();
                                    boolean isLifeTime = deviceResp.getData().isIs_lifetime_plan();

                                    // Expiry is compared in seconds, so now is currentTimeMillis /
                                    // 1000. A card with no data left counts as expired too, while
                                    // -1 marks the remaining data as unknown.
                                    device.deviceInfo.isExpire = dataBean.getExpired_at_utc() < System.currentTimeMillis() / 1000
                                            || (dataBean.getData_left() <= 0 && dataBean.getData_left() != -1);

                                    // showSimInfo reads the isExpire value set just above, so this
                                    // order must stay.
                                    showSimInfo(batch, operator, isLifeTime);

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (code == 10004) {
                            DialogHelper.getInstance().showLoginFailDialog(SimCardInfoActivity.this);
                        } else {
                            getHelper().showMessage(getString(R.string.setting_4g_search_failed) + ":" + code);
                        }
                    }

                    ;
                });

            }


    }

    /**
     * Checks run in a fixed order, and each one can end the method. First a null dataBean returns;
     * then a lifetime plan labels the card and hides the query row; then an unknown SIM type hides
     * that row. Only after these does the method fill in the operator, the batch and the flow
     * details.
     */
    private void showSimInfo(String batch, String supplier, boolean isLifeTime) {
        if (dataBean == null) {
            return;
        }

        if (isLifeTime) {
            batchIspTv.setText(R.string.iot_card);
            //隐藏查询/接触锁定
            findViewById(R.id.query_siminfo_rl).setVisibility(View.GONE);
            return;
        }

        if (device.deviceInfo.ourSim == 0) {
            batchIspTv.setText(R.string.sim_type_unknown);
            findViewById(R.id.query_siminfo_rl).setVisibility(View.GONE);
            return;
        }

        // Only these three operator strings change the label; any other value leaves the previous
        // text in place.
        if (supplier.equals("cmcc")) {
            batchIspTv.setText(R.string.sim_type_1);
        } else if (supplier.equals("ctcc")) {
            batchIspTv.setText(R.string.sim_type_2);
        } else if (supplier.equals("cucc")) {
            batchIspTv.setText(R.string.sim_type_3);
        }

        batchDateTv.setText(batch);


        // An unlimited plan hides the flow amount and its note, but the method continues, so the
        // dates are still filled in.
        if (dataBean.isFlow_unlimit()) {
            //隐藏剩余流量/提醒
            findViewById(R.id.flow_tv).setVisibility(View.GONE);
            findViewById(R.id.flow_note).setVisibility(View.GONE);
        }

        // A data_left of -1 means the remaining amount is unknown, so it is worked out as total
        // minus used instead. For example, 500 minus 120.5 gives 379.5.
        double flowLeft = new BigDecimal(dataBean.getData_left()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        if (flowLeft == -1) {
            float total = dataBean.getData_total();
            float used = dataBean.getData_used();
            flowLeft = new BigDecimal(total - used).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        // An expired card, or one with exactly zero left, hides the flow section, shows the expiry
        // tip and returns before any dates are written.
        if (device.deviceInfo.isExpire || flowLeft == 0) {

            findViewById(R.id.sim_flow_info_rl).setVisibility(View.GONE);
            expireTv.setVisibility(View.VISIBLE);
            return;

        } else {
            // Restores black text and the flow section, which undoes the expired look if a later
            // onResume finds the card valid again.
            iccidTv.setTextColor(getResources().getColor(R.color.text_black));
            batchDateTv.setTextColor(getResources().getColor(R.color.text_black));
            batchIspTv.setTextColor(getResources().getColor(R.color.text_black));
            expireTv.setVisibility(View.GONE);
            findViewById(R.id.sim_flow_info_rl).setVisibility(View.VISIBLE);
        }


        // Keeps only the text before the first space, which is the date part of a "date time"
        // string.
        String activateDate = dataBean.getActivated_at().split(" ")[0];
        String expir_date = dataBean.getExpired_at().split(" ")[0];
        String supplier_name = dataBean.getSupplier();
        String url = dataBean.getPackage_url();


        startTv.setText(activateDate);
        endTv.setText(expir_date);
        // Shows the amount with an "M" suffix, for example "379.5M".
        flowTv.setText(flowLeft + "" + "M");


    }

    /**
     * Fallback query against a second card service. Every failure overload, and any exception
     * while parsing, ends in showQueryFiled, which closes the wait dialog. A missing "Result"
     * object makes result null; the resulting exception is caught and also reported as a failure.
     * Service dates are cut at "T", keeping only the date part.
     */
    private void querySimInfo() {

        ApiClient.getInstance().getCardInfo(iccid, new JsonHttpResponseHandler() {


            public void onFailure(Throwable error, JSONArray content) {
                showQueryFiled();
                super.onFailure(error, content);
            }

            public void onFailure(Throwable error, JSONObject content) {
                showQueryFiled();
                super.onFailure(error, content);
            }

            public void onFailure(Throwable error, String content) {
                showQueryFiled();
                super.onFailure(error, content);
            }

            ;

            public void onSuccess(int code, JSONObject info) {
                super.onSuccess(code, info);


                JSONObject result = info.optJSONObject("Result");
                String line = info.toString();

                LogUtils.dTag("dbg..sim,", "querySimInfo=" + line);

                try {

                    BigDecimal flow = new BigDecimal(result.optString("Flow")).setScale(2, RoundingMode.HALF_UP);
                    BigDecimal useflow = new BigDecimal(result.optString("UseFlow")).setScale(2, RoundingMode.HALF_UP);
                    double leftFlow = new BigDecimal(flow.doubleValue() - useflow.doubleValue()).setScale(2, RoundingMode.HALF_UP).doubleValue();
                    String startStr = result.optString("ServiceStartDate").split("T")[0];
                    String endstr = result.optString("ServiceEndDate").split("T")[0];


                    // Clamped at zero, as in query2SimInfo, so overuse shows 0M.
                    leftFlow = leftFlow < 0 ? 0 : leftFlow;

                    DialogHelper.getInstance().showFlowTipDialog(SimCardInfoActivity.this, getString(R.string.setting_4g_flow_left) + leftFlow + "M",
                            getString(R.string.setting_4g_flow_start) + startStr,
                            getString(R.string.setting_4g_flow_end) + endstr);
                    dismissWaitDialog();
                } catch (Exception e) {
                    showQueryFiled();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Closes the wait dialog first so it does not stay on screen behind the failure dialog.
     */
    private void showQueryFiled() {
        dismissWaitDialog();
        DialogHelper.getInstance().showTitledDialog(this, getString(R.string.setting_4g_search_failed), getString(R.string.ok), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_simcard);
        // The layout is set before super.onCreate, so it already exists when the base class runs.
        super.onCreate(savedInstanceState);

        iccid = getIntent().getStringExtra("iccid");
        uid = getIntent().getStringExtra("uid");


        // The device may be null here; in that case the query, recharge and unlock actions are
        // never wired, and query2SimInfoV2 does nothing.
        device = MainCameraFragment.findDevice(uid);
        if (device != null) {
            findViewById(R.id.query_siminfo_tv).setOnClickListener(this);
            findViewById(R.id.recharge_siminfo_tv).setOnClickListener(this);

            if (device.deviceInfo.isLock) {
                findViewById(R.id.unlock_rl).setOnClickListener(this);
                findViewById(R.id.unlock_rl).setVisibility(View.VISIBLE);
            }
        }

        setTitle(getString(R.string.setting_4g_iccid));
        qr_code_iv = (ImageView) findViewById(R.id.fq_code_iv);
        iccidTv = (TextView) findViewById(R.id.qr_iccid_tip);
        startTv = (TextView) findViewById(R.id.start_tv);
        endTv = (TextView) findViewById(R.id.end_tv);
        flowTv = (TextView) findViewById(R.id.flow_tv);
        expireTv = (TextView) findViewById(R.id.expire_tip);
        rightTv = (TextView) findViewById(R.id.right_tv);

        rightTv.setOnClickListener(this);
        setRightTitle(getString(R.string.my_cloud_pay_record));

        // The ICCID label is filled only when an ICCID was passed.
        if (!StringUtils.isEmpty(iccid)) {
            iccidTv.setText("ICCID:" + iccid);
        }

        batchIspTv = (TextView) findViewById(R.id.batch_isp_tip);
        batchDateTv = (TextView) findViewById(R.id.batch_date_tip);
        findViewById(R.id.camera_saveqr_rl).setOnClickListener(this);

        // The worker thread posts straight back to the main-thread handler, so createQRImage,
        // which touches views, runs on the main thread after onCreate returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createQRImage(iccid);
                    }
                });
            }
        }).start();


    }

    /**
     * Returns without saving while requestPermission returns false, so the user has to tap again
     * once access is granted.
     */
    private void savePhoto() {
        if (!requestPermission(CODE_FOR_WRITE_PERMISSION)) {
            return;
        }
        if (isSDCardValid()) {


            // Builds a folder under the external DCIM directory; mkdir creates only this last
            // level, so DCIM itself must already exist.
            File snapPath = new File(
                    Environment.getExternalStorageDirectory() + "/" +
                            Environment.DIRECTORY_DCIM + "/YBox");
            if (!snapPath.exists()) {
                try {
                    snapPath.mkdir();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            String filename = "YBox_" + getFileNameWithTime();

            Bitmap bitmap1 = bitmap;
            // Below API 29 the full folder path is put in front of the name; from 29 on,
            // BitmapUtil.saveImage receives only the bare file name.
            if (android.os.Build.VERSION.SDK_INT < 29) {
                filename = snapPath.getAbsoluteFile() + "/" + filename;
            }

            if (bitmap1 != null && BitmapUtil.saveImage(this, filename,
                    bitmap1)) {

                // Shows the saved toast on the UI thread through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                SimCardInfoActivity.this,
                                SimCardInfoActivity.this
                                        .getText(R.string.page30_share_device_qr_save),
                                Toast.LENGTH_LONG).show();

                    }
                });

            } else {
                LogUtils.dTag("dbg..", "savePhoto fail");
            }

        } else {
            getHelper().showMessage(R.string.page8_page30_tips_no_sdcard);
        }
    }

    /**
     * Only the first result is checked. On a denial it shows the write-permission tip when the
     * first permission is READ_MEDIA_VIDEO on API 33 and above, or WRITE_EXTERNAL_STORAGE below
     * that.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {


            if (android.os.Build.VERSION.SDK_INT >= 33) {
                if (permissions[0].equals(Manifest.permission.READ_MEDIA_VIDEO)) {
                    this.showPermissionTip(this.getString(R.string.permission_tip_write));
                }
            } else {
                if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    this.showPermissionTip(this.getString(R.string.permission_tip_write));
                }
            }
        }
    }

    /**
     * Re-queries the card each time the screen returns to the foreground, for example after a
     * recharge, so the shown figures are refreshed.
     */
    @Override
    protected void onResume() {
        query2SimInfoV2();

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


}
