/*
 * Reads an MP4 file through the native Mp4v2Helper reader on its own thread and hands each video
 * and audio frame to a FrameCallback as a FrameHeader. run() opens the process-wide reader under
 * the static opened flag and reads the codec and track count. It then loops, choosing in each pass
 * which of the primary video, secondary video and audio streams to pull, so that their timestamps
 * stay interleaved. A native result below zero becomes an end marker whose total size is 1; the
 * loop then marks that stream finished and stops once the streams it needs have all ended or
 * stopReading is called. seekTo stores a position that video reads pass to the native reader until
 * a primary frame arrives.
 */
package app.device;

import cn.sylato.util.LogDecoderUtils;

import com.blankj.utilcode.util.LogUtils;
import com.seuic.jni.Mp4v2Helper;
import com.sylato.IOTC.Packet;
import com.sylato.vr.SurfaceDecoder3;

import device.FrameHeader;
import app.command.FrameBuilder;

import java.util.Arrays;

public class Mp4VideoThread extends DeviceWorkerThread {
    // -------------------- 成员变量 --------------------
    private String filePath;
    private FrameCallback callback;

    // 本地缓存，视频播放进度控制
    private long lastVideoTime = 0, lastSensorTime = 0, lastAudioTime = 0;
    /**
     * Set when the matching read returns an end marker (total size 1). After that, run() never
     * reads that stream again.
     */
    private boolean video0Finished;
    private boolean video1Finished;
    private boolean audioFinished;
    /**
     * Set in run() when the file has three or more tracks. It turns on the secondary video stream
     * and the time interleaving, and makes audio use native track 3 instead of 2.
     */
    private boolean hasAudioTrack;
    /**
     * Stays -1 until the reader opens. A value of 1 makes video frames carry channel 0; any other
     * value gives 0x4e, which the decoder thread reads as H.264.
     */
    private int isH265 = -1;
    private int trackCount = 0;
    /**
     * Held in seconds and multiplied by 1000 for the native call. It is volatile so that a seekTo
     * from another thread is seen by the loop.
     */
    private volatile int seekSeconds;
    /**
     * Checked once per loop pass, so after stopReading the current pass still finishes.
     */
    private volatile boolean running = true;

    // -------------------- 构造函数 --------------------
    public Mp4VideoThread( String filePath) {
        this.filePath = filePath;
        video0Finished = false;
        video1Finished = false;
        audioFinished = false;
    }

    // -------------------- 文件打开与关闭 --------------------
    public static volatile boolean opened = false;

    /**
     * Synchronized on the class, the same lock as openReader and the ownership block in run(). A
     * call when nothing is open does nothing.
     */
    public static synchronized void closeReader() {
        if (!opened) return;
        Mp4v2Helper.closeMp4Reader();
        opened = false;
    }

    /**
     * Interleaves streams by time: primary video is read unless it is ahead of both the secondary
     * video and the audio while either is unfinished. Times are sec × 1000 + ms. Example: video 5040, secondary 5000, audio
     * 5020 → false. Without a third track it is always read.
     */
    private boolean shouldReadVideo0() {
        if (lastVideoTime == 0 || !hasAudioTrack) return true;
        // Once both other streams have ended, the primary keeps reading even when it is ahead.
        // Example: video 5040 with secondary and audio finished → true.
        boolean ret = lastVideoTime <= lastSensorTime || lastVideoTime <= lastAudioTime || (video1Finished && audioFinished);
        LogUtils.dTag("ThreadMp4Video", "getMiniTime0  = " + ret);
        return ret;
    }

    /**
     * Never true without the third track. The first secondary read happens at once; after that it
     * reads only when not ahead of the primary or the audio, or when both have ended. Example:
     * secondary 5000, video 5040 → true.
     */
    private boolean shouldReadVideo1() {
        if (!hasAudioTrack) return false;
        if (lastSensorTime == 0) return true;
        return lastSensorTime <= lastVideoTime || lastSensorTime <= lastAudioTime || (video0Finished && audioFinished);
    }

    private boolean shouldReadAudio() {
        // Audio is always read without the third track. Example with it: audio 5020, secondary
        // 5000, video 5040 → true, because 5020 ≤ 5040.
        if (lastAudioTime == 0 || !hasAudioTrack) return true;
        boolean ret = lastAudioTime <= lastSensorTime || lastAudioTime <= lastVideoTime || (video0Finished && video1Finished);
        LogUtils.dTag("ThreadMp4Video", "getMiniTime2  = " + ret);
        return ret;
    }

    /**
     * Returns -1 without touching the native reader when one is already open. Otherwise opened is
     * set even if the native open fails, so a later closeReader still calls the native close.
     */
    public static synchronized int openReader(String filePath) {
        if (opened) return -1;
        int ret = Mp4v2Helper.openMp4Reader(filePath);
        opened = true;
        return ret;
    }

    // -------------------- 音视频读取 --------------------
    public FrameHeader readAudioFrame() {
        byte[] frame = new byte[1024];
        byte[] frameSize = new byte[4];
        byte[] timeStamp = new byte[4];

        int res;
        // Native audio track argument is 2 without the third track and 3 with it.
        if (!hasAudioTrack) {
            res = Mp4v2Helper.getOneAudioFrame(frame, frameSize, timeStamp, 2);
        } else {
            res = Mp4v2Helper.getOneAudioFrame(frame, frameSize, timeStamp, 3);
        }

        FrameHeader avFrame = new FrameHeader();

        if (res >= 0) {
            FrameBuilder infoObject = new FrameBuilder();
            Packet.byteArrayToInt_Little(timeStamp);
            // getOneAudioFrame fills its second array with the time and its third with the size,
            // so here frameSize holds the time and timeStamp the size.
            infoObject.setDataSize(timeStamp);
            infoObject.setData(frame, infoObject.getDataSize());
            infoObject.setTimeStamp(frameSize);
            LogUtils.dTag("ThreadMp4Video", "getOneAudioFrame  getOneFrame info = " + infoObject.toString());
            avFrame.data = infoObject.getData();
            // Only whole seconds go into extraInfo; width is not set for audio.
            avFrame.setExtraInfo(infoObject.getTimeStampSec());
            avFrame.setTotalSize(infoObject.getDataSize());
            avFrame.setKeyFrame(true);
            avFrame.setFrameSync(hasAudioTrack);
            // Audio frames get channel 134, while video frames get 0 or 0x4e.
            avFrame.setChannel(Short.parseShort("134"));
        } else {
            // End marker: run() tests total size 1 to mark audio finished. The 12-byte data keeps
            // later readers of data from seeing null.
            avFrame.setExtraInfo(0);
            avFrame.setAudioFlags((byte) handle.getPlaybackSeq());
            avFrame.setCodecType((byte) 1);
            avFrame.setMediaFlags((byte) 8);
            avFrame.setTotalSize(1);
            avFrame.data = new byte[12];
            avFrame.setKeyFrame(true);
        }
        return avFrame;
    }

    public FrameHeader readVideoFrame(int sensorIndex) {
        // 512 KiB buffer that the native call fills with one video frame.
        byte[] frame = new byte[1024 * 512];
        byte[] frameSize = new byte[4];
        byte[] timeStamp = new byte[4];
        short[] timeStampMilliSec = new short[2];
        byte[] getFrameType = new byte[1];

        int res = -1;
        LogDecoderUtils.dTag("ThreadMp4Video", "ThreadMp4Video getOneFrame sensorIndex = " + sensorIndex + " seekPosition = " + seekSeconds * 1000);
        // Primary uses native track 1 and secondary track 2; any other sensorIndex leaves res at
        // -1 and yields an end marker. The seek goes in milliseconds, e.g. 3 s → 3000.
        if (sensorIndex == DeviceHandleManager.primarySensorIndex) {
            res = Mp4v2Helper.getOneFrame(frame, frameSize, timeStamp, timeStampMilliSec, getFrameType, 1, seekSeconds * 1000);
        } else if (sensorIndex == DeviceHandleManager.secondarySensorIndex) {
            res = Mp4v2Helper.getOneFrame(frame, frameSize, timeStamp, timeStampMilliSec, getFrameType, 2, seekSeconds * 1000);
        }

        LogDecoderUtils.dTag("ThreadMp4Video", "ThreadMp4Video getOneFrame sensorIndex = " + sensorIndex +
                " ret=" + res +
                " bytesTime = " + Arrays.toString(timeStamp) +
                " bytesTimeMilliSec = " + Arrays.toString(timeStampMilliSec) +
                " bytesFrameType = " + Arrays.toString(getFrameType));

        FrameHeader avFrame = new FrameHeader();
        int h264 = 0x4e;

        if (res >= 0) {
            FrameBuilder infoObject = new FrameBuilder();
            // res is the frame's byte count, used both as the data length and as the frame length.
            infoObject.setData(frame, res);
            infoObject.setFrameSize(frameSize);
            infoObject.setTimeStamp(timeStamp);
            infoObject.setTimeStampMilliSec(timeStampMilliSec[0]);
            infoObject.setFrameType(getFrameType);
            infoObject.setFrameLength(res);

            // 主路读到帧后清除 seek 位置
            if (sensorIndex == DeviceHandleManager.primarySensorIndex) {
                if (seekSeconds > 0) {
                    seekSeconds = 0;
                }
            }

            avFrame.data = infoObject.getData();
            // FrameHeader fields are reused: height holds the frame size, extraInfo whole seconds,
            // width milliseconds and headerSize the sensor index. Consumers rebuild the time as
            // extraInfo × 1000 + width, e.g. 12 s and 345 ms → 12345.
            avFrame.setHeight(infoObject.getFrameSize());
            avFrame.setExtraInfo(infoObject.getTimeStampSec());
            avFrame.setWidth(infoObject.getTimeStampMilliSec());
            avFrame.setTotalSize(infoObject.getFrameLength());
            avFrame.setKeyFrame(true);
            avFrame.setChannel((short) (isH265 == 1 ? 0 : h264));
            avFrame.setFrameSync(hasAudioTrack);
            avFrame.setHeaderSize(sensorIndex);
            avFrame.setAudioFlags((byte) -1);
            // Frame type 1 marks a sync frame; VideoDecodeThread drops frames until it sees one.
            if (infoObject.getFrameType() == 1) {
                // 标记为帧同步帧
                avFrame.markFrameSync();
            }
        } else {
            // End marker with total size 1 and times of -1. audioFlags is set twice here, and the
            // frame keeps the later -1.
            avFrame.setHeight(-1);
            avFrame.setExtraInfo(-1);
            avFrame.setWidth(-1);
            avFrame.setAudioFlags((byte) handle.getPlaybackSeq());
            avFrame.setCodecType((byte) 1);
            avFrame.setMediaFlags((byte) 8);
            avFrame.setTotalSize(1);
            avFrame.setKeyFrame(true);
            avFrame.setChannel((short) (isH265 == 1 ? 0 : h264));
            avFrame.setHeaderSize(sensorIndex);
            avFrame.setFrameSync(hasAudioTrack);
            avFrame.setAudioFlags((byte) -1);
            avFrame.data = new byte[12];
        }
        return avFrame;
    }

    // -------------------- seek 控制 --------------------
    public void seekTo(int seconds) {
        LogUtils.dTag("ThreadMp4Video", "seekToMp4  = " + seconds);
        // Takes effect on the next video read.
        seekSeconds = seconds;
    }

    // -------------------- 回调设置 --------------------
    public void setCallback(FrameCallback callback) {
        this.callback = callback;
    }

    public void setHasAudioTrack(boolean hasAudioTrack) {
        this.hasAudioTrack = hasAudioTrack;
    }

    // -------------------- 线程循环 --------------------
    public void stopReading() {
        running = false;
    }

    @Override
    public synchronized void start() {
        super.start();
    }

    @Override
    public void run() {
        // super.run() finishes before the reader is opened.
        super.run();
        String threadTag = "ThreadMp4Video";
        boolean ownsReader = false;
        try {
            // An interrupt during either 100 ms sleep ends the thread through the
            // InterruptedException handler; ownsReader is still false if the open has not happened
            // yet.
            Thread.sleep(100);
            int openMp4Ret;
            synchronized (Mp4VideoThread.class) {
                // Ownership is decided under the same class lock as the open, so only the thread
                // whose call opened the reader closes it. openReader's own lock is reentrant here.
                ownsReader = !opened;
                openMp4Ret = Mp4VideoThread.openReader(filePath);
            }
            Thread.sleep(100);

            // If the open fails, isH265 stays -1 and trackCount 0, so no third track is assumed
            // and the loop still runs.
            if (openMp4Ret >= 0) {
                isH265 = Mp4v2Helper.getIsH265();
                trackCount = Mp4v2Helper.getNumberOfTracks();
                SurfaceDecoder3.getInstance().getMp4Tracks(trackCount);
            }
            if (trackCount >= 3) {
                setHasAudioTrack(true);
            } else {
                setHasAudioTrack(false);
            }

            LogDecoderUtils.dTag(threadTag, "openMp4Reader sensorIndex =  isH265 = " + isH265 + " tracks = " + trackCount);

            while (running) {
                System.currentTimeMillis();
                if (!video0Finished && shouldReadVideo0()) {
                    FrameHeader avFrame = readVideoFrame(DeviceHandleManager.primarySensorIndex);
                    if (callback != null) callback.onVideoFrame(DeviceHandleManager.primarySensorIndex, avFrame);
                    // The callback has already received the end marker before the stream is marked
                    // finished.
                    if (avFrame.getTotalSize() == 1) {
                        video0Finished = true;
                        LogDecoderUtils.dTag(threadTag, "getOneFrame0 MP4 end = isFinish0");
                    } else {
                        // Example: extraInfo 5, width 40 → 5040.
                        lastVideoTime = avFrame.getExtraInfo() * 1000 + avFrame.getWidth();
                        LogDecoderUtils.dTag(threadTag, "getOneFrame0 getFrameType = " + avFrame.isFrameSync());
                    }
                }

                if (hasAudioTrack && !video1Finished && shouldReadVideo1()) {
                    FrameHeader avFrame = readVideoFrame(DeviceHandleManager.secondarySensorIndex);
                    if (callback != null) callback.onVideoFrame(DeviceHandleManager.secondarySensorIndex, avFrame);
                    if (avFrame.getTotalSize() == 1) {
                        video1Finished = true;
                        LogDecoderUtils.dTag(threadTag, "getOneFrame1 MP4 end = isFinish0");
                    } else {
                        lastSensorTime = avFrame.getExtraInfo() * 1000 + avFrame.getWidth();
                        LogDecoderUtils.dTag(threadTag, "getOneFrame1 getFrameType = " + avFrame.isFrameSync());
                    }
                }

                // Audio is read even without the third track; only its interleaving depends on it.
                if (!audioFinished && shouldReadAudio()) {
                    FrameHeader avFrame = readAudioFrame();
                    if (callback != null) callback.onAudioFrame(avFrame);
                    if (avFrame.getTotalSize() == 1) {
                        audioFinished = true;
                    } else {
                        lastAudioTime = avFrame.getExtraInfo() * 1000 + avFrame.getWidth();
                    }
                }

                // Without the third track the secondary is never read, so only the primary and
                // audio need to end.
                if (hasAudioTrack ? (video0Finished && video1Finished && audioFinished) : (video0Finished && audioFinished)) {
                    break;
                }

                System.currentTimeMillis();
            }

        } catch (InterruptedException e) {
            LogUtils.eTag(threadTag, "ThreadMp4Video InterruptedException end = ");
        } catch (Exception e) {
            LogUtils.eTag(threadTag, "ThreadMp4Video Exception end = " + e.getMessage());
        } finally {
            // Runs on normal end, exception and interrupt alike; it closes only a reader this
            // thread opened.
            if (ownsReader) Mp4VideoThread.closeReader();
        }
        // Logged after the finally block, on every exit path that does not throw from closeReader.
        LogUtils.dTag(threadTag, "ThreadMp4Video end  = ");
    }

    // -------------------- 回调接口定义 --------------------
    interface FrameCallback {
        /**
         * An InterruptedException thrown here ends run() through its handler, which closes the
         * reader if this thread owns it.
         */
        void onVideoFrame(int sensorIndex, FrameHeader frame) throws InterruptedException;

        void onAudioFrame(FrameHeader frame) throws InterruptedException;
    }
}
