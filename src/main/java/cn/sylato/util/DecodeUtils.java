package cn.sylato.util;

import com.sylato.IOTC.Packet;

import device.FrameHeader;

/**
 * SEI frames of the video stream. A GPS SEI carries the longitude reference at byte 18, the
 * latitude reference at 19, a GPS flag at 20 and the longitude and latitude as doubles at 21 and
 * 29.
 */
public class DecodeUtils {

    /**
     * Byte 4, after the start code, is the NAL header: type 6 for H.264, 0x4E (prefix SEI) for
     * H.265.
     */
    public static boolean isSEI(boolean isH264, FrameHeader frame) {
        return frame.data[4] == (isH264 ? 0x06 : 0x4E);
    }

    /**
     * Negative for the southern hemisphere.
     */
    public static double getLatitude(byte[] data) {
        return readCoordinate(data, 29, data[19], 'S');
    }

    /**
     * Negative west of Greenwich.
     */
    public static double getLongitude(byte[] data) {
        return readCoordinate(data, 21, data[18], 'W');
    }

    private static double readCoordinate(byte[] data, int offset, byte ref, char negativeRef) {
        byte[] value = new byte[8];
        System.arraycopy(data, offset, value, 0, 8);
        double coordinate = Packet.bytes2Double(value);
        return Character.toUpperCase((char) ref) == negativeRef ? -coordinate : coordinate;
    }
}
