package app.command;

import com.sylato.IOTC.Packet;

import java.util.Arrays;

/**
 * Collects the parts of one frame read from an MP4 file. The byte-array setters take the
 * 4-byte little-endian values the reader fills in.
 */
public class FrameBuilder {
    private byte[] data;
    private int dataSize;
    private int frameSize;
    private int frameLength;
    private int timeStampSec;
    private short timeStampMilliSec;
    private int frameType;

    /**
     * Keeps a copy of the first size bytes, so getData() is exactly size bytes long.
     */
    public void setData(byte[] frame, int size) {
        this.data = Arrays.copyOf(frame, size);
    }

    public byte[] getData() {
        return data;
    }

    public void setDataSize(byte[] size) {
        this.dataSize = Packet.byteArrayToInt_Little(size);
    }

    public int getDataSize() {
        return dataSize;
    }

    public void setFrameSize(byte[] size) {
        this.frameSize = Packet.byteArrayToInt_Little(size);
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setFrameLength(int frameLength) {
        this.frameLength = frameLength;
    }

    public int getFrameLength() {
        return frameLength;
    }

    public void setTimeStamp(byte[] timeStamp) {
        this.timeStampSec = Packet.byteArrayToInt_Little(timeStamp);
    }

    public int getTimeStampSec() {
        return timeStampSec;
    }

    public void setTimeStampMilliSec(short timeStampMilliSec) {
        this.timeStampMilliSec = timeStampMilliSec;
    }

    public int getTimeStampMilliSec() {
        return timeStampMilliSec;
    }

    public void setFrameType(byte[] frameType) {
        this.frameType = frameType[0];
    }

    public int getFrameType() {
        return frameType;
    }

    @Override
    public String toString() {
        return "dataSize=" + dataSize + ",frameSize=" + frameSize + ",frameLength=" + frameLength
                + ",timeStamp=" + timeStampSec + "." + timeStampMilliSec + ",frameType=" + frameType;
    }
}
