/*
 * Launches the app from a fresh install through Start.launch and walks a new user from the splash
 * to registration. The privacy dialog shown first is accepted. The notification permission request
 * that follows is granted by hand and fed back through onRequestPermissionsResult. After a second
 * of main-looper time, the splash must have started RegisterNameActivity and be finishing, and
 * that screen must build from the intent it was given.
 */
package cn.sylato.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.sylato.activity.register.RegisterNameActivity;
import cn.welvefen.ybox.R;
import cn.welvefen.ybox.Start;

import testsupport.Taps;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SplashActivityTest {

    @Test
    public void newUserAcceptsPrivacyAndGoesToRegistration() throws Exception {
        // Start.launch returns the first activity the app opens, which must be the splash.
        Activity splash = Start.launch().get();
        assertTrue(splash instanceof SplashActivity);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        Taps.tap(privacy.getWindow().getDecorView(), splash.getString(R.string.ok));
        // Runs the work the tap posted, so the permission request is made.
        shadowOf(Looper.getMainLooper()).idle();
        // On API 33+ the app asks for notifications next; the user allows it.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Grants the permissions in the application's shadow too, so later permission checks agree
        // with the result passed next.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Gives the splash one second of looper time to move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RegisterNameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        Robolectric.buildActivity(RegisterNameActivity.class, next).setup();
    }
}
