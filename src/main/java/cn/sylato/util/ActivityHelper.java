/*
 * Does per-screen chores around one Context. The config getters and setters pass straight to the
 * PreferenceUtil singleton, so a value written through one helper is read by every other. Toasts
 * go through ToastUtils, while the dialog and the OSS client use the held context.
 */
package cn.sylato.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;

import cn.sylato.oss.OssService;
import cn.welvefen.ybox.R;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Per-screen helper: the "config" preferences (see PreferenceUtil), toasts, a confirm dialog and
 * the OSS client.
 */
public class ActivityHelper {

    /**
     * Held for the dialog and the OSS client, so the helper keeps that context alive as long as it
     * lives.
     */
    private final Context context;

    public ActivityHelper(Context context) {
        this.context = context;
    }

    /**
     * Null when the key was never saved.
     */
    public String getConfig(String key) {
        return PreferenceUtil.getInstance().getString(key);
    }

    public int getIntConfig(String key) {
        return PreferenceUtil.getInstance().getInt(key);
    }

    public boolean getBooleanConfig(String key) {
        // An unsaved key reads as false.
        return getBooleanConfig(key, false);
    }

    public boolean getBooleanConfig(String key, boolean def) {
        return PreferenceUtil.getInstance().getBoolean(key, def);
    }

    public void saveConfig(String key, String value) {
        PreferenceUtil.getInstance().putString(key, value);
    }

    public void saveConfig(String key, int value) {
        PreferenceUtil.getInstance().putInt(key, value);
    }

    public void saveConfig(String key, boolean value) {
        PreferenceUtil.getInstance().putBoolean(key, value);
    }

    public void removeConfig(String key) {
        PreferenceUtil.getInstance().remove(key);
    }

    // Toasts from any thread; ToastUtils posts them to the main thread.
    public void showMessage(int resId) {
        ToastUtils.showShort(resId);
    }

    public void showMessage(String message) {
        ToastUtils.showShort(message);
    }

    public void showMessageLong(int resId) {
        ToastUtils.showLong(resId);
    }

    public void showMessageLong(String message) {
        ToastUtils.showLong(message);
    }

    /**
     * OK and cancel both close the dialog and report which was pressed.
     */
    public void showDialog(String title, String message, final ShowDialogCallback callback) {
        // context must be able to show a window, such as an Activity. Closing the dialog with back
        // or a touch outside calls neither listener, so callback is then never called.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(true);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback(false);
                    }
                })
                .show();
    }

    public boolean isSDCardValid() {
        // A card mounted read-only reports a different state and counts as not valid.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when version is lower than minVersion, comparing the dot-separated numbers in turn;
     * non-digits in a part are ignored.
     */
    public boolean getMinVer(String version, String minVersion) {
        String[] cur = version.split("\\.");
        String[] min = minVersion.split("\\.");
        // The shorter list is padded with zeros, so "1.2" equals "1.2.0" and the result is false.
        for (int i = 0; i < Math.max(cur.length, min.length); i++) {
            int c = i < cur.length ? parsePart(cur[i]) : 0;
            int m = i < min.length ? parsePart(min[i]) : 0;
            // The first differing part decides. "1.2.10" against "1.2.9" compares 10 with 9 and
            // gives false, where a plain text comparison would order them the other way.
            if (c != m) {
                return c < m;
            }
        }
        return false;
    }

    private static int parsePart(String part) {
        // Keeps only the digits, so "3-beta" reads as 3 and "rc" reads as 0. A part with more
        // digits than an int holds makes parseInt throw.
        String digits = part.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    public OssService initOSS(String endPoint, String bucketName) {
        // cp defaults to 0.
        return initOSS(endPoint, bucketName, 0);
    }

    public OssService initOSS(String endPoint, String bucketName, int cp) {
        return new OssService(context, endPoint, bucketName, cp);
    }
}
