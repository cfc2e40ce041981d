/*
 * Decodes video frames through a native UbiaDecoder held by one shared lazily created instance,
 * then checks and paces each decoded picture before handing it to a VideoSink. decode copies the
 * frame bytes into a direct input buffer, sizes a direct output buffer from what inputBuffer2Frame
 * reports, and calls decodeFrame. decodeFrame polls the native decoder and wraps the copied output
 * in a YUVInfo. It passes that to the inner ThreadDraw's dispose on the calling thread, which
 * rejects mostly green or gray pictures, pushes the rest to the sink and sleeps to hold the frame
 * rate. release tears down native state, the draw helper and both buffers.
 */
package com.sylato.vr;

import android.util.Log;

import cn.sylato.base.Constants;
import cn.sylato.util.LogDecoderUtils;

import com.sylato.decoder.UbiaDecoder;

import app.callback3.VideoSink;

import device.FrameHeader;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

public class SurfaceDecoder2 {
    private static final String TAG = "SurfaceDecoder";
    private static final int MAX_TIME_SPEND = 10;
    private static final int MAX_DECODE_COUNT = 200;
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int GOON = 2;
    public static byte[] emptyAudio = {(byte) 0xff, (byte) 0xf1, 0x60, 0x40, 0x1, (byte) 0xbf, (byte) 0xfc, 0x1, 0x40, 0x22, (byte) 0x80, (byte) 0xa3, 0x7};
    /**
     * Static direct buffers reused across calls; decode grows them on demand and release drops
     * them.
     */
    private static ByteBuffer mInputDirectBuffer = null, mOutputDirectBuffer = null;
    private static final int DEFAULT_BUFFER_SIZE = 100000; // 定义默认的足够大的容量
    private UbiaDecoder decoder;
    public byte[] ppsBuf;
    public byte[] yuvbuf;
    private VideoSink onGlViewCallBackInterface;
    /**
     * Records the decoder type used by the latest decode call, which is 4 whenever soft decoding
     * was requested.
     */
    private int lastDecodeType;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private volatile static SurfaceDecoder2 instance;
    /**
     * Read by ThreadDraw's run loop and written by its constructor and stopThread.
     */
    private boolean mIsRunningThread = false;
    ThreadDraw drawglview = null;
    /**
     * Both stay -1 until a decodeFrame call gets output and copies the decoder's size in.
     */
    public int mWidth = -1;
    public int mHeight = -1;

    /**
     * True between nativeInit in initDecoder and nativeDestroy in release; guards both against
     * running twice.
     */
    private boolean decoderIsInit = false;
    private volatile long currentDisplayTimeStamp;

    /**
     * Holds the checks and pacing for decoded pictures; frames reach it either synchronously
     * through addSyncYUVbuf or through a three-slot queue drained by run.
     */
    private class ThreadDraw extends Thread {
        /**
         * 等待解码或待渲染的队列
         */
        private volatile LinkedBlockingQueue<YUVInfo> localityLinkedBlockingQueue = new LinkedBlockingQueue<>(3);
        /**
         * Set from the first frame's start time and cleared by stopThread; nothing else in dispose
         * reads it.
         */
        private long startTimegrey = 0;


        public ThreadDraw() {
            mIsRunningThread = true;
            startTimegrey = 0;
        }

        @Override
        public void run() {
            // Each pass blocks on take until a frame arrives; exceptions from dispose are printed
            // so one bad frame does not end the loop.
            while (mIsRunningThread) {
                if (Thread.interrupted()) {
                    break;
                }
                try {
                    YUVInfo yuvInfo = localityLinkedBlockingQueue.take();
                    dispose(yuvInfo);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }

        /**
         * Runs dispose directly on the caller's thread, so the caller waits through the sink
         * update and the pacing sleep; an interrupt is re-flagged on the thread and rethrown
         * unchecked.
         */
        public boolean addSyncYUVbuf(YUVInfo yuvbuf) {
            try {
                return dispose(yuvbuf);
            } catch (InterruptedException e) {
                Log.e("SurfaceDecoder2222222", e.toString());
                Thread.currentThread().interrupt();
                throw new RuntimeException(e);
            }

        }

        /**
         * put blocks while three frames are already waiting; an interrupt drops this frame.
         */
        public void addYUVbuf(YUVInfo yuvbuf) {
            try {
                localityLinkedBlockingQueue.put(yuvbuf);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns false for a picture that looks mostly green or gray, without touching the sink
         * or sleeping; otherwise pushes it to the sink and sleeps so frames land about 1000 /
         * sample rate index ms apart, less when many frames are backlogged.
         */
        public boolean dispose(YUVInfo yuvbuf) throws InterruptedException {
            long startTime = System.currentTimeMillis();
            if (yuvbuf.getDecodeStartTime() > 0) {
                startTime = yuvbuf.getDecodeStartTime();
            }
            // Frame interval in ms, e.g. index 15 gives 66; a zero index throws
            // ArithmeticException, which decode catches and turns into GOON.
            int sleep = 1000 / yuvbuf.getAvFrame().getSampleRateIndex();
            if (startTimegrey == 0) {
                startTimegrey = startTime;
            }
            // The hex dump of the first 128 bytes is logged only when the picture is at least that
            // long.
            if (yuvbuf.getYuvbufTemp().length >= 128) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < 128; i++) {
                    sb.append(String.format("%02x", yuvbuf.getYuvbufTemp()[i]));
                    sb.append(" ");
                }
                LogDecoderUtils.dTag(TAG, "视频二进制2222 " + yuvbuf.getAvFrame().isFrameSync() + " " + sb.toString());
            }
            // b is only logged.
            int b = yuvbuf.getTargetWidth() * 8 / 3;
            int numbergray = 0;
            int numbergreen = 0;
            for (int i = 0; i < 8; i++) {// 每隔24个字节采样一次，统计灰色和绿色的数量
                // The hex round trip yields each byte's unsigned value 0–255; the inner loop reads
                // offsets 0, 24, 48, … below the width and the outer loop repeats that same pass
                // eight times, so each sample counts eight times.
                for (int j = 0; j < yuvbuf.getTargetWidth(); j = j + 24) {
                    String sd = String.format("%02x", yuvbuf.getYuvbufTemp()[j]);
                    int num = Integer.parseInt(sd, 16);

                    // Values 123 to 128 count as gray, exactly 0 as green.
                    if (num > 122 && num <= 128) {
                        numbergray++;
                    } else if (num == 0) {
                        numbergreen++;
                    }
                }
            }
            LogDecoderUtils.dTag(TAG, "视频二进制 基本信息 numbergray = " + numbergray + " numbergreen = " + numbergreen + " b=" + b + " w = " + yuvbuf.getTargetWidth());
            // The threshold scales with width; at width 640 the pass reads 27 offsets (0 to 624),
            // giving at most 216 counts against 150, so 19 or more matching samples reject the
            // picture.
            int paramsqurey = 0;
            if (yuvbuf.getTargetWidth() >= 2304) {
                paramsqurey = 500;
            } else if (yuvbuf.getTargetWidth() >= 1920) {
                paramsqurey = 400;
            } else if (yuvbuf.getTargetWidth() >= 640) {
                paramsqurey = 150;
            } else if (yuvbuf.getTargetWidth() >= 400) {
                paramsqurey = 100;
            } else {
                paramsqurey = 50;
            }

            // Green is tested first, so a picture over both thresholds is logged as green.
            if (numbergreen >= paramsqurey) {
                LogDecoderUtils.dTag(TAG, "视频二进制 有绿屏情况 " + yuvbuf.getAvFrame().isFrameSync());
                return false;
            } else if (numbergray >= paramsqurey) {
                LogDecoderUtils.dTag(TAG, "视频二进制 有灰屏情况 " + yuvbuf.getAvFrame().isFrameSync());
                return false;
            } else {
                // With no callback set the frame is neither shown nor rejected; it is still paced
                // and reported as success.
                if (onGlViewCallBackInterface != null) {
                    LogDecoderUtils.dTag(TAG, "解码成功 开始渲染UI onGlViewCallBackInterface updateYUV = " + yuvbuf.getYuvbufTemp().length);
                    onGlViewCallBackInterface.updateYUV(yuvbuf.getTargetWidth(), yuvbuf.getTargetHeight(), yuvbuf.getYuvbufTemp(), yuvbuf.getColorFormat());
                    Constants.isShowVideo = true;
                }

            }

            // << binds tighter than |, so media flags fill bits 4 and up; the frame takes the key
            // branch when bits 4–7 equal 8.
            int codectype = yuvbuf.getAvFrame().getCodecType() | yuvbuf.getAvFrame().getMediaFlags() << 4;
            boolean isKeyframe = ((codectype & 0xf0) >> 4) == 8;
            // 剩余的帧间隔时间，已超时则不等待
            int delay = (int) (sleep - (System.currentTimeMillis() - startTime));
            // e.g. sleep 66 with 20 ms already spent since start leaves 46; an overrun gives 0.
            if (delay < 0) {
                delay = 0;
            }
            // This branch sleeps the plain remaining delay, ignoring the backlog.
            if (isKeyframe) {
                long timesum = yuvbuf.getAvFrame().getExtraInfo() * 1000L + yuvbuf.getAvFrame().getFrameLength();
                long videotime = yuvbuf.getAvFrame().getExtraInfo() * 1000L + yuvbuf.getAvFrame().getFrameLength();
                while (videotime > timesum + 3 && videotime - timesum <= 10) {
                    try {
                        Thread.sleep(10);
                        delay = delay + 1;
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }
                    if (videotime < timesum + 1) {
                        break;
                    } else if (delay > 20) {
                        break;
                    }
                }
                if (delay > 0) {
                    Thread.sleep(delay);
                }

                return true;
            } else {
                // Backlog tiers, e.g. at fps 15: above 90 queued frames sleep a fixed 5 ms, 61–90
                // sleep 10 ms, 31–60 cut 15 ms from the delay, 16–30 cut 25 ms, 6–15 cut 15 ms,
                // and 5 or fewer keep the full remaining delay.
                int fps = 1000 / sleep;
                if (yuvbuf.getAvFrameQueueCount() > fps * 6) {
                    delay = 5;
                    LogDecoderUtils.dTag(TAG, "localityLinkedBlockingQueue 90 sleep = " + delay);
                } else if (yuvbuf.getAvFrameQueueCount() > fps * 4 && yuvbuf.getAvFrameQueueCount() <= fps * 6) {
                    delay = 10;
                    LogDecoderUtils.dTag(TAG, "localityLinkedBlockingQueue 60-90 sleep = " + delay);
                } else if (yuvbuf.getAvFrameQueueCount() > fps * 2 && yuvbuf.getAvFrameQueueCount() <= fps * 4) {
                    delay = delay - 15;
                    LogDecoderUtils.dTag(TAG, "localityLinkedBlockingQueue 30 -60 sleep = " + delay);
                } else if (yuvbuf.getAvFrameQueueCount() > fps && yuvbuf.getAvFrameQueueCount() <= fps * 2) {
                    delay = delay - 25;
                    LogDecoderUtils.dTag(TAG, "localityLinkedBlockingQueue 15-30 sleep = " + delay);
                } else if (yuvbuf.getAvFrameQueueCount() > 5 && yuvbuf.getAvFrameQueueCount() <= fps) {
                    if (yuvbuf.getAvFrame().getDataLength() == 1 && yuvbuf.getAvFrame().getOffset() == 4) {
                        int featureindex = yuvbuf.getAvFrameQueueCount() * 3 / 10;
                    }
                    delay = delay - 15;
                    LogDecoderUtils.dTag(TAG, "localityLinkedBlockingQueue 5-15 sleep = " + delay);
                }

                // A cut that drives the delay to zero or below skips the sleep entirely.
                if (delay > 0) {
                    Thread.sleep(delay);
                }
            }
            return true;
        }

        /**
         * Clears the flag that run's loop checks and drops the queue, discarding any frames still
         * waiting.
         */
        public void stopThread() {
            mIsRunningThread = false;
            startTimegrey = 0;
            if (localityLinkedBlockingQueue != null) {
                localityLinkedBlockingQueue.clear();
                localityLinkedBlockingQueue = null;
            }
        }
    }


    /**
     * Preallocates yuvbuf once for the shared instance.
     */
    private SurfaceDecoder2() {
        SoftDecoderPrePare();
    }


    /**
     * Reuses the buffer rewound to position 0 when its capacity already fits size, leaving its
     * limit as is; otherwise allocates a new direct buffer of exactly size bytes, so a buffer only
     * ever grows.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int size) {
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(size);
        } else if (buffer.capacity() < size) {
            buffer.clear();
            buffer = ByteBuffer.allocateDirect(size);
        } else {
            buffer.rewind();
        }
        return buffer;
    }


    public static SurfaceDecoder2 getInstance() {
        if (instance == null) {
            synchronized (SurfaceDecoder2.class) {
                if (instance == null) {
                    instance = new SurfaceDecoder2();
                }
            }
        }
        return instance;
    }

    /**
     * The UbiaDecoder object is built only once, with the first type, and survives release; later
     * types reach the native side only through nativeInit after release has cleared decoderIsInit.
     * A new ThreadDraw replaces one dropped by release.
     */
    private void initDecoder(int type) {
        if (decoder == null) {
            decoder = new UbiaDecoder(0, type);
            decoder.avcodecinfo();
        }
        if (!decoderIsInit) {
            decoder.nativeInit(0, type);
            decoderIsInit = true;
            LogDecoderUtils.dTag(TAG, "initDecoder");
        }
        if (drawglview == null) {
            drawglview = new ThreadDraw();
        }
    }

    public int SoftDecoderPrePare() {
        try {
            if (yuvbuf == null) {
                // 1920 × 1920 × 3 = 11,059,200 bytes.
                yuvbuf = new byte[1920 * 1920 * 3];
            }
            LogDecoderUtils.dTag(TAG, "yuvbuf length = " + yuvbuf.length);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    /**
     * Needs decoder to exist, so at least one decode call must come first.
     */
    public void clearDecoderCache() {
        decoder.clearDecoderCache();
    }

    /**
     * Maps decodeFrame's result: positive becomes SUCCESS, -2 (rejected picture or sync frame that
     * never decoded) passes through, and anything else, including a caught exception, becomes
     * GOON.
     */
    public int decode(int lastDecodeType, FrameHeader frameHeader, int sampleRate, boolean isSoft, long secTimeStamp) {
        int result = -1;
        int outputsize = -1;
        try {
            long startTime = System.currentTimeMillis();
            // Soft decoding overrides the requested type with 4.
            if (isSoft) {
                lastDecodeType = 4;
            }
            this.lastDecodeType = lastDecodeType;
            initDecoder(lastDecodeType);
            byte[] datas = frameHeader.data;
            mInputDirectBuffer = checkAndAdjustBufferSize(mInputDirectBuffer, datas.length);
            if (mInputDirectBuffer == null) {
                LogDecoderUtils.dTag(TAG, "mInputDirectBuffer = null");
                return -1;
            }
            mInputDirectBuffer.rewind();
            mInputDirectBuffer.put(datas);
            long startTime2 = System.currentTimeMillis();
            // Passes datas.length, not the full capacity, as the input length.
            outputsize = decoder.inputBuffer2Frame(mInputDirectBuffer, datas.length);
            LogDecoderUtils.dTag(TAG, "inputBuffer2Frame end datalen outputsize " + datas.length + " outputsize = " + outputsize + " time " + (System.currentTimeMillis() - startTime2));
            // outputsize picks the output buffer: -1 forces a fresh MAX_VIDEO_BUF_SIZE buffer, a
            // positive size grows the existing one to at least that, -11 allocates only if none
            // exists, and any other value skips decoding so result stays -1 and GOON is returned.
            if (outputsize == -1) {
                if (mOutputDirectBuffer != null) {
                    mOutputDirectBuffer.clear();
                }
                mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
                if (mOutputDirectBuffer == null) {
                    LogDecoderUtils.dTag(TAG, "mOutputDirectBuffer = null");
                    return GOON;
                }
                result = decodeFrame(frameHeader, sampleRate, secTimeStamp);
            } else if (outputsize > 0) {
                mOutputDirectBuffer = checkAndAdjustBufferSize(mOutputDirectBuffer, outputsize);
                if (mOutputDirectBuffer == null) {
                    LogDecoderUtils.dTag(TAG, "mOutputDirectBuffer 222 = null");
                    return GOON;
                }
                result = decodeFrame(frameHeader, sampleRate, secTimeStamp);
            } else if (outputsize == -11) { // 继续进行解码操作
                if (mOutputDirectBuffer == null) {
                    mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
                }
                result = decodeFrame(frameHeader, sampleRate, secTimeStamp);
                LogDecoderUtils.dTag(TAG, "mOutputDirectBuffer 333 = null");
            }
            LogDecoderUtils.dTag(TAG, "retdecode = " + result + " isIFrame = " + frameHeader.isFrameSync() + " size = " + outputsize);
        } catch (Exception e) {
            LogDecoderUtils.dTag(TAG, "mOutputDirectBuffer 444 = null" + e.getMessage());
            return GOON;
        }
        if (result > 0) {
            return SUCCESS;
        } else if (result == -2) {
            return -2;
        } else {
            return GOON;
        }

    }

    /**
     * Counts -11 retries within the current decodeFrame call and is reset at its start.
     */
    int decodeIndex = 0;// 没有下一帧数据failindex大于10则丢弃该帧
    long decodeIndexI_Time = 0;

    /**
     * Polls decodeFrame2DirectBuffer: -11 means no picture yet, so it waits 10 ms and retries,
     * re-feeding the input for sync frames, and after ten -11 results returns -2 for a sync frame,
     * -1 otherwise. Any other negative or a zero result gives -1. Positive output is copied and
     * checked by dispose: 1 when shown, -2 when rejected.
     */
    public int decodeFrame(FrameHeader frameHeader, int sampleRate, long secTimeStamp) throws InterruptedException {
        int decodeRet = 0;
        int ret = 0;
        long decodeStartTime = System.currentTimeMillis();
        // The native write must start at position 0 of the output buffer.
        mOutputDirectBuffer.rewind();
        decodeIndex = 0;
        decodeRet = -1;
        do {
            decodeRet = decoder.decodeFrame2DirectBuffer(frameHeader.isFrameSync() ? 1 : 0, mOutputDirectBuffer, mOutputDirectBuffer.capacity());
            if (decodeRet < 0) {
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer ret2 = " + decodeRet + " isIFrame = " + frameHeader.isFrameSync());
                if (decodeRet == -11) {
                    LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer no next ");
                    if (frameHeader.isFrameSync()) {
                        decoder.inputBuffer2Frame(mInputDirectBuffer, frameHeader.data.length);
                    }
                    decodeIndex++;
                    if (decodeIndex >= 10) {
                        LogDecoderUtils.dTag(TAG, "解码失败 次数超过" + MAX_TIME_SPEND + "次 isIFrame = " + frameHeader.isFrameSync());
                        if (frameHeader.isFrameSync()) {
                            return -2;
                        } else {
                            return -1;
                        }
                    }
                    Thread.sleep(MAX_TIME_SPEND);
                } else {
                    LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer 1 time " + (System.currentTimeMillis() - decodeStartTime));
                    return -1;
                }
            }
        } while (decodeRet < 0);
        if (decodeRet > 0) {
            mOutputDirectBuffer.position(0);
            // The copy spans position 0 to the buffer's limit, so temp's length is the buffer
            // size, not decodeRet.
            byte[] temp = decodeValue(mOutputDirectBuffer);
            if (temp != null) {
                int targetHeight = decoder.getHeight();
                int targetWidth = decoder.getWidth();
                mHeight = targetHeight;
                mWidth = targetWidth;
                LogDecoderUtils.dTag(TAG, "targetHeight = " + targetHeight + " targetWidth = " + targetWidth);
                // 19 is passed as the color format and forwarded to the sink unchanged.
                YUVInfo yuvInfo = new YUVInfo(targetWidth, targetHeight, 0, temp, 19, frameHeader, sampleRate, secTimeStamp);
                // Runs the color check, sink update and pacing sleep on this thread before
                // returning.
                boolean isAdd = drawglview.addSyncYUVbuf(yuvInfo);
                if (isAdd) {
                    ret = 1;
                } else {
                    ret = -2;
                }
            } else {
                ret = -1;
            }
        } else {
            ret = -1;
        }

        return ret;
    }

    /**
     * Copies from the current position to the limit; an OutOfMemoryError yields null, which
     * decodeFrame reports as -1.
     */
    public byte[] decodeValue(ByteBuffer byteBuffer) {
        try {
            byte[] result = new byte[byteBuffer.limit() - byteBuffer.position()];
            byteBuffer.get(result); // 将 ByteBuffer 的内容复制到字节数组中
            return result;
        } catch (OutOfMemoryError e) {
            System.gc();  // 提示垃圾回收器执行垃圾回收
            return null;
        }
    }

    public void destroyDecoder() {
        release();
    }

    public long getCurrentDisplayTimeStamp() {
        return currentDisplayTimeStamp;
    }

    public boolean isDecoderIsInit() {
        return decoderIsInit;
    }

    /**
     * Native state is destroyed only if initialized, and the UbiaDecoder object is kept for the
     * next initDecoder; yuvbuf stays null until SoftDecoderPrePare is called again.
     */
    public void release() {
        LogDecoderUtils.dTag(TAG, "release");
        if (decoder != null && decoderIsInit) {
            LogDecoderUtils.dTag(TAG, "release nativeDestroy");
            decoder.nativeDestroy();
            decoderIsInit = false;
        }

        if (drawglview != null) {
            drawglview.stopThread();
            drawglview = null;
        }
        yuvbuf = null;
        if (mInputDirectBuffer != null) {
            mInputDirectBuffer.clear();
            mInputDirectBuffer = null;
        }
        if (mOutputDirectBuffer != null) {
            mOutputDirectBuffer.clear();
            mOutputDirectBuffer = null;
        }
        System.gc();
    }


    public void setCurrentDisplayTimeStamp(long currentDisplayTimeStamp) {
        this.currentDisplayTimeStamp = currentDisplayTimeStamp;
    }

    public void setDecoderIsInit(boolean decoderIsInit) {
        this.decoderIsInit = decoderIsInit;
    }

    public void setGlViewCallback(VideoSink callback) {
        onGlViewCallBackInterface = callback;
    }

    /**
     * 1920 × 1920 × 2 = 7,372,800 bytes, the output buffer size used when inputBuffer2Frame
     * returns -1, or -11 with no buffer yet.
     */
    private int MAX_VIDEO_BUF_SIZE = 1920 * 1920 * 2;
}
