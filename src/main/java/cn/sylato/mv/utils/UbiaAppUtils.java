package cn.sylato.mv.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.sylato.UBell.BuildConfig;
import cn.sylato.util.PreferenceUtil;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.sylato.serverapi.type.UbiaApiType_UbiaAppEnum;

import java.util.UUID;

/**
 * Which app this build is (BuildConfig.APPID) and what the phone offers.
 */
public class UbiaAppUtils {

    public static boolean isXega() {
        return BuildConfig.APPID == UbiaApiType_UbiaAppEnum.UbiaApp_Xega.Val();
    }

    public static boolean isYbox() {
        return BuildConfig.APPID == UbiaApiType_UbiaAppEnum.UbiaApp_YBox.Val();
    }

    public static boolean isUcon() {
        return BuildConfig.APPID == UbiaApiType_UbiaAppEnum.UbiaApp_ucon.Val();
    }

    /**
     * Google Play services are usable, so Google maps and location can be used.
     */
    public static boolean isSupportGoogle(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static boolean isInstalledGooglePlay(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Store-review accounts get no rating prompt; this build names none.
     */
    public static boolean isAuditAccount(String userName) {
        return false;
    }

    /**
     * An id of this installation, made on first use and kept in the config preferences.
     */
    public static String getDeviceIdByApp() {
        String id = PreferenceUtil.getInstance().getString("DEVICE_ID_BY_APP");
        if (id == null) {
            id = UUID.randomUUID().toString();
            PreferenceUtil.getInstance().putString("DEVICE_ID_BY_APP", id);
        }
        return id;
    }
}
