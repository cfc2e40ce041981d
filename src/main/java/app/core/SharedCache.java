/*
 * Caches text content per cache name in SharedPreferences, keyed by an SDK version and CPU type
 * pair. For each name and key, one preference string holds a JSON array of entries, encrypted with
 * ByteCipher and encoded with CodecUtil. Reads go through readStored, loadString and parseList,
 * and writes go through toJsonArray, writeStored and storeString. Instances are shared per name
 * through EntryRegistry and obtained only via getInstance. storeContent reads the whole list,
 * changes or appends one entry, and writes the whole list back.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SharedCache {
    private CacheKey source;

    private SharedCache(CacheKey source) {
        this.source = source;
    }

    /**
     * The first CacheKey registered under a name wins, and later keys with the same name get that
     * instance; a null key or empty name returns null.
     */
    public static SharedCache getInstance(CacheKey key) {
        if (key != null && !TextUtils.isEmpty(key.getName())) {
            if (EntryRegistry.instances.get(key.getName()) == null) {
                EntryRegistry.instances.put(key.getName(), new SharedCache(key));
            }
            return EntryRegistry.instances.get(key.getName());
        }
        return null;
    }

    private static String readStored(Context context, String name, String key) {
        // The preferences file name is a fixed prefix plus the hash of the cache name, and each
        // key gets an ik prefix, so each cache name maps to its own file through the hash.
        return loadString(context, "C7ADB20F22F238708BA5EE26D0401DB9" + KeyHasher.hash(name), "ik" + key);
    }

    private static String loadString(Context context, String prefsName, String key) {
        // A null context or empty key returns an empty string without reading preferences;
        // otherwise the stored text is decoded, decrypted and turned back into a string.
        if (context == null || TextUtils.isEmpty(key)) {
            return "";
        }
        // Mode 0 is Context.MODE_PRIVATE.
        String string = context.getSharedPreferences(prefsName, 0).getString(key, "");
        byte[] encrypted = CodecUtil.decode(string);
        byte[] plain = ByteCipher.decrypt(encrypted);
        return CodecUtil.bytesToString(plain);
    }

    private static void writeStored(Context context, String name, String key, String value) {
        if (value == null || TextUtils.isEmpty(name)) {
            return;
        }
        storeString(context, "C7ADB20F22F238708BA5EE26D0401DB9" + KeyHasher.hash(name), "ik" + key, value);
    }

    private static void storeString(Context context, String prefsName, String key, String value) {
        if (context == null || TextUtils.isEmpty(key) || TextUtils.isEmpty(prefsName)) {
            return;
        }
        // An empty value is skipped, so storing it leaves the previous value in place.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        byte[] plain = CodecUtil.stringToBytes(value);
        byte[] encrypted = ByteCipher.encrypt(plain);
        String encoded = CodecUtil.encode(encrypted);
        SharedPreferences.Editor edit = context.getSharedPreferences(prefsName, 0).edit();
        edit.putString(key, encoded);
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        edit.commit();
    }

    /**
     * Returns null when the context or name is missing or when entries exist but none matches, and
     * an empty string when nothing parsable is stored. Example: with entries ("5.0","arm") and
     * ("6.0","x86"), a lookup with an empty version and x86 returns the second entry's content.
     */
    public final String findContent(Context context, String sdkVersion, String cpuType, String key) {
        if (context == null || this.source == null) {
            return null;
        }
        if (TextUtils.isEmpty(this.source.getName())) {
            return null;
        }
        List<SdkEntry> parseList = SdkEntry.parseList(readStored(context, this.source.getName(), key));
        if (parseList.size() == 0) {
            return "";
        }
        for (int i = 0; i < parseList.size(); i++) {
            SdkEntry sdkEntry = parseList.get(i);
            if (sdkEntry.matches(sdkVersion, cpuType)) {
                return sdkEntry.content;
            }
        }
        return null;
    }

    /**
     * Updates the first matching entry or appends a new one, then rewrites the whole array.
     * Because toJsonArray drops entries with empty content, storing empty content for a match
     * deletes that entry from storage.
     */
    public final void storeContent(Context context, String sdkVersion, String cpuType, String key, String content) {
        if (context == null || this.source == null || TextUtils.isEmpty(this.source.getName())) {
            return;
        }
        List<SdkEntry> parseList = SdkEntry.parseList(readStored(context, this.source.getName(), key));
        for (int i = 0; i < parseList.size(); i++) {
            SdkEntry sdkEntry = parseList.get(i);
            if (sdkEntry.matches(sdkVersion, cpuType)) {
                sdkEntry.content = content;
                writeStored(context, this.source.getName(), key, SdkEntry.toJsonArray(parseList).toString());
                return;
            }
        }
        parseList.add(new SdkEntry(sdkVersion, cpuType, content));
        writeStored(context, this.source.getName(), key, SdkEntry.toJsonArray(parseList).toString());
    }

    /**
     * Maps cache names to their shared instances; only getInstance fills it.
     */
    final static class EntryRegistry {
        public static Map<String, SharedCache> instances = new HashMap<>();

    }

    private static final class SdkEntry {
        private String sdkVersion;
        private String cpuType;
        private String content;

        public SdkEntry(String sdkVersion, String cpuType, String content) {
            this.sdkVersion = sdkVersion;
            this.cpuType = cpuType;
            this.content = content;
        }

        /**
         * optString turns missing fields into empty strings.
         */
        private static SdkEntry fromJson(JSONObject json) {
            try {
                String version = json.optString("sdkVersion");
                String cpu = json.optString("cpuType");
                String text = json.optString("content");
                return new SdkEntry(version, cpu, text);
            } catch (Throwable th) {
                return null;
            }
        }

        /**
         * A malformed element aborts parsing and returns an empty list, which discards the entries
         * parsed so far.
         */
        public static List<SdkEntry> parseList(String json) {
            if (TextUtils.isEmpty(json)) {
                return new ArrayList();
            }
            List<SdkEntry> arrayList = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    arrayList.add(fromJson(array.getJSONObject(i)));
                }
                return arrayList;
            } catch (Throwable th) {
                return new ArrayList();
            }
        }

        /**
         * Entries that are null or have empty content are left out of the array.
         */
        public static JSONArray toJsonArray(List<SdkEntry> list) {
            if (list == null) {
                return new JSONArray();
            }
            JSONArray array = new JSONArray();
            for (SdkEntry sdkEntry : list) {
                if (sdkEntry != null && !TextUtils.isEmpty(sdkEntry.content)) {
                    array.put(sdkEntry.toJson());
                }
            }
            return array;
        }

        private JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("sdkVersion", this.sdkVersion);
                json.put("cpuType", this.cpuType);
                json.put("content", this.content);
                return json;
            } catch (Throwable th) {
                return new JSONObject();
            }
        }

        // An empty argument matches any value.
        public final boolean matches(String version, String cpu) {
            // Example: for an entry ("5.0","arm"), matches("", "arm") substitutes 5.0 for the
            // version and returns true, while matches("6.0", "") returns false.
            String ownVersion = this.sdkVersion;
            if (TextUtils.isEmpty(version)) {
                version = ownVersion;
            }
            String ownCpu = this.cpuType;
            if (TextUtils.isEmpty(cpu)) {
                cpu = ownCpu;
            }
            return this.sdkVersion.equals(version) && this.cpuType.equals(cpu);
        }
    }


}
