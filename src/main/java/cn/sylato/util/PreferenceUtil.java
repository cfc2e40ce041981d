/*
 * A lazily created singleton over the "config" preferences file; every getter and setter goes
 * through sp(), which opens the file from UbiaApplication.context if init has not run. Writes use
 * apply(), which updates memory at once and saves to disk in the background.
 */
package cn.sylato.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.UbiaApplication;

/**
 * The app's "config" preferences, shared with ActivityHelper's getConfig/saveConfig. Used before
 * init, it opens them through the application context.
 */
public class PreferenceUtil {

    private static PreferenceUtil instance;
    private SharedPreferences sp;

    public static synchronized PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept rather than the one passed in, so the singleton does not
        // hold on to an activity.
        sp = context.getApplicationContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        if (sp == null) {
            init(UbiaApplication.context);
        }
        return sp;
    }

    public String getString(String key) {
        // A missing key reads as null, not as an empty string.
        return sp().getString(key, null);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
