/*
 * Computes MD5 digests of strings encoded as UTF-8, as raw bytes or as hex text built by HexUtil.
 * md5Hex delegates to md5Bytes and returns null when the input is null or hashing fails.
 */
package app.utils;

import java.security.MessageDigest;

import ble.HexUtil;

/**
 * 提供字符串和字节数组的MD5转换。
 */
public class Md5Utils {
    private static DefaultHelper defaultHelper = new DefaultHelper();

    /**
     * 得到输入串的MD5值，以16进制表示。
     */
    public static String md5Hex(String str) {
        if (str == null)
            return null;
        byte[] bytes = md5Bytes(str);
        if (bytes == null)
            return null;
        return HexUtil.bytesToHex(bytes);
    }

    /**
     * 得到输入串的MD5值
     */
    public static byte[] md5Bytes(String str) {
        if (str == null)
            return null;
        byte[] bytes = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes("utf-8"));
            bytes = digest.digest();
        } catch (Exception e) {
            // 使用系统自带MD5算法发生异常。
            e.printStackTrace();
        }
        // Null here means getInstance or the encoding threw; the stack trace is printed and
        // nothing is rethrown.
        return bytes;
    }
}
