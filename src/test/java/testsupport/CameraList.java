package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.cache.DeviceDatabase;
import app.device.P4PClientThread;

import device.CameraDevice;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import manager.DeviceManager;

import org.robolectric.RuntimeEnvironment;

import standin.camera.CameraNetwork;

/**
 * Cameras on the user's device list as the main screen leaves them: a row in the device database
 * and the CameraDevice built from it in DeviceManager.devices. The camera stand-in answers for the
 * UID with its factory password, which the row carries.
 */
public final class CameraList {
    private CameraList() {
    }

    /** A camera of the given kind (vrexttype, deviceType) on the list, owned by the user. */
    public static CameraDevice add(String uid, String name, int vrexttype, int deviceType) {
        Context context = RuntimeEnvironment.getApplication();
        DeviceDatabase db = new DeviceDatabase(context);
        db.addDevice(name, uid, "", "admin", CameraNetwork.camera(uid).password, 0, 0, 0, 1, "", "owner", 1, 0, "", 0, 0,
                1, 0, false, 0, 0, 0, 0, 0, 0, 0, "", vrexttype, 0, 0, 0, deviceType);
        CameraDevice device = db.getDevice(uid);
        DeviceManager.devices.add(device);
        return device;
    }

    /**
     * Forgets the list and the cameras; for @After, once the screens are destroyed and the
     * connections they started have reached the network (else one would bring its camera back).
     */
    public static void clear() {
        DeviceManager.devices.clear();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof P4PClientThread) {
                try {
                    thread.join(10_000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        CameraNetwork.reset();
    }

    /**
     * Runs the main looper until the condition holds, at most 30 s (ample for a slow machine). The
     * looper's clock, which Robolectric otherwise holds still, keeps pace with real time meanwhile,
     * as the cameras and the app's worker threads do.
     */
    public static void await(String what, BooleanSupplier condition) {
        long start = System.currentTimeMillis();
        long last = start;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain for " + what, last - start < 30_000);
            Thread.yield();
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Lets the given real time pass, with the main looper running as in await. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        await(ms + " ms", () -> System.currentTimeMillis() >= end);
    }
}
