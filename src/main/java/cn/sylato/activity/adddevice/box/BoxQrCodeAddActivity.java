/*
 * Shows a QR code that encodes a network name, a key and the box UID for pairing. The code is
 * drawn first from values derived from the UID and then redrawn from the network name and key that
 * the box reports back. On create the activity looks up the box by its "uid" extra, becomes the
 * delegate of the shared IoCtrlListenerProxy and starts the box's stream and live feed. Replies
 * reach IOCtrlResultCallback and are posted to uiHandler by message code so that view work runs on
 * the handler's thread. A bell-list reply rebuilds deviceList and the box's boxBells, then fetches
 * the account's devices from the server, merges them into the local database and
 * DeviceManager.devices, and asks uiHandler to refresh the list.
 */
package cn.sylato.activity.adddevice.box;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import app.net.ApiClient;

import app.callback3.IoCtrlListener;
import app.callback3.IoCtrlListenerProxy;

import app.cache.DeviceDatabase;

import cn.sylato.base.BaseActivity;
import cn.sylato.bean.BoxBell;
import cn.sylato.bean.json.DeviceListJsonBean;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.StringUtils;
import cn.sylato.util.UbiaUtil;
import cn.sylato.widget.BoxDeviceListAdapter;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sylato.IOTC.Packet;

import device.CameraDevice;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

import manager.DeviceManager;

public class BoxQrCodeAddActivity extends BaseActivity
        implements View.OnClickListener, IoCtrlListener {
    @BindView(R.id.fq_code_iv)
    public ImageView qr_code_iv;

    @BindView(R.id.finish_btn)
    public TextView finishBtn;

    @BindView(R.id.dev_lv)
    public ListView deviceLv;

    private CameraDevice boxDevice;
    /**
     * Bells reported by the box in its latest bell-list reply. The list is cleared and refilled on
     * each reply, and both the server merge and the adapter refresh read it.
     */
    private List<CameraDevice> deviceList = new ArrayList<>();
    private BoxDeviceListAdapter adapter;

    private DeviceDatabase deviceDB;
    String boxUid;
    Bitmap bitmap;


    /**
     * Created without an explicit Looper during activity construction, so it runs on the main
     * thread. Code 0 refreshes the list, 1 picks a message text from the result code in arg1, and
     * 2 parses a network reply and redraws the QR code.
     */
    Handler uiHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    adapter.setData(deviceList);
                    break;
                // Falls back to the retry text when arg1 matches none of the listed codes.
                case 1:
                    int result = msg.arg1;
                    String str = (String) msg.obj;
                    String resutl = getString(R.string.add_camera_bind_fail_retry);
                    switch (result) {
                        case -1:
                            resutl = getString(R.string.remove_camera_failed);
                            break;
                        case 30011:
                            resutl = getString(R.string.add_camera_other);
                            break;
                        case 30012:
                            resutl = getString(R.string.add_camera_setup_family_err);
                            break;
                    }
                    break;

                case 2:
                    byte[] data = (byte[]) msg.obj;
                    // The key starts at offset 68, so any reply shorter than 68 bytes is dropped.
                    if (data == null || data.length < 68) {
                        break;
                    }
                    // Byte 0 is the network-name length, byte 1 is the key length plus one and
                    // byte 2 is the security mode. The name starts at offset 4 and the key at
                    // offset 68.
                    byte ssidlen = data[0];
                    int psklen = data[1] - 1;
                    byte secmode = data[2];
                    // Bytes are signed, so a length byte of 128 or more reads as negative and is
                    // rejected. Example: a 100-byte reply with data[0]=8 and data[1]=9 gives
                    // psklen 8. It passes because 8 ≤ 96 and 8 ≤ 32, and it copies name bytes 4–11
                    // and key bytes 68–75.
                    if (ssidlen < 0 || ssidlen > data.length - 4 || psklen < 0 || psklen > data.length - 68) {
                        break;
                    }
                    byte[] dssid = new byte[ssidlen];
                    System.arraycopy(data, 4, dssid, 0, ssidlen);
                    byte[] dpsk = new byte[psklen];
                    System.arraycopy(data, 68, dpsk, 0, psklen);
                    String ssid = ByteUtil.getString(dssid);
                    String psk = ByteUtil.getString(dpsk);
                    LogUtils.dTag("jan..", "ssid=" + ssid + ",ssidLen=" + ssidlen + ".psk=" + psk + ",pskLen=" + psklen);
                    // Replaces the default code drawn by initView.
                    createQRImage(ssid, ssidlen, psk, psklen);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_box_qr);
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_device_2));
        boxUid = getIntent().getStringExtra("uid");
        // boxDevice is used below without a null check, so the "uid" extra must name a device
        // already held by DeviceManager.
        boxDevice = DeviceManager.getDevice(boxUid);
        deviceDB = new DeviceDatabase(this);
        initView();
        // Set before the stream calls below, so replies to them come to this activity.
        initCallback();
        UbiaUtil.setMaxScreenBrightness(this);
        boxDevice.recordController.startStream();
        boxDevice.recordController.startLiveFeed();
    }

    @Override
    public void onPause() {
        // Every pause reports RESULT_CANCELED to the caller, and no other result is set in this
        // class.
        setResult(RESULT_CANCELED);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The screen below may already have taken the replies back on its resume.
        if (IoCtrlListenerProxy.getInstance().getDelegate() == this) {
            IoCtrlListenerProxy.getInstance().setDelegate(null);
        }
        super.onDestroy();
    }

    private void initCallback() {
        IoCtrlListenerProxy.getInstance().setDelegate(this);
    }


    private void initView() {
        findViewById(R.id.camera_saveqr_rl).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.finish_btn).setOnClickListener(this);
        adapter = new BoxDeviceListAdapter(this);
        deviceLv.setAdapter(adapter);
        createDefaultQRImage();
    }

    private void createDefaultQRImage() {
        // Example: a 20-character UID "ABCD1234EFGH5678ABCD" gives the name "URelay-ABCD" and the
        // key "5678ABCD", taken from index 12 and upper-cased. The UID must have at least 12
        // characters or substring throws.
        String ssidName = "URelay-" + boxUid.substring(0, 4);
        char ssidlen = (char) boxUid.length();
        String psk = boxUid.substring(12).toUpperCase();
        char psklen = (char) psk.length();
        createQRImage(ssidName, ssidlen, psk, psklen);
    }

    public void createQRImage(String ssidName, int ssidlen, String psk, int psklen) {

        // ";" + SSID + key length + key + box UID length + box UID, lengths offset by '0'
        String url = ";" + ssidName;
        // Adding 48 turns a length into a character counted from '0'. A key length of 8 becomes
        // '8' and a UID length of 20 becomes 'D', so the example UID yields
        // ";URelay-ABCD85678ABCDDABCD1234EFGH5678ABCD".
        url += (char) (psklen + 48);
        url += psk;
        String boxuid = boxUid;
        char boxUidLen = (char) (boxuid.length() + 48);
        url += boxUidLen;
        url += boxuid;
        url = StringUtils.replaceNewLine(url);
        int width = 640;
        int height = 640;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            // Encodes the string as a 640×640 matrix with UTF-8 text. An encoding failure is
            // caught below and leaves the previous image in place.
            BitMatrix twoDimensionalCode = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become opaque black and the rest opaque white. The row-major
                    // index y*width+x matches the stride passed to setPixels.
                    if (twoDimensionalCode.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            //显示到我们的ImageView上面
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            qr_code_iv.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        int mId = v.getId();
        // The back and finish buttons both just close the screen.
        if (mId == R.id.back) {
            finish();
        } else if (mId == R.id.finish_btn) {
            finish();
        }
    }

    private void gotoMain() {
        finish();
    }


    /**
     * Requests page 1 of the account's devices with the stored token. The call is asynchronous and
     * its result is handled in the callbacks below.
     */
    private void loadMyCameraListFromWebServer() {
        String token = getHelper().getConfig("TOKEN");
        DeviceListJsonBean.DeviceList data = new DeviceListJsonBean().new DeviceList();
        data.setPage(1);
        data.setToken(token);
        ApiClient.getInstance().getMyDeviceList(this, data, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] response) {
                String responseJson = new String(response);
                try {
                    JSONObject responObj = new JSONObject(responseJson);
                    String jsonStr = responObj.toString();
                    LogUtils.dTag("jan..getMyDeviceList", jsonStr);
                    int code = responObj.optInt("code");
                    // Only code 0 is processed. Any other code leaves the lists unchanged and
                    // sends no refresh.
                    if (code == 0) {
                        DeviceListJsonBean.DeviceList.Result ret = new Gson().fromJson(jsonStr,
                                DeviceListJsonBean.DeviceList.Result.class);
                        if (ret.getData() != null) {
                            List<DeviceListJsonBean.DeviceList.Result.DData.DList> deviceList = ret.getData().getList();
                            if (deviceList != null) {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    String device_uid = deviceList.get(i).getDevice_uid();
                                    String name = deviceList.get(i).getName();
                                    String cam_pwd = deviceList.get(i).getCam_pwd();
                                    String cam_user = deviceList.get(i).getCam_user();
                                    String location = deviceList.get(i).getLocation();
                                    int zone_id = deviceList.get(i).getZone_id();
                                    int family = deviceList.get(i).getFamily();
                                    CameraDevice device = new CameraDevice(BoxQrCodeAddActivity.this);
                                    device.setUid(device_uid);
                                    device.deviceInfo.nickName = name;
                                    device.deviceInfo.viewAccount = cam_user;
                                    device.deviceInfo.viewPassword = cam_pwd;
                                    device.deviceInfo.UID = device_uid;
                                    device.deviceInfo.location = location;
                                    device.deviceInfo.zoneid = zone_id;
                                    device.deviceInfo.familyId = family;
                                    device.deviceInfo.belong = boxUid;
                                    // Each server entry is matched against the bells from the
                                    // latest reply by comparing its UID with the bell's view
                                    // password.
                                    for (CameraDevice camdevice : BoxQrCodeAddActivity.this.deviceList) {
                                        if (device_uid.equals(camdevice.getViewPassword())) {
                                            // When the server says the camera belongs to this box,
                                            // it is inserted into the database and
                                            // DeviceManager.devices if new. Otherwise its name,
                                            // password and zone are updated.
                                            if (boxUid.equals(deviceList.get(i).getBelong())) {
                                                if (deviceDB.getDevice(device_uid) == null) {
                                                    int model_num = Integer.valueOf(deviceList.get(i).getModel_num());
                                                    deviceDB.addDeviceSimple(name, device_uid, boxUid, "admin", cam_pwd, 2, 3, 19, 1, "1", "admin", 1, zone_id, "", model_num, family, UbiaUtil.isDaylightTime() ? 1 : 0);
                                                    DeviceManager.devices.add(device);
                                                } else {
                                                    deviceDB.updateDeviceInfo(device_uid, name, cam_pwd, 1, zone_id, "", true);
                                                }

                                            } else {
                                                // A match that belongs elsewhere with status 0 or 1
                                                // points the box's record controller at that bell
                                                // and restarts the stream. The return then ends
                                                // onSuccess with no refresh and without calling
                                                // super.onSuccess.
                                                boolean status = (camdevice.deviceInfo.status == 1 || camdevice.deviceInfo.status == 0);
                                                if (status) {
                                                    boxDevice.recordController
                                                            .setDeviceName(camdevice.getViewPassword());
                                                    boxDevice.recordController
                                                            .startStream();
                                                    return;
                                                }
                                            }
                                            // The matching bell takes the server's name so the
                                            // refreshed list shows it.
                                            camdevice.deviceInfo.nickName = name;
                                        }
                                    }
                                }
                            }

                            // Sent once after the loop, even when the server list is null.
                            uiHandler.sendEmptyMessage(0);
                        }
                    }

                } catch (Exception e) {
                    // On a parse failure the wait dialog is closed and no refresh is sent.
                    e.printStackTrace();
                    dismissWaitDialog();
                }

                super.onSuccess(arg0, arg1, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                LogUtils.dTag("jan..getMyDeviceList",
                        error.getMessage());
                // A network failure only logs and closes the wait dialog, so the list stays as the
                // bell reply left it.
                dismissWaitDialog();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }


    @Override
    public void IOCtrlResultCallback(int sessionID, int avChannel, int type,
                                     byte[] data, int dataSize) {
        // reply carrying the Wi-Fi SSID and key
        if (type == 131) {
            Message msg = new Message();
            msg.obj = data;
            msg.what = 2;
            uiHandler.sendMessage(msg);
        }

        // reply listing the bells known to the box
        if (type == 35) {
            // Bell entries take 192 bytes from offset 8, with the count at byte 4. Each entry is
            // 24 bytes: a 20-byte UID and a little-endian status short at offset 22.
            byte[] idlist = new byte[192];
            if (data == null || data.length < 8 + idlist.length) {
                return;
            }
            int count = data[4];
            // Caps the count at 192/24 = 8 so the loop stays inside idlist. The count is a signed
            // byte, so a value of 128 or more is negative and no entry is read.
            if (count > idlist.length / 24) {
                count = idlist.length / 24;
            }
            byte[] byteId = new byte[20];
            System.arraycopy(data, 8, idlist, 0, 192);
            // Both lists are cleared first, so each reply replaces the previous bells instead of
            // adding to them.
            deviceList.clear();
            boxDevice.boxBells.clear();
            for (int i = 0; i < count; i++) {
                String id;
                try {
                    byte[] deviceid = new byte[24];
                    System.arraycopy(idlist,  i * 24, deviceid, 0, 24);
                    System.arraycopy(deviceid, 0, byteId, 0, 20);
                    // Decodes all 20 bytes, so any trailing zero bytes stay part of the id.
                    id = new String(byteId, "UTF-8");
                    short status = Packet
                            .byteArrayToShort_Little(
                                    deviceid, 22);
                    LogUtils.dTag("jan..boxlist","uid="+id+",state="+status);
                    // A bell already in the database keeps its stored record. An unknown bell gets
                    // a new device with the reported status and its UID as its name.
                    CameraDevice device = new DeviceDatabase(this).getDevice(id);
                    if (device == null) {
                        device = new CameraDevice(this);
                        device.deviceInfo.status = status;
                        device.setUid(id);
                        device.deviceInfo.nickName = id;
                    }
                    deviceList.add(device);
                    BoxBell bell = new BoxBell(id, device.deviceInfo.nickName, status, 1);
                    boxDevice.boxBells.add(bell);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The server merge runs after every bell-list reply, even when the count is zero.
            loadMyCameraListFromWebServer();
        }
    }

}
