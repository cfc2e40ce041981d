/*
 * Byte helpers for packet data: an all-zero check, text up to the first zero byte, and byte-order
 * swaps.
 */
package cn.sylato.util;

public class ByteUtil {

    /**
     * The text stops at the first zero byte.
     */
    public static String getString(byte[] data) {
        return StringUtils.getStringFromByte(data);
    }

    public static boolean isZero(byte[] data) {
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Swaps the bytes on every call, so 0x1234 becomes 0x3412.
     */
    public static short htons(short value) {
        return Short.reverseBytes(value);
    }

    public static int htonl(int value) {
        return Integer.reverseBytes(value);
    }
}
