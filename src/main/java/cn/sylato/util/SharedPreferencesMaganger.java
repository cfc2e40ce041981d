/*
 * Stores every setting in one private "settings" preferences file through small typed get/put
 * helpers. Keys join a fixed prefix with a user name, device UID, version, product id or guide
 * name, so each value has its own entry. Getters return a fixed default for a key never written,
 * and setters write with apply(), which updates memory at once and saves in the background. The
 * class holds no state; each call fetches the preferences object from the context.
 */
package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings: push tokens, guide and badge flags, per-user playback defaults (keyed by the
 * user name), per-device flags (keyed by UID or version) and the share-permission presets.
 */
public class SharedPreferencesMaganger {

    /**
     * Within a process getSharedPreferences returns the same cached instance for the same name, so
     * fetching it on every access stays consistent.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * apply() returns nothing, so a failed disk write is not reported to the caller.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    private static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    // push tokens; key names the channel, e.g. "PUSH_REGID_XIAOMI"
    public static String getPushRegid(Context context, String key) {
        // Null when no token was saved under that key.
        return getString(context, key, null);
    }

    /**
     * The arguments run value then key, the reverse of the private putString; swapping them stores
     * the key's name as the token under the wrong key.
     */
    public static void setPushRegid(Context context, String regid, String key) {
        putString(context, key, regid);
    }

    public static String getDeviceToken(Context context) {
        return getString(context, "DEVICE_TOKEN", null);
    }

    public static void setDeviceToken(Context context, String token) {
        putString(context, "DEVICE_TOKEN", token);
    }

    /**
     * Each push service has its own token key, so setting one never clears another.
     */
    public static String getHwDeviceToken(Context context) {
        return getString(context, "HW_DEVICE_TOKEN", null);
    }

    public static void setHwDeviceToken(Context context, String token) {
        putString(context, "HW_DEVICE_TOKEN", token);
    }

    public static String getHrDeviceToken(Context context) {
        return getString(context, "HR_DEVICE_TOKEN", null);
    }

    public static void setHrDeviceToken(Context context, String token) {
        putString(context, "HR_DEVICE_TOKEN", token);
    }

    public static boolean isUpdatePushToken(Context context) {
        return getBoolean(context, "UPDATE_PUSH_TOKEN", false);
    }

    public static void setUpdatePushToken(Context context, boolean update) {
        putBoolean(context, "UPDATE_PUSH_TOKEN", update);
    }

    public static boolean isKeepLive(Context context) {
        return getBoolean(context, "KEEP_LIVE", false);
    }

    public static void setKeepLive(Context context, boolean keepLive) {
        putBoolean(context, "KEEP_LIVE", keepLive);
    }

    public static void setPushState(Context context, String uid, int state) {
        // One int per device, e.g. uid "ABC" is stored under PUSH_STATE_ABC.
        putInt(context, "PUSH_STATE_" + uid, state);
    }

    // guides: a guide is shown until it has been marked as done
    public static boolean isNeedGuile(Context context, String guide) {
        // The guide name itself is the key, with no prefix, and the default true reports a guide
        // that was never marked as still needed.
        return getBoolean(context, guide, true);
    }

    public static void setGuilded(Context context, String guide) {
        // Writing false is what ends the guide; the three-argument overload can write true to
        // bring it back.
        putBoolean(context, guide, false);
    }

    /**
     * needGuide true shows the guide again.
     */
    public static void setGuilded(Context context, String guide, boolean needGuide) {
        putBoolean(context, guide, needGuide);
    }

    public static boolean getBadge(Context context, String userName) {
        // Keyed by user name, so each account on the phone keeps its own flag; a null userName
        // turns into the key BADGE_null through string concatenation.
        return getBoolean(context, "BADGE_" + userName, false);
    }

    public static void setBadge(Context context, String userName, boolean show) {
        putBoolean(context, "BADGE_" + userName, show);
    }

    public static int getUserAuth(Context context, String userName) {
        // 0 when nothing was stored for this user.
        return getInt(context, "USER_AUTH_" + userName, 0);
    }

    public static void setUserAuth(Context context, String userName, int auth) {
        putInt(context, "USER_AUTH_" + userName, auth);
    }

    // per-user playback defaults
    public static boolean getDefaultMuteLive(Context context, String userName) {
        // Every per-user playback getter reads false (or 0 for quality) until a value is saved for
        // that user name.
        return getBoolean(context, "MUTE_LIVE_" + userName, false);
    }

    public static void setDefaultMuteLive(Context context, String userName, boolean mute) {
        putBoolean(context, "MUTE_LIVE_" + userName, mute);
    }

    public static boolean getDefaultMutePlayback(Context context, String userName) {
        return getBoolean(context, "MUTE_PLAYBACK_" + userName, false);
    }

    public static void setDefaultMutePlayback(Context context, String userName, boolean mute) {
        putBoolean(context, "MUTE_PLAYBACK_" + userName, mute);
    }

    public static boolean getDefaultAlarmRingMute(Context context, String userName) {
        return getBoolean(context, "ALARM_RING_MUTE_" + userName, false);
    }

    public static void setDefaultAlarmRingMute(Context context, String userName, boolean mute) {
        putBoolean(context, "ALARM_RING_MUTE_" + userName, mute);
    }

    public static boolean getDefaultAlarmVibrate(Context context, String userName) {
        return getBoolean(context, "ALARM_VIBRATE_" + userName, false);
    }

    public static void setDefaultAlarmVibrate(Context context, String userName, boolean vibrate) {
        putBoolean(context, "ALARM_VIBRATE_" + userName, vibrate);
    }

    /**
     * 0 is SD, anything else HD.
     */
    public static int getDefaultVideoQuality(Context context, String userName) {
        return getInt(context, "VIDEO_QUALITY_" + userName, 0);
    }

    public static void setDefaultVideoQuality(Context context, String userName, int quality) {
        putInt(context, "VIDEO_QUALITY_" + userName, quality);
    }

    public static boolean isUseSoundTouch(Context context, String userName) {
        return getBoolean(context, "SOUND_TOUCH_" + userName, false);
    }

    public static void useSoundTouch(Context context, String userName, boolean use) {
        putBoolean(context, "SOUND_TOUCH_" + userName, use);
    }

    public static boolean getTalkDuplex(Context context, String userName) {
        return getBoolean(context, "TALK_DUPLEX_" + userName, false);
    }

    public static void setTalkDuplex(Context context, String userName, boolean duplex) {
        putBoolean(context, "TALK_DUPLEX_" + userName, duplex);
    }

    /**
     * Screen brightness from 0 to 100; negative (the default) keeps the window's own.
     */
    public static float getBrightness(Context context) {
        // Stored as a float, unlike the other settings, and read with default -1, so a negative
        // value means no brightness was saved.
        return prefs(context).getFloat("BRIGHTNESS", -1);
    }

    public static void setBrightness(Context context, float brightness) {
        prefs(context).edit().putFloat("BRIGHTNESS", brightness).apply();
    }

    // per-device flags
    public static int getFwRedFlag(Context context, String key) {
        // key is appended as given, so the entry is FW_RED_ followed by whatever string the caller
        // passes.
        return getInt(context, "FW_RED_" + key, 0);
    }

    public static void setFwRedFlag(Context context, String key, int flag) {
        putInt(context, "FW_RED_" + key, flag);
    }

    public static void setFwDialogFlag(Context context, String version, int flag) {
        // Keyed by a version string rather than a UID, so every caller passing the same version
        // shares one value.
        putInt(context, "FW_DIALOG_" + version, flag);
    }

    public static int getDevicePir(Context context, String uid) {
        return getInt(context, "PIR_" + uid, 0);
    }

    public static void setDevicePir(Context context, String uid, int pir) {
        putInt(context, "PIR_" + uid, pir);
    }

    public static void setDevicePkg(Context context, String uid, int pkg) {
        putInt(context, "PKG_" + uid, pkg);
    }

    public static boolean getCalibration(Context context, String uid) {
        // False for a device that was never marked.
        return getBoolean(context, "CALIBRATION_" + uid, false);
    }

    public static void setCalibration(Context context, String uid, boolean calibration) {
        putBoolean(context, "CALIBRATION_" + uid, calibration);
    }

    // share-permission presets: one-based permission numbers joined by commas
    public static String getAdminPermission(Context context) {
        // The default holds the seven numbers 1 to 7; once setAdminPermission saves a string, that
        // string replaces the default entirely.
        return getString(context, "PERMISSION_ADMIN", "1,2,3,4,5,6,7");
    }

    public static void setAdminPermission(Context context, String permission) {
        putString(context, "PERMISSION_ADMIN", permission);
    }

    public static String getUserPermission(Context context) {
        // The user preset defaults to the first five numbers, a subset of the admin default.
        return getString(context, "PERMISSION_USER", "1,2,3,4,5");
    }

    public static void setUserPermission(Context context, String permission) {
        putString(context, "PERMISSION_USER", permission);
    }

    public static String getGuestPermission(Context context) {
        return getString(context, "PERMISSION_GUEST", "");
    }

    public static void setGuestPermission(Context context, String permission) {
        // Guest and custom presets have separate keys, so editing one leaves the other presets as
        // they were.
        putString(context, "PERMISSION_GUEST", permission);
    }

    public static String getCustomPermission(Context context) {
        return getString(context, "PERMISSION_CUSTOM", "");
    }

    public static void setCustomPermission(Context context, String permission) {
        putString(context, "PERMISSION_CUSTOM", permission);
    }

    // support tickets
    public static String getSobotToken(Context context) {
        return getString(context, "SOBOT_TOKEN", null);
    }

    public static String getTicketId(Context context, String productId) {
        // One ticket id per product id, null until setTicketId stores one.
        return getString(context, "TICKET_ID_" + productId, null);
    }

    public static void setTicketId(Context context, String productId, String ticketId) {
        putString(context, "TICKET_ID_" + productId, ticketId);
    }

    public static String getTicketTitle(Context context) {
        // A single title key shared by all products, unlike the per-product ticket ids.
        return getString(context, "TICKET_TITLE", null);
    }

    public static void setTicketTitle(Context context, String title) {
        putString(context, "TICKET_TITLE", title);
    }
}
