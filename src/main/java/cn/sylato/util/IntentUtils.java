/*
 * Builds intents for system settings screens and starts them from the held context.
 * jumpAutoRunPage picks an auto-start screen for the phone's maker from Build.MANUFACTURER. It
 * falls back to jumpPermissionPage, the app's details page in system settings, when no maker
 * matches or starting that screen throws.
 */
package cn.sylato.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system pages where the user grants this app its permissions or lets it start on its
 * own.
 */
public class IntentUtils {

    private final Context context;

    public IntentUtils(Context context) {
        this.context = context;
    }

    public void jumpPermissionPage() {
        // The package: URI carrying this app's package name selects whose details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the call start from a non-activity context such as the application
        // context; without it startActivity from such a context throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The maker's auto-start manager where the phone has one, the app's settings page otherwise.
     */
    public void jumpAutoRunPage() {
        // Lower-casing first makes the contains() checks ignore case, and a substring match means
        // a name that merely includes the maker still matches that branch.
        String brand = Build.MANUFACTURER.toLowerCase();
        ComponentName component = null;
        if (brand.contains("xiaomi")) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (brand.contains("oppo")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (brand.contains("vivo")) {
            component = new ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity");
        }
        // component stays null for any other maker, which goes straight to the fallback below.
        if (component != null) {
            try {
                // The return skips the fallback only when startActivity succeeds; an absent or
                // unexported activity throws (for example ActivityNotFoundException or
                // SecurityException) and ends up in the catch.
                context.startActivity(new Intent().setComponent(component).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        jumpPermissionPage();
    }
}
