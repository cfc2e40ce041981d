/*
 * Wraps one private SharedPreferences file named by prefsName. Reads come straight from it, while
 * puts and removes are staged in one lazily created editor until commit writes them. When commit
 * is not in timestamped mode, it also stores the commit time as a long under "t", so putString and
 * remove refuse that key. With a null context, prefs stays null, reads return "", writes do
 * nothing and commit returns true.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.sylato.util.StringUtils;

public class SharedPrefsHelper {


    public SharedPreferences prefs = null;
    public SharedPreferences.Editor  editor = null;
    // When true, commit() does not write the "t" timestamp entry
    public boolean timestamped;
    public Context context;
    public String prefsName;


    public SharedPrefsHelper(Context ctxt,
                             String uid,
                             String prefsName,
                             boolean isShareUser, boolean writetimeStamped) {

        this.timestamped = writetimeStamped;
        this.prefsName = prefsName;

        context = ctxt;

        if (context != null) {
            prefs = context.getSharedPreferences(prefsName
                    , Context.MODE_PRIVATE);
        }

    }

    /**
     * The editor is created once and kept after commit, so later puts and removes go through the
     * same editor.
     */
    private void ensureEditor() {
        if (editor == null && prefs != null) {
            editor = prefs.edit();
        }
    }

    /**
     * Returns "" when prefs is null or the key holds no value.
     */
    public String getString(String key) {
        String result = "";
        if (prefs != null) {
            result = prefs.getString(key, "");
            if (StringUtils.isEmpty(result)) {
                result = "";
            }
        }
        return result;
    }

    /**
     * An empty key or "t" is dropped silently; otherwise the value is staged and stays unsaved
     * until commit.
     */
    public void putString(String key, String value) {
        if (StringUtils.isEmpty(key))
            return;
        // "t" is reserved for the commit timestamp
        if (key.equals("t"))
            return;
        ensureEditor();
        if (editor != null) {
            editor.putString(key, value);
        }
    }

    /**
     * success stays true when nothing was ever staged, because no editor exists then.
     */
    public boolean commit() {
        long t = System.currentTimeMillis();
        boolean success = true;
        if (editor != null) {
            if (!timestamped && prefs != null) {
                // The long stored under "t" is why getString("t") would fail: SharedPreferences
                // throws ClassCastException when getString reads a value that is not a String.
                editor.putLong("t", t);
            }
            // Editor.commit writes synchronously and returns false if the write fails.
            success = editor.commit();
        }
        if (prefs != null && context != null) {
            // prefs is fetched again after every commit; the editor is not replaced.
            prefs = context.getSharedPreferences(prefsName
                    , Context.MODE_PRIVATE);
        }
        return success;
    }

    /**
     * Uses the same guards as putString; the removal takes effect only at the next commit.
     */
    public void remove(String key) {
        if (StringUtils.isEmpty(key))
            return;
        if (key.equals("t"))
            return;
        ensureEditor();
        if (editor != null) {
            editor.remove(key);
        }
    }

}
