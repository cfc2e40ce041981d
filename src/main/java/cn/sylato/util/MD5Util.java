/*
 * Computes MD5 digests of strings and of file contents and renders them through one hex formatter;
 * each call gets a fresh MessageDigest, so no digest state is shared between calls.
 */
package cn.sylato.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as 32 lower-case hex digits.
 */
public class MD5Util {

    private static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns a negative byte into 0-255 before formatting, so -1 prints
            // as "ff" rather than a sign-extended value, and %02x pads 10 to "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String string2MD5(String str) {
        // getBytes() without a charset uses the platform default, so the same text gives the same
        // hash only under the same default charset.
        return toHex(md5().digest(str.getBytes()));
    }

    /**
     * "" when the file cannot be read.
     */
    public static String getFileMD5String(File file) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of stream; only the len bytes just read are fed, so a short
            // last read of 100 bytes hashes those 100 and not the rest of the buffer.
            while ((len = in.read(buf)) > 0) {
                digest.update(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return toHex(digest.digest());
    }
}
