package standin.phone;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.impl.CameraCaptureSessionImpl;
import android.os.Handler;
import android.view.Surface;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/**
 * Stands in for the phone camera's sensor where Robolectric's camera2 session sends nothing: while
 * a repeating request runs, the camera exposes a frame into each of its target surfaces ten times a
 * second. What it sees (pointAt) is what the frames show (ShadowCameraImage fills their planes).
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowCameraSession extends ShadowCameraCaptureSessionImpl {
    // The scene before the lens: luminance, row by row.
    static volatile byte[] scene;
    static volatile int sceneWidth, sceneHeight;
    // The sessions whose sensor runs: the process's end (ProcessRestart) stops those never closed.
    private static final Set<ShadowCameraSession> exposing = ConcurrentHashMap.newKeySet();
    private ScheduledExecutorService sensor;

    /** Points the phone's camera at a scene of this luminance (width x height, row by row). */
    public static void pointAt(byte[] luminance, int width, int height) {
        sceneWidth = width;
        sceneHeight = height;
        scene = luminance;
    }

    @Implementation
    @Override
    protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
            throws CameraAccessException {
        expose(request);
        return super.setRepeatingRequest(request, callback, handler);
    }

    @Implementation
    @Override
    protected int setSingleRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback)
            throws CameraAccessException {
        expose(request);
        return super.setSingleRepeatingRequest(request, executor, callback);
    }

    @Implementation
    @Override
    protected void close() {
        stop();
        super.close();
    }

    private synchronized void expose(CaptureRequest request) {
        stop();
        sensor = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "phone-camera");
            thread.setDaemon(true);
            return thread;
        });
        sensor.scheduleAtFixedRate(() -> {
            for (Surface target : request.getTargets()) {
                try {
                    target.unlockCanvasAndPost(target.lockCanvas(null));
                } catch (RuntimeException e) {
                    // a surface that was released meanwhile takes no frame
                }
            }
        }, 100, 100, TimeUnit.MILLISECONDS);
        exposing.add(this);
    }

    private synchronized void stop() {
        if (sensor != null) {
            sensor.shutdownNow();
            sensor = null;
        }
        exposing.remove(this);
    }

    /** The camera stops with the app's process: no frame of an earlier test reaches the next one. */
    public static void stopAll() {
        for (ShadowCameraSession session : exposing) {
            session.stop();
        }
    }
}
