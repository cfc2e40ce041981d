package cn.sylato.util;

import cn.sylato.UbiaApplication;
import cn.welvefen.ybox.R;

/**
 * String helpers. A country "number" is the 1-based position of its ISO code in
 * R.array.country_code_list, the same numbering the net check sends.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isDigital(String str) {
        return str != null && str.matches("[0-9]+");
    }

    public static String replaceNewLine(String str) {
        return str.replace("\r", "").replace("\n", "");
    }

    /**
     * The text stops at the first zero byte, as in the device's fixed-size string fields.
     */
    public static String getStringFromByte(byte[] data) {
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len);
    }

    /**
     * Two hex digits and a space for each of the first len bytes, e.g. "0A FF ".
     */
    public static String getHex(byte[] data, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X ", data[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 0 when the code is not in the list.
     */
    public static int getCurrentLocaltionISOCountryCodeNumber(String code) {
        String[] codes = UbiaApplication.context.getResources().getStringArray(R.array.country_code_list);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equalsIgnoreCase(code)) {
                return i + 1;
            }
        }
        return 0;
    }

    public static String getCurrentLocaltionISOCountryCodeString(int number) {
        String[] codes = UbiaApplication.context.getResources().getStringArray(R.array.country_code_list);
        if (number < 1 || number > codes.length) {
            return "";
        }
        return codes[number - 1];
    }
}
