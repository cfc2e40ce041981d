/*
 * Holds a playback request's record time and short sequence number, plus a retry counter that
 * starts at 0. The protection thread re-sends playRecord only while the counter is below 3.
 */
package app.device;

public class DeviceHandleRequest {

    private int recordTime;
    private short seq;
    private int seqNumber = 0;

    public DeviceHandleRequest(int recordTime, short seq) {
        this.recordTime = recordTime;
        this.seq = seq;
    }

    /**
     * Unbounded increment; the protection thread stops calling this once the count reaches 3.
     */
    public void incrementSeqNumber() {
        this.seqNumber++;
    }

    public int getRecordTime() {
        return recordTime;
    }

    /**
     * Widens the short to int, so a negative seq stays negative; casting back to short, as the
     * protection thread does, restores the original value.
     */
    public int getSeq() {
        return seq;
    }

    public int getSeqNumber() {
        return seqNumber;
    }

    @Override
    public String toString() {
        return "DeviceHandleRequest{" +
                "recordTime=" + recordTime +
                ", seq=" + seq +
                ", seqNumber=" + seqNumber +
                '}';
    }
}
