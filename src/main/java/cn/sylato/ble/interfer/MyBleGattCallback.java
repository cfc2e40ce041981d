package cn.sylato.ble.interfer;

import android.bluetooth.BluetoothGattCallback;

/**
 * The GATT events BleGattModel passes on to the screen that connected the device.
 */
public class MyBleGattCallback extends BluetoothGattCallback {
}
