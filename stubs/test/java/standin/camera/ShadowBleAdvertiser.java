package standin.camera;

import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.util.SparseArray;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;

/**
 * Stands in for the radio between the phone's BLE advertiser and the cameras nearby: what the app
 * advertises is kept as Robolectric's shadow keeps it and reaches the cameras of CameraNetwork as a
 * frame (the manufacturer id's two bytes, then its data).
 */
@Implements(BluetoothLeAdvertiser.class)
public class ShadowBleAdvertiser extends ShadowBluetoothLeAdvertiser {

    @Implementation
    @Override
    protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseCallback callback) {
        super.startAdvertising(settings, data, callback);
        SparseArray<byte[]> frames = data.getManufacturerSpecificData();
        for (int i = 0; i < frames.size(); i++) {
            byte[] payload = frames.valueAt(i);
            byte[] frame = new byte[payload.length + 2];
            frame[0] = (byte) frames.keyAt(i);
            frame[1] = (byte) (frames.keyAt(i) >> 8);
            System.arraycopy(payload, 0, frame, 2, payload.length);
            CameraNetwork.bleHeard(frame);
        }
    }
}
