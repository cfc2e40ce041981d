// Stand-in for the sonic Wi-Fi encoder's StringEncoder (voice encoder library, not served here):
// the text/bytes conversion that DataEncoder uses.
package voice;

public interface StringEncoder {
    String bytes2String(byte[] data, int start, int length);

    byte[] string2Bytes(String str);
}
