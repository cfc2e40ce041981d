package standin.camera;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

/**
 * Stands in for the phone's BLE scanner among the cameras nearby: a scan keeps its callback as
 * Robolectric's shadow does, and hears what the cameras of CameraNetwork advertise.
 */
@Implements(BluetoothLeScanner.class)
public class ShadowBleScanner extends ShadowBluetoothLeScanner {

    @Implementation
    @Override
    protected void startScan(List<ScanFilter> filters, ScanSettings settings, ScanCallback callback) {
        super.startScan(filters, settings, callback);
        CameraNetwork.bleScanStarted();
    }
}
