package app.net;

import java.util.Base64;

/**
 * Base64 text of binary values, such as the HMAC-SHA1 digest of a password.
 */
public class ByteCodec {

    public static byte[] encode(byte[] data) {
        return Base64.getEncoder().encode(data);
    }
}
