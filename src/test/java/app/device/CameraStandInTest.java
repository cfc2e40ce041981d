package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import app.callback3.DeviceUiListener;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.VideoSink;

import cn.sylato.bean.DeviceInfo;
import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.sylato.vr.GLView;

import device.CameraDevice;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import manager.DeviceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.CameraNetwork;
import testsupport.CameraList;
import testsupport.Taps;

/**
 * A bound camera through the app's own classes and the camera stand-in: connect, the test picture
 * reaches a GLView through the decoder, and a PIR setting is kept by the camera and read back by
 * the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraStandInTest {
    private static final String UID = "SCAM-000001";

    @After
    public void tearDown() {
        CameraList.clear();
    }

    @Test
    public void liveViewShowsThePictureAndTheCameraKeepsASetting() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The device as the device list builds it.
        CameraDevice device = new CameraDevice(context);
        device.deviceInfo = new DeviceInfo(1, UID, "Door", UID, "admin", "admin", "", 0, 0, null, 1, "owner", "");
        DeviceManager.devices.add(device);

        // The live view's part: its GLView takes the decoded frames, and it connects with video
        // and audio, then asks for the stream once the camera is online.
        final GLView monitor = new GLView(context);
        device.addGlViewCallback2(new VideoSink() {
            public void getMp4Tracks(int type) {
            }

            public void updateYUV(int width, int height, byte[] data, int format) {
            }

            public void updateSensor0YUV(int width, int height, byte[] data, int format) {
                monitor.getRenderer().update(width, height, data, 19);
            }

            public void updateSensor1YUV(int width, int height, byte[] data, int format) {
            }

            public boolean interceptDecode() {
                return false;
            }
        });
        final BlockingQueue<Integer> states = new LinkedBlockingQueue<>();
        DeviceUiListenerProxy.getInstance().setDelegate(new DeviceUiListener() {
            public void DeviceStateCallbackToUiInterface(String did, int state) {
                states.add(state);
            }

            public void DeviceLoginCallbackToUiInterface(String did, byte[] function, byte[] exFunction, String alias) {
            }
        });
        device.startLiveViewWithAudio(true, true);
        Integer state = states.poll(5, TimeUnit.SECONDS);
        assertTrue("online state: " + state, state != null && (state == 4 || state == 5));
        device.setResolution(CameraDevice.defaultMode);

        Bitmap picture = null;
        for (int i = 0; i < 100 && picture == null; i++) {
            Thread.sleep(100);
            picture = monitor.getBitmap();
        }
        assertNotNull("no picture reached the GLView", picture);
        // the camera keeps its records in whole seconds, counted from before the picture came
        long pictureSecond = System.currentTimeMillis() / 1000;
        assertEquals(160, picture.getWidth());
        assertEquals(90, picture.getHeight());
        // The test picture brightens from left to right.
        assertTrue(Color.green(picture.getPixel(151, 45)) > Color.green(picture.getPixel(5, 45)) + 60);

        // On the settings screen the PIR sensitivity is chosen (its picker answers with the list
        // index); the screen sends it, the camera keeps it and the screen reads it back.
        AdvancedSettingActivity screen = Robolectric.buildActivity(AdvancedSettingActivity.class,
                new Intent(context, AdvancedSettingActivity.class).putExtra("dev_uid", UID)).setup().get();
        Taps.tap(screen, context.getString(R.string.activity_detection));
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("result", 3));
        String high = context.getResources().getStringArray(R.array.pirmode_quality)[3];
        for (int i = 0; i < 50 && !high.contentEquals(screen.settingPirTv.getText()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(3), CameraNetwork.camera(UID).settings.get("pir"));
        assertEquals(3, device.recordController.pirLevel);
        assertEquals(high, screen.settingPirTv.getText().toString());

        // Leaving the live view ends the stream, which the camera keeps as an SD record once it
        // has streamed into a second second.
        while (System.currentTimeMillis() / 1000 <= pictureSecond) {
            Thread.sleep(50);
        }
        device.stopAllStreams();
        assertEquals(1, CameraNetwork.camera(UID).records.size());
    }

    @Test
    public void releasingEventPlaybackStopsItOnThatCamera() {
        Context context = RuntimeEnvironment.getApplication();
        CameraDevice door = new CameraDevice(context, UID, "");
        CameraDevice porch = new CameraDevice(context, "SCAM-000002", "");
        door.setPlayback(true);
        // the manager last served the other camera
        porch.getUid();

        door.release();

        assertFalse(door.isPlayback());
    }
}
