package timebar;

import com.sylato.IOTC.Packet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reply 279 to the day request 278 of a timeline device. The first 24 bytes repeat the request
 * (int@8 day start in UTC seconds), int@24 is eventEndTime, the minute of the day at which the last
 * recording ends, and byte 28 is dataBitMapValue, not 0 when the day has recordings.
 * bitmapStartTime and marks (minutes of the day with an event) are filled in by the event list.
 */
public class EventNoteInfo {
    public int startTime;
    public int eventEndTime;
    public byte dataBitMapValue;
    public int bitmapStartTime;
    public Map<Integer, Integer> marks = new ConcurrentHashMap<>();

    public EventNoteInfo(byte[] data) {
        startTime = Packet.byteArrayToInt_Little(data, 8);
        eventEndTime = Packet.byteArrayToInt_Little(data, 24);
        dataBitMapValue = data[28];
    }
}
