/*
 * Builds and caches the picker's countries: getAll pairs two string arrays by index, looks up each
 * upper-cased ISO code in a JSON object of dialling codes and resolves a flag drawable by name.
 * toJson and fromJson turn one Country into a JSON string and back, with the flag carried as a
 * resource id.
 */
package com.sylato.country;

import android.content.Context;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A country of the picker: its name as the app shows it (country_name_list), its ISO code
 * (country_code_list, same position), its dialling code (raw country_dial_codes, by ISO code) and
 * its flag (drawable flag_ + ISO code).
 */
public class Country {
    /**
     * Null means not loaded yet; a list, even an empty one, counts as loaded and is returned as
     * is.
     */
    private static List<Country> countries;

    public String name;
    public String locale;
    public int code;
    public int flag;

    private Country(String name, String locale, int code, int flag) {
        this.name = name;
        this.locale = locale;
        this.code = code;
        this.flag = flag;
    }

    /**
     * Read once and kept until destroy(). A file or parse error goes to callback and leaves the
     * list empty.
     */
    public static List<Country> getAll(Context context, ExceptionCallback callback) {
        if (countries != null) {
            return countries;
        }
        // Assigned before any parsing, so a failed read still caches an empty list, and later
        // calls return it without retrying until destroy().
        countries = new ArrayList<>();
        Resources res = context.getResources();
        String[] names = res.getStringArray(cn.welvefen.ybox.R.array.country_name_list);
        String[] isoCodes = res.getStringArray(cn.welvefen.ybox.R.array.country_code_list);
        try {
            JSONObject dialCodes = new JSONObject(readRaw(res, cn.welvefen.ybox.R.raw.country_dial_codes));
            // Stops at the shorter array, so extra names or codes are dropped.
            for (int i = 0; i < names.length && i < isoCodes.length; i++) {
                String iso = isoCodes[i].toUpperCase(Locale.US);
                // getIdentifier gives 0 when no such drawable exists; for example "US" looks up
                // flag_us.
                int flag = res.getIdentifier("flag_" + iso.toLowerCase(Locale.US), "drawable", context.getPackageName());
                // optInt gives 0 when the ISO code has no entry in the JSON.
                countries.add(new Country(names[i], iso, dialCodes.optInt(iso), flag));
            }
        } catch (IOException e) {
            if (callback != null) {
                callback.onIOException(e);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onJSONException(e);
            }
        }
        return countries;
    }

    public static void destroy() {
        countries = null;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("locale", locale);
            json.put("code", code);
            json.put("flag", flag);
        } catch (JSONException e) {
            // A put failure is only logged, and the returned string then lacks the later keys.
            e.printStackTrace();
        }
        return json.toString();
    }

    public static Country fromJson(String text) {
        try {
            JSONObject json = new JSONObject(text);
            // Missing keys become "" or 0 instead of failing; only text that cannot be parsed
            // returns null.
            return new Country(json.optString("name"), json.optString("locale"), json.optInt("code"), json.optInt("flag"));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the whole raw resource as UTF-8; the finally block closes the stream even when a read
     * throws.
     */
    private static String readRaw(Resources res, int id) throws IOException {
        InputStream in = res.openRawResource(id);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at end of stream; the > 0 test also stops on a zero-byte read.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
