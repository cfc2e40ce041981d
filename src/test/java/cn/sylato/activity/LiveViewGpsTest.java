package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.welvefen.ybox.R;

import com.cysatec.activity.settings.AdvancedSettingActivity;
import com.cysatec.activity.settings.GsSettingActivity;
import com.cysatec.activity.settings.IncarPirSettingActivity;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.camera.CameraNetwork;
import standin.camera.SimulatedCamera;
import testsupport.CameraList;
import testsupport.Taps;

/** The live view of an in-car camera against the camera stand-in: its settings, G-sensor and front sensor among them. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewGpsTest {
    private static final String UID = "SCAM-000104";
    private final Context context = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @After
    public void tearDown() {
        while (!screens.isEmpty()) {
            screens.pop().pause().stop().destroy();
        }
        CameraList.clear();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.push(controller);
        return controller.get();
    }

    @Test
    public void theGSensorIsSetFromTheLiveView() {
        // An in-car camera (function bit 31 in its login block), opened as the device list opens one.
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("functions", 1 << 31);
        CameraList.add(UID, "Car", 0, 0);
        LiveViewGps live = open(LiveViewGps.class, new Intent(context, LiveViewGps.class).putExtra("device_uid", UID)
                .putExtra("isUnlockScreen", false));
        CameraList.await("the picture", () -> live.getSnapshot() != null);

        Taps.tap(live, context.getString(R.string.my_setting));
        AdvancedSettingActivity settings = open(AdvancedSettingActivity.class, shadowOf(live).getNextStartedActivity());
        // the rows show as the camera's status reply (961) tells what the camera is
        CameraList.await("the camera's status", () -> settings.settingVersionTv.length() > 0);
        assertEquals(View.VISIBLE, settings.settingGsRl.getVisibility());
        settings.settingGsRl.performClick();
        GsSettingActivity sensor = open(GsSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        sensor.DrivingSeekBar.setProgress(3);
        sensor.parkingSeekBar.setProgress(5);
        sensor.okBtn.performClick();
        CameraList.await("the camera's new G-sensor setting", () -> Integer.valueOf(3).equals(camera.settings.get("drivingSensitivity")));
        assertEquals(Integer.valueOf(5), camera.settings.get("parkingSensitivity"));
    }

    @Test
    public void theFrontSensorWatchesForMotionFromItsPanel() {
        // An in-car camera whose front radar is on and whose motion detection is off: its front
        // sensor's panel (the false alarm filter) sets it to watch for motion.
        SimulatedCamera camera = CameraNetwork.camera(UID);
        camera.settings.put("functions", 1 << 31);
        camera.settings.put("pir", 2);
        camera.settings.put("motion", 0);
        CameraList.add(UID, "Car", 0, 0);
        LiveViewGps live = open(LiveViewGps.class, new Intent(context, LiveViewGps.class).putExtra("device_uid", UID)
                .putExtra("isUnlockScreen", false));
        CameraList.await("the picture", () -> live.getSnapshot() != null);
        Taps.tap(live, context.getString(R.string.my_setting));
        AdvancedSettingActivity settings = open(AdvancedSettingActivity.class, shadowOf(live).getNextStartedActivity());
        CameraList.await("the camera's settings", () -> Taps.shows(settings, context.getString(R.string.page10_txtMotionDetectionSetting_front)));

        Taps.tap(settings, context.getString(R.string.page10_txtMotionDetectionSetting_front));
        IncarPirSettingActivity detection = open(IncarPirSettingActivity.class, shadowOf(settings).getNextStartedActivity());
        Taps.tap(detection, context.getString(R.string.false_alarm_detection));
        Taps.tap(detection, context.getString(R.string.page10_txtMotionDetectionSetting_front));
        CameraList.await("the camera's motion detection", () -> Integer.valueOf(3).equals(camera.settings.get("motion")));
    }
}
