/*
 * Keeps six static flags for runtime permissions and notification access, and isOpenAll reports
 * whether all of them hold. The flags start false and change only when checkPermission runs, so a
 * caller reads stale values unless it checks again first, for example after returning from a
 * settings page. goToNotification and goToSetting open system pages where the user can grant what
 * is missing.
 */
package cn.sylato.mv.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import cn.sylato.UbiaApplication;

import com.blankj.utilcode.util.PermissionUtils;

/**
 * The permissions the "authority" page lists. checkPermission refreshes the flags.
 */
public class PermissionManagement {

    public static boolean hasLocation;
    public static boolean hasMic;
    public static boolean hasNotification;
    public static boolean hasShoot;
    public static boolean hasStorage;
    public static boolean hasBle;

    public static void checkPermission() {
        hasLocation = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
        hasMic = PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO);
        // Notifications are an app setting rather than a runtime grant, and are read through
        // UbiaApplication.context, which must be set before this runs.
        hasNotification = NotificationManagerCompat.from(UbiaApplication.context).areNotificationsEnabled();
        hasShoot = PermissionUtils.isGranted(Manifest.permission.CAMERA);
        // From Android 13 the media read permissions replace the legacy storage one; when two
        // permissions are passed, both must be granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasStorage = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            hasStorage = PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Bluetooth needs a runtime permission only from Android 12.
        hasBle = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || PermissionUtils.isGranted(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    /**
     * Before the first checkPermission every flag is false, so this returns false.
     */
    public static boolean isOpenAll() {
        return hasLocation && hasMic && hasNotification && hasShoot && hasStorage && hasBle;
    }

    public static void goToNotification(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }

    public static void goToSetting(Activity activity) {
        // Opens this app's details page, where the user can switch on permissions that can no
        // longer be requested from the app.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
