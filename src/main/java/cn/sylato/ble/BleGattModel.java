/*
 * Keeps one shared BLE GATT link to a device and turns the device's byte replies into bus events.
 * connectToDevice opens the link on a pool thread with an inner callback. On connect, that
 * callback discovers services, then asks for a 512-byte MTU and picks the write and notify
 * characteristics of service ff20. Callers build command frames with the byte builders and send
 * them through sendDataToDevice; each successful write triggers a read of the write
 * characteristic, and read or notified data goes to checkReceiveGattData, which dispatches on the
 * first byte and posts results over RxBus. The characteristic fields and isGattConnect are shared
 * state set by discovery and cleared by closeGatt, and connection, discovery, read, write and
 * descriptor-write events are also forwarded to the outer callback.
 */
package cn.sylato.ble;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import cn.sylato.ble.busevent.BleAPNDataEvent;
import cn.sylato.ble.busevent.BleDeviceInfoDataEvent;
import cn.sylato.ble.busevent.BleGattBindEvent;
import cn.sylato.ble.interfer.MyBleGattCallback;
import cn.sylato.interfaceManager.BleResultCallbackInterface_Manager;
import cn.sylato.mv.utils.ThreadUtil;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.BleUtil;

import ble.HexUtil;

import com.blankj.utilcode.util.LogUtils;
import com.steelmate.androidbleadvertisesettings.AppCommonContextUtils;
import com.sylato.IOTC.Packet;

import ble.HexUtil;

import cn.sylato.mvvm.bus.RxBus;

import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * 模组BLE model gatt stuff
 */
public class BleGattModel {
    public static final int MANUFACTURER_ID = 0xFFF6;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile BleGattModel sBleGattModel = null;

    private final String TAG = "BleGattModel";

    /**
     * Held weakly so the model does not keep a caller's Context alive; getContext falls back to
     * the app context only while no reference has been set.
     */
    private WeakReference<Context> sContextRef;

    private BluetoothDevice bleDevice;
    /**
     * Current GATT handle, replaced by connectToDevice and reconnectToDevice; sendDataToDevice
     * refuses to write while it is null.
     */
    public BluetoothGatt bluetoothGatt;

    /**
     * Service ff20 and the three roles found in it by findCharacteristics; closeGatt resets all
     * four to null.
     */
    public BluetoothGattService gattService;
    public BluetoothGattCharacteristic dataOutCharacteristic;// 写
    public BluetoothGattCharacteristic dataInCharacteristic;// 读
    public BluetoothGattCharacteristic dataNotifyCharacteristic;// 通知

    public static final UUID OTA_SERVICE_UUID = UUID.fromString("0000ff20-0000-1000-8000-00805f9b34fb");
    //写
    public static final UUID OTA_DATA_OUT_UUID = UUID.fromString("0000ff21-0000-1000-8000-00805f9b34fb");
    //通知
    public static final UUID OTA_DATA_NOTIFY_UUID = UUID.fromString("0000ff22-0000-1000-8000-00805f9b34fb");

    public static final UUID CLIENT_CHARACTERISTIC_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    public static final UUID BLUETOOTH_SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Outer listener that receives events after the inner callback has handled them; it may be
     * null, and each use reads it into a local first.
     */
    public MyBleGattCallback mOutGattCallback;
    private InnerGattCallback mInnerGattCallback;

    /**
     * Set true only when findCharacteristics finds both a write and a notify characteristic; reset
     * by initGATTConnect and closeGatt.
     */
    public boolean isGattConnect = false;//是否已经连接

    private BleGattModel() {

    }

    public static BleGattModel getInstance() {

        // The first, unlocked check skips the monitor once the instance exists; the second check
        // inside the lock stops two threads that both saw null from building two instances.
        if (sBleGattModel == null) {
            synchronized (BleGattModel.class) {
                if (sBleGattModel == null) {
                    sBleGattModel = new BleGattModel();
                }
            }
        }
        return sBleGattModel;
    }

    private Context getContext() {
        // If a Context was set but has since been collected, this returns null rather than the app
        // context.
        if (sContextRef != null) {
            return sContextRef.get();
        }
        return AppCommonContextUtils.getAppContext();
    }

    public void setContext(Context xContext) {
        sContextRef = new WeakReference<>(xContext);
    }

    private class InnerGattCallback extends BluetoothGattCallback {
        /**
         * Drives the link state. A successful connect starts service discovery, and any disconnect
         * tears down through closeGatt whatever the status. Status 133 in any other state retries
         * with the last device given to connectToDevice. The outer callback is told of every
         * change after this handling.
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            LogUtils.iTag(TAG, "onConnectionStateChange status=" + status + ",newState=" + newState);
            // 处理连接和断开连接
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // 连接成功
                LogUtils.iTag(TAG, "Connected to BLE device.连接 成功==================");
                // An exception from starting discovery is printed, and the state change is still
                // forwarded below.
                try {
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                    gatt.discoverServices();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // 断开连接
                LogUtils.eTag(TAG, "Disconnected from BLE device.================");
                closeGatt();
            } else if (status == 133 && bleDevice != null) {
                reconnectToDevice(bleDevice);
            }

            // Read once into a local so a concurrent setGATTCallback cannot swap the field to null
            // between the check and the call.
            MyBleGattCallback outCallback = mOutGattCallback;
            if (outCallback != null) {
                outCallback.onConnectionStateChange(gatt, status, newState);
            }
        }

        /**
         * On success this requests a 512-byte MTU and then maps the characteristics; the MTU
         * outcome only reaches onMtuChanged, which logs it. A failed discovery calls closeGatt,
         * whose work runs on a pool thread, and the outer callback is still told.
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.iTag(TAG, "Services discovered.发现 成功  ==============GATT_SUCCESS ");

                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                gatt.requestMtu(512);
                findCharacteristics(gatt, status);
            } else {
                LogUtils.eTag(TAG, "Failed to discover services, ===========status: " + status);
                closeGatt();
            }

            MyBleGattCallback outCallback = mOutGattCallback;
            if (outCallback != null) {
                outCallback.onServicesDiscovered(gatt, status);
            }
        }


        // Characteristic notification
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notified data is parsed by checkReceiveGattData and, unlike the other events, is not
            // forwarded to the outer callback.
            byte[] data = characteristic.getValue();
            LogUtils.iTag(TAG, "Data onCharacteristic Changed :  " + HexUtil.bytesToHex(data));
            // 处理接收到的数据
            checkReceiveGattData(data);
        }

        /**
         * Reads include the read-back started in onCharacteristicWrite. Only successful reads are
         * parsed, but the outer callback gets every result together with its status.
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] data, int status) {
            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 成功读取到数据

                // 处理接收到的数据
                LogUtils.iTag(TAG, "Data onCharacteristic Read. successfully读取到的特征值value: " + HexUtil.bytesToHex(data));
                checkReceiveGattData(data);
            } else {
                // 读取数据失败
                LogUtils.eTag(TAG, "Data onCharacteristic Read  fail status: " + status);
            }

            MyBleGattCallback outCallback = mOutGattCallback;
            if (outCallback != null) {
                outCallback.onCharacteristicRead(gatt, characteristic, data, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 数据写入成功
                LogUtils.iTag(TAG, "onCharacteristicWrite GATT_SUCCESS ");
                // 写入成功后，再次调用readCharacteristic()读取特征值
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                if (dataOutCharacteristic != null) {
                    try {
                        // Reads back the write characteristic, so the device's answer to a command
                        // arrives in onCharacteristicRead and is parsed there; nothing is read
                        // after a failed write.
                        gatt.readCharacteristic(dataOutCharacteristic);
                        LogUtils.iTag(TAG, "onCharacteristicWrite ====GATT_SUCCESS set readCharacteristic ok ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // 数据写入失败
                LogUtils.eTag(TAG, "Failed to write data with status: " + status);
            }

            MyBleGattCallback outCallback = mOutGattCallback;
            if (outCallback != null) {
                outCallback.onCharacteristicWrite(gatt, characteristic, status);
            }
        }

        /**
         * Only logs the descriptor-write result before forwarding it.
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            LogUtils.iTag(TAG, "onDescriptorWrite status:  " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.iTag(TAG, "Data Write GATT_SUCCESS 开启监听成功 status:  " );
            }
            MyBleGattCallback outCallback = mOutGattCallback;
            if (outCallback != null) {
                outCallback.onDescriptorWrite(gatt, descriptor, status);
            }
        }


        @Override
        public void onServiceChanged(BluetoothGatt gatt) {
        }

        /**
         * The negotiated MTU is logged but not stored anywhere.
         */
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            LogUtils.iTag(TAG, "Data onMtuChanged mtu:  " + mtu);
        }
    }

    //初始化蓝牙gatt连接的内部callback
    public void initGATTConnect() {
        // Gives the model a fresh inner callback and clears the connected flag. connectToDevice
        // builds its own callback anyway, so this one serves reconnectToDevice only until a
        // connect replaces it.
        mInnerGattCallback = new InnerGattCallback();

        isGattConnect = false;
    }

    public void setGATTCallback(MyBleGattCallback gattCallback) {
        mOutGattCallback = gattCallback;
    }

    //connect device
    public void connectToDevice(BluetoothDevice device) {
        // Returns at once, because the connect runs on a pool thread and its result is seen only
        // through the callbacks. A null device is ignored and leaves the previous device in place
        // for reconnects.
        try {
            LogUtils.iTag(TAG, "connectToDevice 开始连接=============================(bleDevice ==null)?" + (device == null));
            if (device == null) {
                return;
            }
            this.bleDevice = device;
            ThreadUtil.startInPool(() -> {
                try {
                    ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                    // Any earlier handle is disconnected and closed first, so the model does not
                    // leave two GATT clients open.
                    if (bluetoothGatt != null ) {
                        bluetoothGatt.disconnect();
                        bluetoothGatt.close();
                        bluetoothGatt = null;
                    }
                    mInnerGattCallback = new InnerGattCallback();

                    // autoConnect false makes a direct attempt, and transport 2 is
                    // BluetoothDevice.TRANSPORT_LE, which forces a low-energy link on dual-mode
                    // devices.
                    bluetoothGatt =
                            device.connectGatt(getContext(), false, mInnerGattCallback, 2);
                    bluetoothGatt.requestMtu(512);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            Log.e(TAG, "connectToDevice 连接失败", e);
        }
    }

    /**
     * Picks roles from service ff20 by property bits: write or write-without-response gives the
     * write role, read gives the read role, and notify gives the notify role. When several
     * characteristics match, the last in the service's list wins. UUIDs ff21 and ff22 are used
     * only when no characteristic had the needed property. Without ff20 it returns with
     * gattService null and the other fields untouched.
     */
    private void findCharacteristics(BluetoothGatt gatt, int status) {

        for (BluetoothGattService service : gatt.getServices()) {
            LogUtils.dTag(TAG, "find  service: " + service.getUuid());
        }

        gattService = gatt.getService(OTA_SERVICE_UUID);
        if (gattService == null) {
            LogUtils.eTag(TAG, "服务不存在");
            return;
        }
        for (BluetoothGattCharacteristic characteristic : gattService.getCharacteristics()) {
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0
                    || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) > 0) {
                dataOutCharacteristic = characteristic;
                LogUtils.iTag(TAG, "发现 写特征: " + characteristic.getUuid());
            }
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                LogUtils.iTag(TAG, "发现 读特征: " + characteristic.getUuid());
                dataInCharacteristic = characteristic;
            }
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                dataNotifyCharacteristic = characteristic;
            }
        }
        if (dataOutCharacteristic == null) {
            dataOutCharacteristic = gattService.getCharacteristic(OTA_DATA_OUT_UUID);
        }
        if (dataNotifyCharacteristic == null) {
            dataNotifyCharacteristic = gattService.getCharacteristic(OTA_DATA_NOTIFY_UUID);
        }
        // Both write and notify are needed for the connected flag, while the read role is
        // optional. A false return from enabling notification is logged, and the flag stays true.
        if (dataOutCharacteristic != null && dataNotifyCharacteristic != null) {
            isGattConnect = true;
            try {
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                if (!gatt.setCharacteristicNotification(dataNotifyCharacteristic, true)) {
                    LogUtils.eTag(TAG, "setCharacteristicNotification dataInCharacteristic descriptor!enabled ");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.dTag(TAG, "findCharacteristics 已连接上服务  dataNotifyCharacteristic ==null?" + (dataNotifyCharacteristic == null) + ",dataOutCharacteristic==null?" + (dataOutCharacteristic == null));
        }
    }

    /**
     * Called from the connection callback on status 133; it reuses the current inner callback with
     * the default transport and runs on the calling thread.
     */
    public void reconnectToDevice(BluetoothDevice device) {
        LogUtils.eTag(TAG, "reconnectToDevice.");
        ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
        bluetoothGatt = device.connectGatt(getContext(), false, mInnerGattCallback);
    }

    /**
     * Returns false without writing when there is no handle or no write characteristic. Otherwise
     * it returns whether Android accepted the write request; the device's answer comes later
     * through onCharacteristicWrite and the read-back.
     */
    public boolean sendDataToDevice(byte[] data) {
        if (bluetoothGatt != null && dataOutCharacteristic != null) {

            ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);

            dataOutCharacteristic.setValue(data);
            // Write with response, so onCharacteristicWrite reports the outcome and starts the
            // read-back.
            dataOutCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

            boolean success = bluetoothGatt.writeCharacteristic(dataOutCharacteristic);
            if (success) {
                LogUtils.iTag(TAG, "Data write  successfully.size=" + data.length);
            } else {
                LogUtils.eTag(TAG, "sendDataToDevice writeCharacteristic Failed , cannot write.");
            }
            return success;
        } else {
            Log.e(TAG, "BluetoothGatt or WriteCharacteristic is null.");
            return false;
        }
    }

    //蓝牙返回的数据解析
    public void checkReceiveGattData(byte[] data) {
        // Null or empty data is dropped with a log, and a first byte matching none of the types
        // below is ignored.
        if (data == null || data.length == 0) {
            LogUtils.eTag(TAG, "read perData empty");
            return;
        }
        // The first byte is turned into hex text and parsed back, giving its 0..255 value; this
        // way a byte 0xf7, which Java stores as -9, compares equal to the constant 0xf7 (247).
        String substring = HexUtil.byteToHex(data[0]);
        int type = Integer.parseInt(substring, 16);
        LogUtils.dTag(TAG, "read perData 回调,type=" + type);

        if (type == 0xf7) {
            queryBindResult(data);
        } else if (type == 0xfd) {
            LogUtils.dTag(TAG, "read perData type ==0xfd apn回调");
            getAPNInfo(data);
        } else if (type == 0xff) {
            queryDeviceInfoByte(data);

            LogUtils.dTag(TAG, "read perData type ==0xff 查询设备信息回调");
        } else if (type == 0xf1) {
            // The status sits at index 16, so frames of 16 bytes or fewer are rejected before the
            // read.
            if (data.length <= 16) {
                LogUtils.eTag(TAG, "read perData type =0xf1 length too short: " + data.length);
                return;
            }
            byte deviceStatus = data[16];
            LogUtils.dTag(TAG, "read perData type =0xf1 收到透传f1消息,deviceStatus=" + deviceStatus);
            BleResultCallbackInterface_Manager.getInstance().onScanStatus(null, deviceStatus);
        }
    }


    /**
     * Parses a device-info reply. Frames of at most 52 bytes take the ID from bytes 31..50 and
     * need at least 51 bytes. Longer frames put the ID at length-57, with an error text 20 bytes
     * after it, so frames of 53..56 bytes are rejected. For example, 60 bytes gives the ID at
     * 3..22 and the error text at 23..42. Versions and status fields come from fixed offsets in
     * both forms, and the event is posted on RxBus.
     */
    private void queryDeviceInfoByte(byte[] data) {
        int index = 31;
        String errorCode = null;
        if (data.length > 52) {
            index = data.length - 57;
            if (index < 0) {
                LogUtils.eTag(TAG, "queryDeviceInfoByte length invalid: " + data.length);
                return;
            }
            byte[] deviceIDData = new byte[20];
            System.arraycopy(data, index + 20, deviceIDData, 0, deviceIDData.length);
            errorCode = HexUtil.bytesToString(deviceIDData);
        }
        // Only the short form can fail here: with index 31 a 50-byte frame is too short, while the
        // long form always leaves room.
        if (data.length < index + 20) {
            LogUtils.eTag(TAG, "queryDeviceInfoByte length too short: " + data.length);
            return;
        }
        byte[] deviceIDData = new byte[20];
        System.arraycopy(data, index, deviceIDData, 0, deviceIDData.length);
        String deviceID = HexUtil.bytesToString(deviceIDData);  //设备ID
        Log.d(TAG, "queryDeviceInfoByte uid =" + deviceID);
        // Little-endian shorts are read at offsets 2, 6 and 10; the int reads at 12 through 15
        // start one byte apart and share bytes.
        short hostVersion = Packet.byteArrayToShort_Little(data, 2);   //主机版本号
        short moudleVersion = Packet.byteArrayToShort_Little(data, 6);   //模组版本号
        short mcuVersion = Packet.byteArrayToShort_Little(data, 10);  //单片机版本号
        int pkg = Packet.byteArrayToInt_Little(data, 12);//模组安装包
        int workStatus = Packet.byteArrayToInt_Little(data, 13);//工作状态
        BleDeviceInfoDataEvent event = new BleDeviceInfoDataEvent(deviceID, errorCode);
        event.setHostFw(hostVersion);
        event.setModuleFw(moudleVersion);
        event.setMcuFw(mcuVersion);
        event.setPkg(pkg);
        event.setWorkStatus(workStatus);
        // No error text means the frame was the short form, where offset 14 is the BLE sequence
        // and offset 15 the function; in the long form, offset 14 is read as the error code
        // instead.
        if (errorCode == null) {
            int bleSq = Packet.byteArrayToInt_Little(data, 14);
            long function = Packet.byteArrayToInt_Little(data, 15);//当前设备工作功能
            event.setBleSq(bleSq);
            event.setFunction(function);
        } else {
            int bleSq = Packet.byteArrayToInt_Little(data, 14);//错误码
            event.setErrorCode(bleSq);
        }
        RxBus.getDefault().post(event);
    }

    /**
     * Reads the bind result at byte 2 and two shorts at bytes 3..4 and 5..6. An event is posted
     * only when the server code is zero, and a frame that is too short ends in a caught, printed
     * exception with nothing posted.
     */
    private void queryBindResult(byte[] data) {
        try {
            byte bindResult = data[2];
            short localErrCode = Packet.byteArrayToShort(data, 3);

            short serErrCode = Packet.byteArrayToShort(data, 5);//Server返回错误码

            Log.d(TAG, "queryBindResult bind result=" + bindResult + ",localErrCode=" + localErrCode + ",serErrCode=" + serErrCode);

            if (serErrCode == 0) {//绑定成功
                RxBus.getDefault().post(new BleGattBindEvent(bindResult, localErrCode, serErrCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed app id written at index 3 by the bind, Wi-Fi and bind-check builders.
     */
    public byte getAppIdByte() {
        return 0x02;
    }

    /**
     * Builds a 12-byte bind frame: fa 02 78, the app id, account, password, the first five bytes
     * of uid at 6..10 and the checksum at 11. A uid that encodes to fewer than five bytes makes
     * the copy throw.
     */
    public byte[] getBindFourDevice(String uid, byte acc, byte pwd) {
        LogUtils.dTag(TAG, "startBindDevice token=" + uid);
         //如果UID 返回空值，发送默认值
        if (TextUtils.isEmpty(uid)) {
            // A null or empty uid is replaced by a fixed five-character default, so five id bytes
            // are available to copy.
            uid = "gXA2M";
        }

        byte[] payload = new byte[12];
        int index = 0;
        payload[index++] = (byte) 0xfa;
        payload[index++] = 0x02;
        payload[index++] = 0x78;

        payload[index++] = getAppIdByte();
        payload[index++] = acc;//账号
        payload[index++] = pwd;//密码

        byte[] bytes = new byte[5];
        System.arraycopy(uid.getBytes(), 0, payload, index, bytes.length);
        index += bytes.length;

        // index is 11 here, the last slot, which is the same position as the length-1 passed to
        // the checksum.
        payload[index++] = HexUtil.checksum(payload, payload.length - 1);

        return payload;
    }

    /**
     * Builds the 5-byte info query fe 02 80 02 plus a checksum; replies whose first byte is 0xff
     * are parsed by queryDeviceInfoByte.
     */
    public byte[] getDeviceInfoByte() {
        byte[] payload = new byte[5];

        int index = 0;
        payload[index++] = (byte) 0xfe;
        payload[index++] = 0x02;
        payload[index++] = (byte) 0x80;

        payload[index++] = 0x02;
        payload[index++] = HexUtil.checksum(payload, payload.length - 1);

        return payload;
    }

    /**
     * Asks the Wi-Fi set-up for its bind state: f6 02 78, app id, checksum. The reply arrives
     * with type 0xf7 (queryBindResult).
     */
    public byte[] checkSsidPasswordBind() {
        byte[] payload = new byte[5];

        int index = 0;
        payload[index++] = (byte) 0xf6;
        payload[index++] = 0x02;
        payload[index++] = 0x78;

        payload[index++] = getAppIdByte();
        payload[index++] = HexUtil.checksum(payload, payload.length - 1);

        return payload;
    }

    /**
     * Layout is fc 02 78 01, then the apn, account and password, each as a length byte followed by
     * its bytes, then the checksum. The size is the three field lengths plus 8, so apn "ab" with
     * an empty account and password gives 10 bytes.
     */
    public byte[] setAPNInfo(String apnName, String account, String pwd) {
        byte[] fieldBytes = apnName.getBytes();
        byte[] payload = new byte[fieldBytes.length + 5 + 1 + account.getBytes().length + 1 + pwd.getBytes().length + 1];
        int index = 0;
        payload[index++] = (byte) 0xfc;
        payload[index++] = 0x02;
        payload[index++] = 0x78;
        payload[index++] = 0x01;

        payload[index++] = (byte) fieldBytes.length;//apn
        System.arraycopy(fieldBytes, 0, payload, index, fieldBytes.length);
        index += fieldBytes.length;

        payload[index++] = (byte) account.getBytes().length;//username
        fieldBytes = account.getBytes();
        System.arraycopy(fieldBytes, 0, payload, index, fieldBytes.length);
        index += fieldBytes.length;

        payload[index++] = (byte) pwd.getBytes().length;//password
        fieldBytes = pwd.getBytes();
        System.arraycopy(fieldBytes, 0, payload, index, fieldBytes.length);
        index += fieldBytes.length;

        payload[index++] = HexUtil.checksum(payload, payload.length - 1);

        return payload;
    }

    /**
     * get ssid and pwd byte
     *
     * @param ssid  wifi ssid
     * @param pwd   wifi password
     * @param token app token
     * @param acc   appterminal account
     * @param pwd2  terminal paasword
     */
    public byte[] getSsidPassword(String ssid, String pwd, String token, byte acc, byte pwd2) {

        // Size is ssid + pwd + 14. For example, ssid "ab" and pwd "1234" give 20 bytes: ssid
        // length at 11, pwd at 15..18, checksum at 19. token must encode to at least 5 bytes.
        byte[] data = new byte[11 + 1 + ssid.getBytes().length + 1 + pwd.getBytes().length + 1];

        int index = 0;
        data[index++] = (byte) 0xf2;
        data[index++] = 0x02;
        data[index++] = 0x78;

        data[index++] = getAppIdByte();
        data[index++] = acc;//账号
        data[index++] = pwd2;//密码

        byte[] bytes = new byte[5];
        // Only five token bytes are copied, into indexes 6..10; the temporary array is used just
        // for its length.
        System.arraycopy(token.getBytes(), 0, data, index, bytes.length);
        index += bytes.length;

        byte[] ssidbuf = ssid.getBytes();
        data[index++] = (byte) ssidbuf.length;
        System.arraycopy(ssidbuf, 0, data, index, ssidbuf.length);
        index += ssidbuf.length;

        byte[] pwdBuf = pwd.getBytes();
        data[index++] = (byte) pwdBuf.length;
        System.arraycopy(pwdBuf, 0, data, index, pwdBuf.length);
        index += pwdBuf.length;

        data[index++] = HexUtil.checksum(data, data.length - 1);
        return data;
    }

    /**
     * Runs the teardown on a pool thread and returns at once, so the fields may still be set just
     * after the call. Disconnect and close happen only when a handle exists, and the
     * characteristic fields and flags are reset after that.
     */
    public void closeGatt() {
        LogUtils.dTag(TAG, "closeGatt ===========: ");

        ThreadUtil.startInPool(() -> {
            try {
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT);
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                }
                gattService = null;
                dataNotifyCharacteristic = null;
                dataInCharacteristic = null;
                dataOutCharacteristic = null;
                isGattConnect = false;

                // Clears the shared connect step and connecting flag held in BleUtil.
                BleUtil.btGattStep = 0;
                BleUtil.bleConnecting = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Needs 25 bytes: the 20-byte device ID at 3..22, then the new and old APN ability bytes at 23
     * and 24, which are posted together on RxBus.
     */
    public void getAPNInfo(byte[] data) {
        if (data == null || data.length < 25) {
            LogUtils.eTag(TAG, "getAPNInfo length too short");
            return;
        }
        int index = 3;
        byte[] deviceIDData = new byte[20];
        System.arraycopy(data, index, deviceIDData, 0, deviceIDData.length);
        String deviceID = HexUtil.bytesToString(deviceIDData);

        byte apnAbility = data[23];
        byte oldApnAbility = data[24];
        BleAPNDataEvent event = new BleAPNDataEvent(deviceID, apnAbility, oldApnAbility);
        RxBus.getDefault().post(event);
    }

    /**
     * 添加包头0x7B、包长和状态0xB1，末尾追加校验和
     * 包长为包含包头和包尾的总长
     */
    public byte[] addHeaderByte(byte[] data) {

        // Four bytes are added: the 0x7b header, the length, the 0xb1 status and the trailing
        // checksum. For example, 3 data bytes give a 7-byte packet with 7 in byte 1 and the
        // checksum at index 6.
        int packetLength = data.length + 4;

        byte[] packet = new byte[packetLength];

        int index = 0;
        byte mainCmd = 0x7b;
        packet[index++] = mainCmd;
        packet[index++] = (byte) packetLength;
        packet[index++] = (byte) 0xb1;
        System.arraycopy(data, 0, packet, index, data.length);

        int checkSum = HexUtil.checksum(packet, packet.length - 1);
        // index is 3 here, so index + data.length is the last slot.
        packet[index + data.length] = (byte) checkSum;
        return packet;
    }

}
