package timebar;

import com.sylato.IOTC.Packet;

/**
 * Reply 259 to the month request 258: which days of the range have records. The first 16 bytes
 * repeat the request (int@8 range start, int@12 range end, UTC seconds), int@16 is byteCount and
 * the day bits follow from byte 20, one bit per day, most significant bit first, starting with the
 * first day of the range.
 */
public class DateBitmapPacket {
    public int byteCount;
    public byte[] dayBits;

    public DateBitmapPacket(byte[] data) {
        byteCount = Packet.byteArrayToInt_Little(data, 16);
        dayBits = new byte[byteCount];
        System.arraycopy(data, 20, dayBits, 0, byteCount);
    }
}
