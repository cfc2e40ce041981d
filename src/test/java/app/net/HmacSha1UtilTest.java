/*
 * Checks HmacSha1Util against two separate HMAC-SHA1 sources: a hand-built construction over the
 * JDK's SHA-1 and javax.crypto.Mac. Raw digests are compared byte for byte. The Base64 variant is
 * compared with the JDK's basic encoder, and with an empty key it must return an empty string.
 */
package app.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/** The password hash that registration and login send, against HMAC-SHA1 computed here. */
public class HmacSha1UtilTest {

    /** HMAC-SHA1 (RFC 2104) from the JDK's SHA-1, for keys of up to one 64-byte block. */
    private static byte[] hmac(byte[] key, byte[] message) throws Exception {
        // Keys shorter than the 64-byte block are padded with zero bytes. A longer key would have
        // to be hashed first, which this helper does not do, so the long-key test uses Mac
        // instead.
        byte[] inner = new byte[64];
        byte[] outer = new byte[64];
        for (int i = 0; i < 64; i++) {
            byte k = i < key.length ? key[i] : 0;
            inner[i] = (byte) (k ^ 0x36);
            outer[i] = (byte) (k ^ 0x5c);
        }
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(inner);
        // digest(message) hashes the inner pad followed by the message and resets sha1, so the
        // outer pass starts from a clean state.
        byte[] innerHash = sha1.digest(message);
        sha1.update(outer);
        // The result is SHA-1 over the outer pad followed by the inner hash.
        return sha1.digest(innerHash);
    }

    @Test
    public void rawHmacWithTheEmptyKeyThatRegistrationUses() throws Exception {
        byte[] expected = hmac(new byte[0], "Secret-pass1".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(expected, HmacSha1Util.hmacSha1Raw("Secret-pass1", ""));
    }

    @Test
    public void rawHmacWithAKeyLongerThanABlockHashesTheKeyFirst() throws Exception {
        // 100 characters is more than one 64-byte block, so this key goes through the branch that
        // hashes the key before padding.
        char[] longKey = new char[100];
        Arrays.fill(longKey, 'k');
        String key = new String(longKey);
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        assertArrayEquals(mac.doFinal("message".getBytes(StandardCharsets.UTF_8)),
                HmacSha1Util.hmacSha1Raw("message", key));
    }

    @Test
    public void base64HmacAndItsEmptyKeyFailure() throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("key".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String expected = Base64.getEncoder().encodeToString(mac.doFinal("body".getBytes(StandardCharsets.UTF_8)));
        // The standard alphabet with = padding is expected, as Base64.getEncoder produces it.
        assertEquals(expected, HmacSha1Util.hmacSha1("key", "body"));
        assertEquals("", HmacSha1Util.hmacSha1("", "body"));
    }
}
