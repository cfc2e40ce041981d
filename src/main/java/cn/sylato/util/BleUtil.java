/*
 * Drives the phone side of adding a camera over Bluetooth LE. It scans advertisements, parses
 * their raw bytes into CameraDevice entries, lets the user pick one in a list dialog, and then
 * either opens the next add-camera screen or asks the device for its details. All state is static,
 * so the discovered list, the chosen device (currDevice and currUidPrefix), the address map and
 * the GATT flags are shared by every caller until clearBle or onDestroy resets them. Packets flow
 * from the ScanCallback set in initBle through onReceiveData to perData, which switches on the
 * type byte and passes results to BleResultCallbackInterface_Manager or posts RxBus events.
 * Requests go out either as short advertisements through BleManager or, for devices reporting BLE
 * type 2, over a GATT link run by BleGattModel.
 */
package cn.sylato.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import android.util.Log;
import ble.BleManager;
import ble.HexUtil;

import app.dialog.DialogHelper;

import app.net.ApiClient;
import app.net.ResultHandler;

import device.CameraDevice;

import cn.sylato.activity.adddevice.AddCameraBleSearchActivity;
import cn.sylato.activity.adddevice.AddCameraInfoActivity;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.bean.LogExtraInfo;
import cn.sylato.bean.result.ResultBase;
import cn.sylato.bean.result.ResultDeviceAddInfo;
import cn.sylato.ble.BleGattModel;
import cn.sylato.ble.busevent.BleConnectDataEvent;
import cn.sylato.ble.busevent.BleDeviceInfoDataEvent;
import cn.sylato.ble.interfer.MyBleGattCallback;
import cn.sylato.interfaceManager.BleResultCallbackInterface_Manager;
import cn.sylato.mv.data.busevent.BleDialogEventBus;
import cn.sylato.mv.data.busevent.BleDialogTipEventBus;
import cn.sylato.mv.data.busevent.BleEvent;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.widget.BleDialog;
import cn.sylato.widget.DialogUtil;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sylato.IOTC.Packet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BleUtil {
    private static final String TAG = "BleUtil";

    // Timeout of the wait dialog: closes it and reports a failure
    private static Handler UIHandler = new Handler(new Handler.Callback() {
        // The Handler is built without an explicit Looper, so it runs on the Looper of the thread
        // that first loads BleUtil. It ignores message.what, so any message it receives is treated
        // as the timeout. Returning false lets the Handler's default handling run afterwards, and
        // that default does nothing.
        @Override
        public boolean handleMessage(Message message) {
            // Dismissing here also fires the dismiss listener set in showWaitDialog, which removes
            // any other pending message 0.
            if (BleUtil.getProgressDialog() != null) {
                BleUtil.getProgressDialog().dismiss();
                ToastUtils.showShort(R.string.fail);
            }
            return false;
        }
    });

    /**
     * Package-private accessor, so other classes in cn.sylato.util can post or cancel the timeout
     * message.
     */
    static Handler getUIHandler() {
        return UIHandler;
    }

    /**
     * Keys the scanned BluetoothDevice by the camera's UID prefix so connectGattDevice can find it
     * later. A repeated UID replaces the earlier entry, and the map is recreated if it was set to
     * null.
     */
    public static void addBluetoothDevice(String uid, BluetoothDevice bluetoothDevice) {
        if (mBluetoothDevMap == null) {
            mBluetoothDevMap = new HashMap<>();
        }
        mBluetoothDevMap.put(uid, bluetoothDevice);
    }

    /**
     * Returns the dialog most recently created by showWaitDialog, or null before the first call. A
     * dialog that has already been dismissed is still returned.
     */
    static ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Filters every reply branch in perData except F1: packets whose UID prefix differs are
     * ignored. showDialog and its chooseItem callback set it; cancel and clearBle clear it.
     */
    public static String currUidPrefix;//当前用户选择的UID前缀
    public static boolean isBle = false;//确认是否蓝牙连接
    public static CameraDevice currDevice; //绑定流程中,当前设备,由用户扫描后选择
    /**
     * Application context stored by the five-argument showDialog. perData passes it to each new
     * CameraDevice, updateLog builds its ActivityHelper from it, and onDestroy sets it back to
     * null.
     */
    public static Context context;
    /**
     * When true, getDeviceImg sends the refreshed device to an open list dialog as a
     * BleDialogEventBus; when false it posts a sticky BleEvent instead.
     */
    public static boolean isShowDialog = false;
    /**
     * Devices found during the current scan, in discovery order. showDialog preselects index 0,
     * and the dialog's choice index is a position in this list. perData adds a device only when
     * hasExist finds no entry with the same UID prefix.
     */
    public static List<CameraDevice> devices = new ArrayList<>();
    public static HashMap<String, BluetoothDevice> mBluetoothDevMap = new HashMap<>();
    private static int segNum = 0;
    /**
     * Reassembly buffer for 0xff device-info segments. Its 48 bytes hold three 16-byte segments at
     * offsets 0, 16 and 32. It is allocated on the first segment and kept afterwards.
     */
    private static byte[] infobytes;
    public static final int INFO_UID_CODE = 177;//蓝牙获取UID
    public static final int INFO_ICCID_CODE = 178;//蓝牙获取ICCID

    /**
     * Status values for Wi-Fi devices, read from byte 18 of an F1 packet. selectDevice compares
     * them only when is4GDevice is false, so they can share numbers with the BLE_4G_ codes below.
     */
    public static final int BLE_WIFI_OK = 0;
    //UID为空
    public static final int BLE_WIFI_NO_UID = 1;
    //无UUID/UID
    public static final int BLE_WIFI_UID_FFF = 2;

    /**
     * Status values for 4G devices, read from the same byte 18. selectDevice picks the next screen
     * or tip from them.
     */
    public static final int BLE_4G_CONNECT_SUCC = 0;

    public static final int BLE_4G_DEV_ERR = 1;//设备初始化失败;
    public static final int BLE_4G_P4P_OK = 2;//P2P登陆成功
    public static final int BLE_4G_NET_OK = 3;//网络注册可用
    public static final int BLE_4G_P4P_ERR = 4;//P2P登陆失败
    public static final int BLE_4G_PAIRED = 5;//已配对
    public static final int BLE_4G_SRV_ERR = 6;//服务器自检失败
    public static final int BLE_4G_APN_FAILED = 7;// APN设置失败
    public static final int BLE_4G_APNING = 8;// apn正在设置...
    public static final int BLE_4G_RSRP_WEAK = 9;// RSRP电平太弱
    public static final int BLE_4G_NO_FEE = 10;// 无套餐
    public static final int BLE_4G_SETALIVE_OK = 11;//开启心跳成功
    public static final int BLE_4G_AS_UNREACHABLE = 12;//服务器不可达
    public static final int BLE_4G_NO_CARD = 13;//无 SIM 卡
    public static final int BLE_4G_HOST_DISCONNECT = 14; //当前未连接到主机
    public static final int BLE_4G_HOST_CONNECTING = 15; //正在连接中
    public static final int BLE_4G_NO_UID = 16;
    public static final int BLE_4G_UID_FFF = 17;
    /**
     * Values of btGattStep. initGattConnect and a disconnect set N, a connect sets CONNECT_READY,
     * and a successful service discovery sets CONNECT_OK.
     */
    public static final int GATT_STEP_N = 0; //未连接
    public static final int GATT_STEP_CONNECT_READY = 1; //准备连接
    public static final int GATT_STEP_CONNECT_OK = 2; //连接成功

    private static ProgressDialog progressDialog;

    /**
     * Packet type codes, compared in perData with byte 2 of the advertisement after it is read as
     * a value from 0 to 255.
     */
    public static int PREFIX_RECEIVE_F1 = 0xf1;//0xf1：app扫描，设备返回数据
    public static int PREFIX_SEND_F2 = 0xf2;//0xf2：app发起配网，下发wifi参数；
    public static int PREFIX_RECEIVE_F3 = 0xf3;//0xf3：设备配网反馈
    public static int PREFIX_SEND_F4 = 0xf4;//0xf4;只发获取IP
    public static int PREFIX_RECEIVE_F5 = 0xf5;//0xf5：蓝牙指令应用层回复
    public static int PREFIX_SEND_F6 = 0xf6;//0xf6： WiFi配网过程“app --> 模块”
    public static int PREFIX_RECEIVE_F7 = 0xf7;//0xf7： WiFi配网过程“模块 --> app”
    public static int PREFIX_SEND_F8 = 0xf8; //0xf8：发起设备升级指令
    public static int PREFIX_SEND_F9 = 0x0f;
    public static int PREFIX_SEND_FA = 0xfa; //0xfa: 模块响应设备升级
    public static int PREFIX_SEND_FE = 0xfe;   //0xfe:设备升级完成通知
    public static int PREFIX_RECEIVE_FD = 0xfd;
    public static int PREFIX_RECEIVE_FF = 0xff;

    /**
     * Required value of the four bytes at offset 10 in an F1 packet, read with
     * Packet.byteArrayToInt_Big. F1 packets without it are ignored.
     */
    public static int MIGICWORD = 2121109855;

    /**
     * Parses one raw advertisement record and dispatches it by its type byte. Every branch reads
     * the 6-byte UID prefix from bytes 4 to 9. Every branch but F1 then ignores packets whose
     * prefix differs from currUidPrefix. Index errors from short records escape to onReceiveData,
     * which swallows them.
     */
    private static void perData(byte[] data, BluetoothDevice bluetoothDevice) {


        // Reading the byte through its hex text gives 0 to 255 rather than a signed value. For
        // example, (byte) 0xF1, which is -15 as a Java byte, compares equal to 241.
        String typeHex = HexUtil.byteToHex(data[2]);
        int type = Integer.parseInt(typeHex, 16);

        // An F1 reply is accepted only when it carries MIGICWORD and its work status byte 17 is 0.
        // Layout read below: bytes 4-9 UID prefix, 14-15 model number, 16 device type, 17 work
        // status, 18 device status, and byte 3 the BLE type that picks the stream index.
        if (type == PREFIX_RECEIVE_F1 && Packet.byteArrayToInt_Big(data, 10) == MIGICWORD && data[17] == 0) { //0xf1：app扫描，设备返回数据
            byte[] uidName = new byte[6];
            System.arraycopy(data, 4, uidName, 0, 6);
            String uid = HexUtil.bytesToString(uidName);


            short deviceModel = Packet.byteArrayToShort(data, 14);

            byte deviceType = data[16];

            byte workstatus = data[17];
            byte deviceStatus = data[18];

            // For a UID already in devices, hasExist only refreshes its status. If it is the
            // current device, the new status is also reported through onScanStatus with a null
            // first argument.
            if(!hasExist(uid, deviceStatus)){

                CameraDevice device = new CameraDevice(uid, context);
                device.deviceInfo.status = deviceStatus;
                device.deviceInfo.modelNum = deviceModel;
                device.deviceInfo.deviceType = deviceType;
                // The listed device types are treated as 4G and take the 4G branch of
                // selectDevice. Any other type, for example 0x03, is handled as Wi-Fi.
                device.deviceInfo.is4GDevice = (deviceType == 0x01 || deviceType == 0x02
                        || deviceType == 0x0a ||
                        deviceType == 0x06 || deviceType == 0x08 || deviceType == 0x05 ||
                        deviceType == 0x11 || deviceType == 0x0e || deviceType == 0x0c
                || deviceType == 0x10 || deviceType == 0x13 ||deviceType ==0x19);
                Log.d(TAG, "type = " + type + "." + "currUidPrefix=" + uid + "，" + "deviceType="+deviceType+",deviceStatus="+deviceStatus
                        +".workStatus="+workstatus+".is4GDevice="+device.deviceInfo.is4GDevice +",bleType="+data[3]);

                // BLE type 2 selects qualityTwo, which makes connectGattBle and getBleDeviceInfo
                // use GATT. Type 1 selects qualityOne. Any other value keeps CameraDevice's
                // default.
                if(data[3] == 2)
                    device.streamIndex = CameraDevice.qualityTwo;
                else if(data[3] == 1)
                    device.streamIndex = CameraDevice.qualityOne;

                // A 4G device with status 0 is not listed. For example, type 0x06 with status 0 is
                // skipped, while the same type with status 2 is added. The F1 callback below still
                // fires for skipped devices.
                if(workstatus == 0x00){
                    if(!(device.deviceInfo.is4GDevice && deviceStatus ==0)) {
                        // Listing, address mapping and the first BleDialogEventBus happen
                        // together. getDeviceImg reports the device again once the server answers.
                        devices.add(device);
                        addBluetoothDevice(device.getViewPassword(), bluetoothDevice);
                        updateBleDate(device);
                        getDeviceImg(device);
                    }
                }

                BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_F1, data);

            }else{
                if(currDevice != null && uid.equals(currDevice.getViewPassword())){
                    BleResultCallbackInterface_Manager.getInstance().onScanStatus(null,deviceStatus);
                }
            }
        }

        // Wi-Fi provisioning feedback. With no device chosen it is dropped; otherwise only the
        // chosen device's replies reach the callback manager.
        if (type == PREFIX_RECEIVE_F3) {//0xf3：设备配网反馈
            byte[] uidName = new byte[6];
            System.arraycopy(data, 4, uidName, 0, 6);
            String uid = HexUtil.bytesToString(uidName);
            if (currUidPrefix == null) return;
            if (uid.equals(currUidPrefix)) {
                BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_F3, data);
            }
        }

        if (type == PREFIX_RECEIVE_F5) {//0xf5：蓝牙指令应用层回复
            LogUtils.dTag("dev..perData", "temp = " + typeHex + ",currUidPrefix="+currUidPrefix);
            byte[] uidname = new byte[6];
            System.arraycopy(data, 4, uidname, 0, 6);
            String uid = HexUtil.bytesToString(uidname);
            // With no device chosen, an F5 reply is handled as a discovery. The device is sent a
            // reset advertisement and advertising is stopped. An unseen UID is then added with
            // only its prefix set and reported as F1, carrying this F5 packet as data. hasExist
            // gets 0, so a known device keeps its status.
            if (currUidPrefix == null) {
                bleReset(uid);
                stopAdvertising();

                if(!hasExist(uid, 0)){
                    CameraDevice device = new CameraDevice(uid, context);
                    devices.add(device);
                    BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_F1, data);
                }

                return;
            }
            if (uid.equals(currUidPrefix)) {
                BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_F5, data);
            }

        }

        //0xf7： WiFi配网过程“模块 --> app”
        if (type == PREFIX_RECEIVE_F7) {
            LogUtils.dTag("dev..receive", "type = 0xf7.." + data[10]);
            byte[] uidname = new byte[6];
            System.arraycopy(data, 4, uidname, 0, 6);
            String uid = HexUtil.bytesToString(uidname);
            // uid.equals(null) is false, so F7 packets are ignored until a device is chosen.
            if (uid.equals(currUidPrefix)) {
                BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_F7, data);
            }

        }

        // Filtered the same way as F7; the packet is passed on unparsed.
        if (type == PREFIX_RECEIVE_FD) {
            Log.d("dev..receive", "type = 0xfd");
            byte[] uidname = new byte[6];
            System.arraycopy(data, 4, uidname, 0, 6);
            String uid = HexUtil.bytesToString(uidname);
            if (uid.equals(currUidPrefix)) {
                BleResultCallbackInterface_Manager.getInstance().onScanResult(PREFIX_RECEIVE_FD, data);
            }
        }
        // Device info arrives in 16-byte segments; request the next one until all are received
        if (type == PREFIX_RECEIVE_FF) {
            Log.d("dev..receive", "type = 0xff");
            byte[] uidname = new byte[6];
            System.arraycopy(data, 4, uidname, 0, 6);
            String uid = HexUtil.bytesToString(uidname);
            Log.d("dev..receive", "type = 0xff" + ",uidPrefix="+uid +".currUidPrefix=" + currUidPrefix);
            if (uid.equals(currUidPrefix)) {
                // Byte 11 is the total length, byte 12 the segment index, and bytes 13-28 the
                // payload. With totalLen 40, 40 / 16 = 2: segments 0 and 1 each request the next
                // segment, and segment 2 completes the read.
                int totalLen = data[11];
                int senNum = data[12];
                Log.d("dev..receive", "totalLen = " + totalLen);
                Log.d("dev..receive", "senNum =" + senNum);
                if (infobytes == null) {
                    infobytes = new byte[48];
                }

                // Drops segments that would not fit. With the 48-byte buffer only indexes 0 to 2
                // pass; index 3 would need bytes 48 to 63. Records shorter than 29 bytes are
                // dropped as well.
                if (senNum < 0 || (senNum + 1) * 16 > infobytes.length || data.length < 13 + 16) {
                    return;
                }

                System.arraycopy(data, 13, infobytes, senNum * 16, 16);

                if (senNum < totalLen / 16) {
                    getDeviceInfoAdvertising(senNum + 1);
                } else {
                    // On the last segment, scanning and advertising stop before getDeviceInfo
                    // parses the buffer and posts the result.
                    stopScanBle();
                    stopAdvertising();
                    getDeviceInfo();
                    segNum = 0;
                }
            }
        }

    }

    /**
     * Linear search of devices by UID prefix. On a match, a nonzero status overwrites the stored
     * one and 0 leaves it unchanged, so callers that pass 0 only test presence.
     */
    private static boolean hasExist(String uid, int status){
        boolean exist = false;

        for (CameraDevice device : devices) {

            if (device.getViewPassword().equals(uid)) {
                exist = true;
                if(status != 0)
                    device.deviceInfo.status = status;
                break;
            }
        }

        return exist;
    }

    /**
     * Counter written into byte 8 of each info request. The cast keeps only its low 8 bits, so 256
     * is sent as 0.
     */
    private static int seq = 0;

    /**
     * Asks the chosen device for one 16-byte info segment by advertising a request. Layout: bytes
     * 0-1 fixed, 2-7 the first six bytes of currUidPrefix, 8 the sequence, 9-11 fixed, 12 the
     * segment index, 13-15 zero. currUidPrefix must be set and encode to at least 6 bytes, or the
     * copy throws.
     */
    public static void getDeviceInfoAdvertising(int segNum) {
        byte[] bytes = new byte[16];
        bytes[0] = (byte) 0xFE;
        bytes[1] = (byte) 0x01;
        System.arraycopy(currUidPrefix.getBytes(), 0, bytes, 2, 6);   //设备uid前缀
        bytes[8] = (byte) (seq++);
        bytes[9] = (byte) 0x02;
        bytes[10] = (byte) 0xB1;
        bytes[11] = (byte) 0xB2;
        bytes[12] = (byte) segNum;

        LogUtils.d("dev..", "getDeviceInfoAdvertising=" + HexUtil.bytesToHex(bytes));
        BleManager.getInstance().startAdvertising(bytes);
    }

    /**
     * Parses the reassembled buffer. Byte 1 is the UID length with the UID from byte 2; byte 23 is
     * the ICCID length with the ICCID from byte 24. For example, an ICCID length of 20 reads bytes
     * 24 to 43, while 25 would run past byte 47, so the method returns without posting. On success
     * it closes the wait dialog, cancels the timeout and posts a BleDeviceInfoDataEvent.
     */
    public static void getDeviceInfo() {
        if (infobytes != null) {
            int len = infobytes[1];//uid lens
            if (len < 0 || 2 + len > infobytes.length) {
                return;
            }

            byte[] uid = new byte[len];
            //1 uid len
            System.arraycopy(infobytes, 2, uid, 0, len);

            // new String(byte[]) decodes with the platform default charset.
            String uidL = new String(uid);
            LogUtils.dTag("dev..receive", "getDeviceInfo uid=" + uidL);

            int iccidLen = infobytes[23];
            if (iccidLen < 0 || 24 + iccidLen > infobytes.length) {
                return;
            }

            //23 iccidLen
            //24 iccid
            byte[] iccid = new byte[iccidLen];
            System.arraycopy(infobytes, 24, iccid, 0, iccidLen);
            String iccidL = new String(iccid);
            LogUtils.dTag("dev..receive", "getDeviceInfo iccid=" + iccidL);

            if(progressDialog != null)
                progressDialog.dismiss();

            UIHandler.removeMessages(0);

            BleDeviceInfoDataEvent eventBus = new BleDeviceInfoDataEvent(uidL, iccidL);
            RxBus.getDefault().post(eventBus);
        }
    }

    public static void dismissDialog() {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Returns the device that addBluetoothDevice stored for this UID prefix, or null if none was
     * stored.
     */
    public static BluetoothDevice getBluetoothDevice(String uid) {
        return mBluetoothDevMap.get(uid);
    }

    /**
     * Looks up the help image and demo video URLs for the device's model number. The request sends
     * model_nums as a one-element list. The callback fills the device in place, then reports it
     * through one of two RxBus paths chosen by isShowDialog.
     */
    public static void getDeviceImg(CameraDevice device) {
        Map<String, Object> parms = new LinkedHashMap<>();
        List<String> param = new ArrayList<>();
        param.add(String.valueOf(device.deviceInfo.modelNum));
        parms.put("model_nums", param);
        ApiClient.getInstance().getDeviceAddHelpDoc(parms, new ResultHandler<ResultDeviceAddInfo>() {
            @Override
            public void onResult(int ret, ResultBase<ResultDeviceAddInfo> resultBase) {
                // Only the first returned item is used; an empty list leaves the URLs unset. A
                // failed request leaves the URLs unset and notifies nobody.
                if (resultBase == null || resultBase.getData() == null || resultBase.getData().getItems() == null) {
                    return;
                }
                if (!resultBase.getData().getItems().isEmpty()) {
                    device.deviceInfo.imgUrl = resultBase.getData().getItems().get(0).getImg_url();
                    device.deviceInfo.videoUrl = resultBase.getData().getItems().get(0).getDemo_video_url();
                }
                // With a dialog showing, the updated device goes back to the list as a
                // BleDialogEventBus. Otherwise a sticky BleEvent carries the fields, so a screen
                // that subscribes later still receives the last device.
                if (isShowDialog) {
                    notifyDeviceUpdate(device);
                } else {
                    BleEvent eventBus = new BleEvent();
                    //通知其他Activity
                    eventBus.setUidPrefix(device.getViewPassword());
                    eventBus.setStatus(device.deviceInfo.status);
                    eventBus.setIs4GDevice(device.deviceInfo.is4GDevice);
                    eventBus.setDeviceType(device.deviceInfo.deviceType);
                    eventBus.setImgUrl(device.deviceInfo.imgUrl);
                    eventBus.setModelNum(device.deviceInfo.modelNum);
                    eventBus.setVideoUrl(device.deviceInfo.videoUrl);
                    eventBus.setBleType(device.streamIndex);
                    RxBus.getDefault().postSticky(eventBus);
                }
            }

            @Override
            public void onFailure(String msg, Throwable err) {

            }
        });

    }

    /**
     * Package-level entry that reposts the device to an open list dialog.
     */
    static void notifyDeviceUpdate(CameraDevice device) {
        updateBleDate(device);
    }

    private static void updateBleDate(CameraDevice eventBus) {
        LogUtils.dTag(TAG, "updateBleDate");
        RxBus.getDefault().post(new BleDialogEventBus(eventBus));
    }

    /**
     * Shows a modal spinner and arms a 20-second timeout (20*1000 ms) as message 0 on UIHandler.
     * Each call replaces the static progressDialog. Its dismiss listener cancels the timeout, so a
     * dialog closed by getDeviceInfo or dismissDialog within 20 seconds never shows the failure
     * toast.
     */
    public static void showWaitDialog(Activity activity){
        LogUtils.eTag("SettingActivity...dev", "showDialog");

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        String msgText = StringUtils.getString(R.string.com_wait);
        progressDialog.setMessage(msgText);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                UIHandler.removeMessages(0);
            }
        });
        UIHandler.sendEmptyMessageDelayed(0, 20*1000);
    }

    /**
     * Three-argument form with no commit listener, so confirming the choice runs selectDevice.
     */
    public static BleDialog showDialog(
            final Activity activity,
            final Intent intent,
            final View.OnClickListener onCancelClickListener) {

        return showDialog(activity, intent, onCancelClickListener, null);
    }

    /**
     * Moves the chosen device to its next step based on its status; currDevice must be set. 4G and
     * Wi-Fi devices read the same number differently: status 1 gives the init-failure tip for 4G
     * but the missing-UID tip for Wi-Fi. Screens open only for statuses that allow adding or
     * retrying, and tips go out through RxBus.
     */
    public static void selectDevice(Activity activity) {
        // Marks the binding as going over Bluetooth; initBle sets it back to false.
        BleUtil.isBle = true;

        if (BleUtil.currDevice.deviceInfo.is4GDevice) {


            switch (BleUtil.currDevice.deviceInfo.status) {

                case BleUtil.BLE_4G_CONNECT_SUCC:
                    BleUtil.stopScanBle();
                    Intent addCameraBasic = new Intent(activity, AddCameraInfoActivity.class);
                    activity.startActivity(addCameraBasic);
                    break;

                case BleUtil.BLE_4G_P4P_OK:
                    Intent addCamera4gBasic = new Intent(activity, AddCameraInfoActivity.class);
                    activity.startActivity(addCamera4gBasic);
                    BleUtil.stopScanBle();
                    break;

                case BleUtil.BLE_4G_DEV_ERR:
                    showBleTip(StringUtils.getString(R.string.ble_4g_dev_err), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    BleUtil.stopScanBle();
                    break;
                case BleUtil.BLE_4G_SRV_ERR:
                    showBleTip(StringUtils.getString(R.string.ble_4g_svr_err), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    BleUtil.stopScanBle();
                    break;
                // For no plan or a failed APN, no tip is shown. A wait dialog opens and the device
                // is asked for its UID and ICCID. On the advertising path the answer ends in
                // getDeviceInfo posting a BleDeviceInfoDataEvent; otherwise the 20-second timeout
                // shows a failure.
                case BleUtil.BLE_4G_NO_FEE:
                case BleUtil.BLE_4G_APN_FAILED:
                    showWaitDialog(activity);
                    BleUtil.getBleDeviceInfo();
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    break;
                // A weak signal only shows a tip: no log is uploaded and scanning keeps running.
                // NO_CARD also keeps scanning but does upload a log.
                case BleUtil.BLE_4G_RSRP_WEAK:
                    showBleTip(StringUtils.getString(R.string.ble_4g_rsrp_weak), activity);
                    break;
                case BleUtil.BLE_4G_NO_CARD:
                    showBleTip(StringUtils.getString(R.string.ble_4g_no_card), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    break;
                case BleUtil.BLE_4G_HOST_DISCONNECT:
                    showBleTip(StringUtils.getString(R.string.ble_4g_host_disconnect), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    BleUtil.stopScanBle();
                    break;

                case BleUtil.BLE_4G_NO_UID:
                    showBleTip(StringUtils.getString(R.string.ble_4g_no_uid), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    BleUtil.stopScanBle();
                    break;
                case BleUtil.BLE_4G_UID_FFF:
                    showBleTip(StringUtils.getString(R.string.ble_4g_uid_fff), activity);
                    updateLog(currDevice.deviceInfo.status,"","4g", "", "F1");
                    BleUtil.stopScanBle();
                    break;

                // These states fall through to default, as does any unlisted status. Scanning
                // stops and the search screen opens with connecting set to true.
                case BleUtil.BLE_4G_PAIRED:
                case BleUtil.BLE_4G_SETALIVE_OK:
                case BleUtil.BLE_4G_NET_OK:
                case BleUtil.BLE_4G_P4P_ERR:
                case BleUtil.BLE_4G_APNING:
                case BleUtil.BLE_4G_AS_UNREACHABLE:
                case BleUtil.BLE_4G_HOST_CONNECTING:

                default:
                    BleUtil.stopScanBle();
                    Intent intent = new Intent(activity, AddCameraBleSearchActivity.class);
                    intent.putExtra("connecting", true);
                    activity.startActivity(intent);

                    break;
            }
        } else {

            // A Wi-Fi status other than 0, 1 or 2 matches no case, so nothing happens and scanning
            // continues.
            switch (BleUtil.currDevice.deviceInfo.status) {

                case BleUtil.BLE_WIFI_OK:
                    BleUtil.stopScanBle();
                    Intent addCamera4gBasic = new Intent(activity, AddCameraInfoActivity.class);
                    activity.startActivity(addCamera4gBasic);
                    break;


                case BleUtil.BLE_WIFI_UID_FFF:
                    showBleTip(StringUtils.getString(R.string.ble_4g_uid_fff), activity);
                    updateLog(currDevice.deviceInfo.status,"","wifi", "", "F1");
                    BleUtil.stopScanBle();
                    break;
                case BleUtil.BLE_WIFI_NO_UID:
                    updateLog(currDevice.deviceInfo.status,"","wifi", "", "F1");
                    showBleTip(StringUtils.getString(R.string.ble_4g_no_uid), activity);
                    BleUtil.stopScanBle();
                    break;

            }
        }

    }

    /**
     * Posts the tip as a BleDialogTipEventBus instead of showing it directly; a subscriber
     * displays it.
     */
    private static void showBleTip(String tip, Context context){
        LogUtils.dTag(TAG, "showBleTip");
        RxBus.getDefault().post(new BleDialogTipEventBus(tip));
    }

    /**
     * 上传日志
     * @param errCode
     * @param errDesc
     * @param netType 网络类型 (wifi：固定wifi ,4g：固定4g)
     * @param tempToken
     * @param scope
     */
    public static void updateLog(int errCode,String errDesc,String netType,String tempToken,String scope){

        // Uploads a failed-add record. The uid comes from currUidPrefix and may be null, and the
        // device fields in extra_info are filled only when currDevice exists. Any exception,
        // including one from ActivityHelper or the request, is caught and printed, so callers
        // never see a failure.
        try{

            Map<String,String> parms = new HashMap<>();
            parms.put("uid",currUidPrefix);
            parms.put("err_code",String.valueOf(errCode));
            parms.put("err_desc",errDesc);
            parms.put("net_type_e",netType);
            parms.put("temp_token",tempToken);

            LogExtraInfo logExtraInfo = new LogExtraInfo();
            logExtraInfo.setBindType("ble");
            // The format joins app name, version, "/", "Android" and the OS release. For example,
            // app name N with release 13 yields "N1.1.251/Android13".
            logExtraInfo.setApp_version(String.format("%s%s/%s%s",StringUtils.getString(R.string.app_name),
                    "1.1.251","Android",Build.VERSION.RELEASE));

            if(currDevice != null){
                logExtraInfo.setIs4GDevice(currDevice.deviceInfo.is4GDevice);
                logExtraInfo.setModelnum(currDevice.deviceInfo.modelNum);
                logExtraInfo.setDeviceType(currDevice.deviceInfo.deviceType);
                logExtraInfo.setSimStatus(currDevice.deviceInfo.status);
            }

            ActivityHelper activityHelper = new ActivityHelper(context);
            logExtraInfo.setUser_loginID(activityHelper.getConfig("LAST_USER_NAME"));
            Gson googleJson = new GsonBuilder().disableHtmlEscaping().create(); //解决toJson值的 &、<、=、>问题
            String extraInfoStr = googleJson.toJson(logExtraInfo);
            parms.put("time",DateUtil.formatToNormalStyle(System.currentTimeMillis()));
            parms.put("extra_info",extraInfoStr);
            parms.put("err_scope_e",scope);
            parms.put("_e","add_dev_fail");

            ApiClient.getInstance().sendUpdateLog(parms);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a confirm dialog with the expired-plan title, a recharge button and a cancel button,
     * passing onClickListener on to DialogHelper.
     */
    public static Dialog showNoFeeDialog(Activity activity, String title, String
            content, View.OnClickListener onClickListener){
        Dialog dialog = DialogHelper.getInstance().showConfirmTitleDialog(activity,
                activity.getString(R.string.flow_has_expired),
                activity.getString(R.string.setting_4g_recharge),
                activity.getString(R.string.cancel), null,
                onClickListener, null);

        return dialog;
    }

    /**
     * Single-button variant that shows the expired-plan text with an OK button wired to
     * onClickListener.
     */
    public static Dialog showNoFeeDialog2(Activity activity, View.OnClickListener onClickListener){
        Dialog dialog = DialogHelper.getInstance().showTitledDialog(activity,
                activity.getString(R.string.flow_has_expired),
                activity.getString(R.string.ok),
                onClickListener);

        return dialog;
    }

    /**
     * Four-argument form: it adds a commit listener but no cancel callback.
     */
    public static BleDialog showDialog(
            final Activity activity,
            final Intent intent,
            final View.OnClickListener onCancelClickListener,
            final View.OnClickListener commitClickListener) {

        return showDialog(activity, intent, onCancelClickListener, null, commitClickListener);
    }

    /**
     * Shows the device choice list and makes the first device current before the user acts. When
     * devices is empty it returns null without showing anything. The singular prompt is used for
     * zero or one device. If building the dialog throws, the error is printed and null is
     * returned, but the preselection stays in place.
     */
    public static BleDialog showDialog(
            final Activity activity,
            final Intent intent,
            final View.OnClickListener onCancelClickListener,
            final View.OnClickListener cancelCallbackListener,
            final View.OnClickListener commitClickListener) {

        // Stores the application context rather than the activity, so the static field does not
        // hold the screen; perData needs it to build devices.
        context = activity.getApplication();

        String content1 = context.getString(R.string.ble_setup_a_device_tip);
        String content2 = context.getString(R.string.ble_setup_device_tip);
        String content = (devices.size() <= 1 ? content1 : content2);

        BleDialog dialog = null;

        if (devices.size() > 0) {
            currUidPrefix = devices.get(0).getViewPassword();
            currDevice = devices.get(0);
        } else {
            return null;
        }

        try {
            dialog = DialogUtil.getInstance().showChoseListDialog(activity, devices, 0, content,
                    new DialogUtil.DialogChooseUidscallback() {

                        @Override
                        public void chooseItem(int index) {
                            currUidPrefix = devices.get(index).getViewPassword();
                            currDevice = devices.get(index);
                        }

                        @Override
                        public void commit() {
                            // Without a commit listener, confirming runs selectDevice with the
                            // current choice.
                            if (commitClickListener == null) {
                                selectDevice(activity);
                            } else {
                                commitClickListener.onClick(null);
                            }
                        }

                        @Override
                        public void cancel() {
                            // Cancelling opens the fallback screen with request code 200 and plays
                            // a sound when an intent was given. It then clears the choice, so
                            // reply packets are no longer matched.
                            if (intent != null) {
                                activity.startActivityForResult(intent, 200);
                                SoundPoolUtil.getInstance().play(context, 10);

                            }
                            currUidPrefix = null;
                            currDevice = null;

                            if (cancelCallbackListener != null) {
                                cancelCallbackListener.onClick(null);
                            }
                        }

                    }, onCancelClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return dialog;

    }

    /**
     * Only BLE type 2 devices use a GATT link; for others this does nothing and they keep using
     * advertising. currDevice must be set.
     */
    public static void connectGattBle() {
        if(currDevice.streamIndex == CameraDevice.qualityTwo) {
            connectGattDevice(currDevice.getViewPassword());
        }
    }

    /**
     * Shared GATT progress, written by the callback in initGattConnect. bleConnecting is true from
     * connectGattDevice until a disconnect, a service discovery result or releaseGattDev.
     */
    public static int btGattStep = GATT_STEP_N;
    public static boolean bleConnecting = false;

    /**
     * Installs the GATT callback on BleGattModel before initializing it, so the callback is in
     * place before any connection event. Only connection changes and service discovery update
     * state; the other callbacks are empty.
     */
    public static void initGattConnect() {
        btGattStep = BleUtil.GATT_STEP_N;

        BleGattModel.getInstance().setGATTCallback(new MyBleGattCallback() {


            @Override
            public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value) {

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] value, int i) {

            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int i) {

            }

            @Override
            public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int i, int status) {
                // The third argument is compared with BluetoothProfile states. Connected moves to
                // READY; disconnected resets to N and ends the connecting flag.
                if (status == BluetoothProfile.STATE_CONNECTED) {
                    btGattStep = BleUtil.GATT_STEP_CONNECT_READY;
                } else if (status == BluetoothProfile.STATE_DISCONNECTED) {
                    btGattStep = BleUtil.GATT_STEP_N;
                    bleConnecting = false;
                }
            }

            @Override
            public void onConnectionUpdated(BluetoothGatt bluetoothGatt, int interval, int latency, int timeout, int status) {

            }

            @Override
            public void onDescriptorRead(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int i, byte[] bytes) {

            }

            @Override
            public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int i) {

            }

            @Override
            public void onServiceChanged(BluetoothGatt bluetoothGatt) {

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int i) {
                // Discovery ends the connecting attempt whether or not it succeeded.
                // BleConnectDataEvent carries the raw status, so subscribers must check it for
                // GATT_SUCCESS themselves.
                if (i == BluetoothGatt.GATT_SUCCESS) {
                    btGattStep = BleUtil.GATT_STEP_CONNECT_OK;
                }
                bleConnecting = false;
                Log.d(TAG, "收到连接成功回调，通知UI连接成功");

                RxBus.getDefault().post(new BleConnectDataEvent(i));
            }
        });

        BleGattModel.getInstance().initGATTConnect();
    }

    /**
     * Looks up the device saved during scanning. A null UID, or a UID never listed from an F1
     * packet, does nothing and leaves bleConnecting unchanged.
     */
    public static void connectGattDevice(String uid) {
        if (uid != null) {
            LogUtils.iTag(TAG, " BleGattModel connectGattDevice uid=" + uid);
            BluetoothDevice device = getBluetoothDevice(uid);
            if (device != null) {
                LogUtils.iTag(TAG, " BleGattModel connectGattDevice");
                bleConnecting= true;
                BleGattModel.getInstance().connectToDevice(device);
            }
        }
    }

    /**
     * Closes the GATT link and clears the connecting flag. btGattStep is not changed here; only
     * the callback updates it.
     */
    public static void releaseGattDev() {
        BleGattModel.getInstance().closeGatt();
        bleConnecting = false;
    }

    /**
     * Package-level entry used by the scan callback; other classes in the package can feed results
     * through it too.
     */
    static void dispatchScanResult(final ScanResult result) {
        onReceiveData(result);
    }

    /**
     * Sets up BleManager with its service UUIDs and manufacturer ID 65526, the same ID
     * onReceiveData reads. Only single scan results are processed; batch results and scan failures
     * only reach the superclass. GATT setup runs last.
     */
    public static void initBle(Context con) {
        Log.d("dev..", "initBle scan");
        BleUtil.isBle = false;

        BleManager.getInstance().init(con,
                BleManager.SERVICE_UUID, BleManager.SERVICE_DATA_UUID, 65526);

        BleManager.getInstance().setScanCallback(new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                dispatchScanResult(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }
        });

        initGattConnect();
    }

    /**
     * Stops all radio activity: advertising, scanning and the GATT link. The device lists and the
     * choice stay.
     */
    public static void stopBle() {
        stopAdvertising();
        stopScanBle();
        releaseGattDev();
    }

    /**
     * Clears the choice, the lists and the address map, drops the stored context, cancels a
     * pending wait timeout and closes GATT. Scanning and advertising are left to stopBle.
     */
    public static void onDestroy() {
        clearBle();
        BleUtil.context = null;
        UIHandler.removeMessages(0);
        releaseGattDev();
    }

    /**
     * Resets discovery so the next scan starts with an empty list and no chosen device. GATT and
     * radio state are untouched.
     */
    public static void clearBle() {
        currUidPrefix = null;
        BleUtil.currDevice = null;
        clearBluetoothDevices();
        devices.clear();
    }

    public static void clearBluetoothDevices() {
        if (mBluetoothDevMap != null) {
            mBluetoothDevMap.clear();
        }
    }

    public static void removeBluetoothDevice(String uid) {
        if (mBluetoothDevMap != null && uid != null) {
            mBluetoothDevMap.remove(uid);
        }
    }

    /**
     * Sets the scanner's flag only when it is not already scanning, so repeated calls do nothing.
     */
    public static void startScanBle() {
        Log.d("dev..", "startScanBle!!!" + BleManager.getInstance().getScanner().isScanning());
        if (!BleManager.getInstance().getScanner().isScanning()) {
            BleManager.getInstance().getScanner().setScanning(true);
        }
    }

    public static void stopScanBle() {
        if (BleManager.getInstance().getScanner().isScanning()) {
            BleManager.getInstance().getScanner().setScanning(false);
        }
    }


    public static void stopAdvertising() {
        BleManager.getInstance().stopAdvertising();
    }


    /**
     * Drops null results, records or devices, then parses the whole raw advertisement record
     * rather than only the service or manufacturer data. Any exception, such as an index error on
     * a short record, is swallowed, so malformed packets are ignored silently.
     */
    private static void onReceiveData(ScanResult result) {

        if (result == null) {
            LogUtils.eTag(TAG, "onReceiveData 0 (result==null)=" + (result == null));
            return;
        }

        BluetoothDevice device = result.getDevice();
        ScanRecord record = result.getScanRecord();

        if (record == null) return;

        if (device == null) {
            return;
        }

        try {
            HexUtil.bytesToHex(record.getBytes());
            byte[] serviceData = record.getServiceData(BleManager.SERVICE_DATA_UUID);
            HexUtil.bytesToHex(serviceData);
            HexUtil.intToBytes(65526, 2);
            byte[] manufacturerSpecificData = record.getManufacturerSpecificData(65526);
            HexUtil.bytesToHex(manufacturerSpecificData);
            record.getDeviceName();

            perData(record.getBytes(), device);

        } catch (Exception e) {

        }

    }

    /**
     * Advertises an 8-byte packet: two fixed bytes, then the first six bytes of the given UID
     * prefix. A null prefix sends nothing, and a prefix shorter than six bytes makes the copy
     * throw. The parameter shadows the static currUidPrefix.
     */
    public static void bleReset(String currUidPrefix) {
        if (currUidPrefix == null) return;
        byte[] bytes = new byte[8];
        bytes[0] = (byte) 0xFB;
        bytes[1] = (byte) 0x01;
        System.arraycopy(currUidPrefix.getBytes(), 0, bytes, 2, 6);
        BleManager.getInstance().startAdvertising(bytes);
    }

    /**
     * Requests the chosen device's UID and ICCID: over GATT for BLE type 2, otherwise by
     * advertising a request for segment 0, which starts the 0xff segment loop in perData. Does
     * nothing when no device is chosen.
     */
    public static void getBleDeviceInfo() {
        if (currDevice != null) {
            if(currDevice.streamIndex == CameraDevice.qualityTwo) {
                BleGattModel.getInstance().sendDataToDevice(BleGattModel.getInstance().getDeviceInfoByte());
            } else {
                getDeviceInfoAdvertising(0);
            }
        }
    }

}
