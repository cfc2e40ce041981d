package ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.ParcelUuid;

/**
 * BLE link used to set up a camera without a connection: frames to the camera are sent as
 * advertisements, and the camera's answers come back as scan results through the scan callback.
 * A frame's first two bytes (frame type and BLE type) go out as the manufacturer id of the
 * advertisement, the rest as its data, the same layout the camera answers in.
 */
public class BleManager {
    public static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid SERVICE_DATA_UUID = ParcelUuid.fromString("0000fff6-0000-1000-8000-00805f9b34fb");

    private static BleManager instance;
    private BluetoothAdapter adapter;
    private ScanCallback scanCallback;
    private final Scanner scanner = new Scanner();
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * serviceUuid, serviceDataUuid and manufacturerId name the camera's answers; BleUtil reads
     * them from the scan records itself.
     */
    public void init(Context context, ParcelUuid serviceUuid, ParcelUuid serviceDataUuid, int manufacturerId) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager.getAdapter();
    }

    public void setScanCallback(ScanCallback callback) {
        scanCallback = callback;
    }

    public Scanner getScanner() {
        return scanner;
    }

    /**
     * Replaces the frame being advertised. Nothing is sent while Bluetooth is off.
     */
    public void startAdvertising(byte[] frame) {
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            return;
        }
        advertiser.stopAdvertising(advertiseCallback);
        int manufacturerId = (frame[0] & 0xFF) | ((frame[1] & 0xFF) << 8);
        byte[] data = new byte[frame.length - 2];
        System.arraycopy(frame, 2, data, 0, data.length);
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
                .setConnectable(false)
                .build();
        AdvertiseData advertiseData = new AdvertiseData.Builder()
                .addManufacturerData(manufacturerId, data)
                .build();
        advertiser.startAdvertising(settings, advertiseData, advertiseCallback);
    }

    public void stopAdvertising() {
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        if (advertiser != null) {
            advertiser.stopAdvertising(advertiseCallback);
        }
    }

    /**
     * Scanning on or off; results go to the callback given to setScanCallback.
     */
    public class Scanner {
        private boolean scanning;

        public boolean isScanning() {
            return scanning;
        }

        public void setScanning(boolean scanning) {
            BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
            if (leScanner == null) {
                return;
            }
            if (scanning) {
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build();
                leScanner.startScan(null, settings, scanCallback);
            } else {
                leScanner.stopScan(scanCallback);
            }
            this.scanning = scanning;
        }
    }
}
