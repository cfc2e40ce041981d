/*
 * Computes HMAC-SHA1 in two ways. hmacSha1Raw builds the inner and outer pad construction by hand
 * on top of the sha1 helper and returns the raw digest bytes. hmacSha1 uses the platform Mac for
 * HmacSHA1 over UTF-8 key and message and returns the result as Base64 text. concat joins each pad
 * with its data for the hand-built path.
 */
package app.net;

import android.util.Base64;

import com.sylato.util.sha1;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacSha1Util {

    public HmacSha1Util() {
    }

    //hmac算法的实现：把key转换为64字节，与0x36异或，再与要加密的message连接，进行哈希运算，得到哈希值。把64字节的key与0X5C异或再与之前的hash连接，进行哈希运算，得到的便是hmac结果
    public static byte[]  hmacSha1Raw(String message,String keyBase64String) {
        byte [] in_pad = new byte[64];
        byte [] out_pad = new byte[64];
        byte [] keyKb = new byte[64];
        byte [] messagebArr = message.getBytes();
        int keyBlocksize = 64;
        int keylen = keyBase64String.length();
        // mdlen marks where zero padding of the 64-byte key block starts: the key length for short
        // keys, or the digest length when the key was hashed first.
        int mdlen = keylen;
        byte[] key=keyBase64String.getBytes();
        sha1 md = new sha1();
        // Keys longer than the 64-byte block are replaced by their digest, e.g. a 100-character
        // key becomes a 20-byte SHA-1 digest and bytes 20 to 63 of keyKb are zero.
        if (keylen > 64) {
            byte[] mdResult = md.getDigestOfBytes(keyBase64String.getBytes());
            mdlen = mdResult.length;
            for(int i = 0; i < mdlen;++i){
                keyKb[i] = mdResult[i];
            }
        } else {
            byte[] KEYbArr = key;
            for(int i = 0; i < KEYbArr.length;++i){
                keyKb[i] = KEYbArr[i];
            }
        }
        for (int i = mdlen; i < keyBlocksize; ++i) {
            keyKb[i] = 0;
        }
        for (int i = 0; i < keyBlocksize; ++i) {
            in_pad[i] = (byte)(keyKb[i] ^ 0x36);
            out_pad[i] = (byte)(keyKb[i] ^ 0x5C);
        }
        // The inner digest covers in_pad followed by the message; the outer digest then covers
        // out_pad followed by that inner digest.
        byte[] innerInput = concat(in_pad, messagebArr);
        byte[] innerHash=md.getDigestOfBytes(innerInput);
        byte[] outerInput = concat(out_pad, innerHash);
        return md.getDigestOfBytes(outerInput);
    }

    public static String hmacSha1(String keyString, String msgString) {
        String outPut = "";
        try {
            byte[] keyBytes= keyString.getBytes("UTF-8");
            SecretKeySpec key= new  SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key);
            byte[] res = mac.doFinal(msgString.getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 text on one line with no trailing newline, so it can go
            // straight into a header or parameter.
            outPut = new String (Base64.encode(res, Base64.NO_WRAP));
        } catch (Exception e) {
        }
        // If any step throws, the exception is dropped and the initial empty outPut is returned.
        return outPut;
    }
    /**
     * Returns a new array holding a followed by b; neither input is changed.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] result = new byte[a.length + b.length];
        for (int i=0; i<a.length; i++) {
            result[i] = a[i];
        }
        for (int j=0; j<b.length; j++) {
            result[a.length+j] = b[j];
        }
        return result;
    }
}
