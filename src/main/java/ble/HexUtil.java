package ble;

/**
 * Byte helpers for the BLE frames: hex text for logs and type bytes, ASCII IDs and the frame
 * checksum.
 */
public class HexUtil {

    /**
     * Two hex digits per byte, e.g. "0aff"; an empty text for null.
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(byteToHex(b));
            }
        }
        return sb.toString();
    }

    /**
     * The byte as two hex digits, read unsigned: 0xF1 gives "f1".
     */
    public static String byteToHex(byte b) {
        return String.format("%02x", b & 0xFF);
    }

    /**
     * ASCII text of the bytes up to the first zero byte.
     */
    public static String bytesToString(byte[] data) {
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len);
    }

    /**
     * The low len bytes of value, least significant first.
     */
    public static byte[] intToBytes(int value, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    /**
     * Sum of the first len bytes, kept to its low byte.
     */
    public static byte checksum(byte[] data, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            sum += data[i];
        }
        return (byte) sum;
    }
}
