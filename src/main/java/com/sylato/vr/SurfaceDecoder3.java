/*
 * Decodes video frames for a primary and a secondary sensor channel, each with its own native
 * decoder and direct buffers, then paces playback by sleeping after each frame. A caller hands a
 * frame to the public decode, which picks the channel by sensor index and initialises that
 * channel's decoder on first use. The private decode loads the frame bytes into the decoder, and
 * decodeFrame drains one decoded image into a byte array. dispose sends that image to every
 * registered VideoSink for the channel, then sleeps to hold the frame rate, keep the two channels
 * in step and follow currentDisplayTimeStamp. destroyDecoder tears a channel down so its next
 * decode re-creates it; one shared instance comes from getInstance.
 */
package com.sylato.vr;

import cn.sylato.base.Constants;
import cn.sylato.util.DecodeUtils;
import cn.sylato.util.LogDecoderUtils;

import com.sylato.decoder.UbiaDecoder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback3.VideoSink;
import device.FrameHeader;
import app.device.DeviceHandleManager;

/**
 * Every piece of per-channel state comes in pairs: suffix 0 is the primary sensor and suffix 1 is
 * the secondary, chosen by comparing against DeviceHandleManager's sensor indexes.
 */
public class SurfaceDecoder3 {
    private final static String TAG = "SurfaceDecoder3";
    private volatile static SurfaceDecoder3 instance;
    /**
     * Only SUCCESS and GOON are returned by name; the private decode can also return -1 and -2.
     */
    public static final int SUCCESS = 0; //成功
    public static final int FAILED = 1;      //失败
    public static final int GOON = 2;       //继续送解码
    private UbiaDecoder decoder0, decoder1;
    /**
     * Both flags are read and written only inside the synchronized init and release methods, so
     * initialisation and teardown of a channel cannot interleave.
     */
    private boolean decoderIsInit0 = false,decoderIsInit1 = false;
    private volatile List<VideoSink> onGlViewCallBackInterface = new ArrayList<>();
    /**
     * The public decode passes these into the private decode. That method may reassign its
     * parameters, but that changes only its local references, so these fields stay as they were.
     */
    private static ByteBuffer mInputDirectBuffer0, mOutputDirectBuffer0;
    private static ByteBuffer mInputDirectBuffer1, mOutputDirectBuffer1;
    /**
     * dispose compares this against audio frame stamps and per-sensor display stamps; no method
     * shown here writes it.
     */
    public volatile long currentDisplayTimeStamp;
    /**
     * Retry counter for EAGAIN results in decodeFrame; it is reset to 0 at the start of every
     * decodeFrame call, so it counts only the current frame's retries.
     */
    int decodeIndex=0;
    /**
     * 1280 * 720 * 8 = 7,372,800 bytes; the private decode allocates an output buffer of this size
     * when the decoder reports -1 or -11 instead of a frame size.
     */
    private int MAX_VIDEO_BUF_SIZE = 1280 * 720 * 8; //最大的视频缓冲区最大解码尺寸
    private static final int MAX_DECODE_COUNT = 200;
    private static final int MAX_TIME_SPEND = 10;
    private static final int DEFAULT_BUFFER_SIZE = 100 * 1000;


    /**
     * Stay -1 until a frame decodes, then hold the size of the last frame decoded on either
     * channel.
     */
    public int mWidth = -1;
    public int mHeight = -1;

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private SurfaceDecoder3(
    ) {

    }

    /**
     * 主通道
     * @param width
     * @param height
     * @param yuvbufTemp
     * @param format
     */
    private void callbackYUV0(int width,int height, byte[] yuvbufTemp,int format){
        // Every registered sink receives the same array; nothing is copied per sink.
        LogDecoderUtils.dTag(TAG, "callbackYUV0 size = "+onGlViewCallBackInterface.size());
        for (VideoSink videoSink : onGlViewCallBackInterface) {
            LogDecoderUtils.dTag(TAG, "callbackYUV0 "+videoSink.toString());
            videoSink.updateSensor0YUV(width
                    , height, yuvbufTemp, format);
        }
    }

    /**
     * 副通道
     * @param width
     * @param height
     * @param yuvbufTemp
     * @param format
     */
    private void callbackYUV1(int width,int height, byte[] yuvbufTemp,int format){
        LogDecoderUtils.dTag(TAG, "callbackYUV1 size = "+onGlViewCallBackInterface.size());
        for (VideoSink videoSink : onGlViewCallBackInterface) {
            LogDecoderUtils.dTag(TAG, "callbackYUV1 "+videoSink.toString());
            videoSink.updateSensor1YUV(width
                    , height, yuvbufTemp, format);
        }
    }

    /**
     * Reuses the buffer when it is large enough, otherwise allocates a new direct one. For
     * example, a 100,000-byte buffer with 120,000 required is replaced by a 120,000-byte buffer,
     * while 80,000 required rewinds and returns the old one. allocateDirect throws rather than
     * returning null.
     */
    private ByteBuffer checkAndAdjustBufferSize(ByteBuffer buffer, int requiredSize) {
        if (buffer == null) {
            return ByteBuffer.allocateDirect(requiredSize);
        }
        if (buffer.capacity() < requiredSize) {
            buffer.clear();
            return ByteBuffer.allocateDirect(requiredSize);
        }
        // Rewind resets the position to 0 but leaves the limit, so later writes start at the
        // front.
        buffer.rewind();
        return buffer;
    }

    /**
     * Pulls one decoded image out of decoderLocal and passes it to dispose. It returns 1 when
     * dispose accepts the image. It returns -2 when a sync frame keeps getting EAGAIN or dispose
     * refuses the image. It returns -1 for any other failure, including a 0 result from the
     * decoder.
     */
    private int decodeFrame(boolean isDualMode, FrameHeader avFrame, int start, long frameLength, long currentDisplayTimeStamp,
                            long primaryFrameTime, long secondaryFrameTime, ByteBuffer localInputBuffer, ByteBuffer localOutputBuffer, UbiaDecoder decoderLocal, int _sensorIndex) throws InterruptedException {

        final long start_time = System.currentTimeMillis();
        int ret = -1;
        // The decoder writes from position 0, so a buffer left at a later position by an earlier
        // get must be rewound first.
        localOutputBuffer.rewind();

        this.decodeIndex = 0;
        while (true) {
            // The first argument tells the decoder whether this frame is a sync frame (1) or not
            // (0); the full capacity is offered as room for the output.
            ret = decoderLocal.decodeFrame2DirectBuffer(avFrame.isFrameSync() ? 1 : 0, localOutputBuffer, localOutputBuffer.capacity());
            if (ret >= 0) {
                break;
            }
            LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer ret2 = "+ret+" isIFrame = "+avFrame.isFrameSync());
            // -11 is treated as "try again" and retried at once without sleeping; any other
            // negative value ends the attempt with -1.
            if (ret != -11) {
                //接收失败
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer 接收失败 return -1     time "+(System.currentTimeMillis() - start_time));
                return -1;
            } else {
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer no next EAGAIN");
                this.decodeIndex++;
            }

            // After ten EAGAIN results in a row the frame is given up. A sync frame reports -2 so
            // the caller can tell a lost key frame from an ordinary miss.
            if (this.decodeIndex >= 10) {
                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer 接收失败 次数超过10次 isIFrame = " + avFrame.isFrameSync());
                //接收失败
                if (avFrame.isFrameSync())
                    return -2;
                else
                    return -1;
            }
        }

        LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer 接收成功 ret2 = "+ret);
        // A result of 0 means success with no image and falls through to -1.
        if (ret > 0) {

            localOutputBuffer.position(0);
            // decodeValue copies from position 0 up to the limit. For these buffers that is their
            // whole capacity, not just ret bytes.
            byte[] yuvbufTemp = decodeValue(localOutputBuffer);

            if (yuvbufTemp != null) {
                // Size is read from the decoder after decoding, so it follows any resolution
                // change in the stream.
                int targetHeight = decoderLocal.getHeight();
                int targetWidth = decoderLocal.getWidth();
                this.mHeight = targetHeight;
                this.mWidth = targetWidth;

                LogDecoderUtils.dTag(TAG, "decodeFrame2DirectBuffer 接收成功 targetHeight = "+targetHeight+" targetWidth = "+targetWidth);
                // 0x13 is passed through as the colour format and reaches the sinks unchanged;
                // start time 0 makes dispose time its pacing from its own start.
                if (!dispose(isDualMode, new YUVInfo(targetWidth,targetHeight,0,yuvbufTemp, 0x13,avFrame,start,frameLength,currentDisplayTimeStamp,primaryFrameTime,secondaryFrameTime,_sensorIndex))) {
                    return -2;
                }else return 1;
            }
        }
        return -1;
    }


    /**
     * Double-checked locking: the volatile field makes the object visible fully built to other
     * threads, and the lock stops two threads from both creating one.
     */
    public static SurfaceDecoder3 getInstance() {
        if (instance == null) {
            synchronized (SurfaceDecoder3.class) {
                if (instance == null) {
                    instance = new SurfaceDecoder3();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized with release0. The decodeType only takes effect on the first init. Later calls do
     * nothing until release0 clears decoderIsInit0.
     */
    private synchronized void initDecoder0(int decodeType) {
        if (decoder0 == null) {
            decoder0 = new UbiaDecoder(0, decodeType);
        }
        if (!decoderIsInit0) {
            decoder0.setSensorIndex(0);
            decoder0.nativeInit(0, decodeType);
            decoderIsInit0 = true;
            LogDecoderUtils.dTag(TAG,"initDecoder0");
        }
    }
    /**
     * Same as initDecoder0 but for the secondary channel. The constructor gets 0 as for the
     * primary; the channel is set to 1 by setSensorIndex.
     */
    private synchronized void initDecoder1(int decodeType) {
        if (decoder1 == null) {
            decoder1 = new UbiaDecoder(0, decodeType);
        }
        if (!decoderIsInit1) {
            decoder1.setSensorIndex(1);
            decoder1.nativeInit(0, decodeType);
            decoderIsInit1 = true;
            LogDecoderUtils.dTag(TAG,"initDecoder1");
        }
    }


    /**
     * 释放解码器
     */
    private synchronized void release0() {
        LogDecoderUtils.dTag(TAG, "release");
        if (decoderIsInit0) {
            // Nulling the decoder after nativeDestroy forces initDecoder to build a new
            // UbiaDecoder on the next decode.
            if (decoder0 != null) {
                decoder0.nativeDestroy();
                decoder0 = null;
                LogDecoderUtils.dTag(TAG, "release 0 nativeDestroy");
            }
            if (mInputDirectBuffer0 != null) {
                mInputDirectBuffer0.clear();
                mInputDirectBuffer0 = null;
            }
            if (mOutputDirectBuffer0 != null) {
                mOutputDirectBuffer0.clear();
                mOutputDirectBuffer0 = null;
            }
            decoderIsInit0 = false;
        }
    }
    private synchronized void release1() {
        // Does nothing unless the channel was initialised, so repeated release calls are harmless.
        if (decoderIsInit1) {
            if (decoder1 != null) {
                decoder1.nativeDestroy();
                decoder1 = null;
                LogDecoderUtils.dTag(TAG, "release 1 nativeDestroy");
            }
            if (mInputDirectBuffer1 != null) {
                mInputDirectBuffer1.clear();
                mInputDirectBuffer1 = null;
            }
            if (mOutputDirectBuffer1 != null) {
                mOutputDirectBuffer1.clear();
                mOutputDirectBuffer1 = null;
            }
            decoderIsInit1 = false;
        }
    }

    /**
     * Flags a non-key frame whose sampled bytes look mostly gray or all zero. The same first-width
     * indices are counted once per row, so eight times in all. The result is true when either
     * count reaches a width-based threshold. For width 1920 there are 80 indices per row, at most
     * 640 counts, against a threshold of 400.
     */
    private static boolean yuvGreenOrGray(YUVInfo yuvInfo) {
        if (!yuvInfo.getAvFrame().isKeyFrame()){
            int checkRange = 8;
            // b is only written to the log.
            int b = yuvInfo.getTargetWidth() * checkRange / 3;
            int numbergray = 0;
            int numbergreen = 0;
            for (int row = 0; row < checkRange; row++) {
                for (int i = 0; i < yuvInfo.getTargetWidth() ; i += 24) {
                    // Formatting a byte with %02x gives its unsigned value, so parsing it back
                    // maps -1 to 255 rather than -1.
                    String hex = String.format("%02x", yuvInfo.getYuvbufTemp()[i]);  //16进制 00-ff
                    int gray = Integer.parseInt(hex, 16);
                    if (gray > 122 && gray <= 128) {
                        numbergray += 1;
                    } else if (gray == 0) {
                        numbergreen += 1;
                    }
                }
            }
            LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  视频二进制 基本信息 sensor"+yuvInfo.getSensorIndex()+" numbergray = " + numbergray + " numbergreen = " + numbergreen + " b=" + b + " w = " + yuvInfo.getTargetWidth() + " h = " + yuvInfo.getTargetHeight());

            int maxnumber = 0;
            // Wider frames sample more bytes per row, so the threshold rises with width.
            if (yuvInfo.getTargetWidth() >= 2304) {
                maxnumber = 500;
            } else if (yuvInfo.getTargetWidth() >= 1920) {
                maxnumber = 400;
            } else if (yuvInfo.getTargetWidth() >= 640) {
                maxnumber = 150;
            } else if (yuvInfo.getTargetWidth() >= 480) {
                maxnumber = 100;
            } else {
                maxnumber = 50;
            }
            if (numbergreen >= maxnumber) {
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  视频二进制 有绿屏情况 isIFrame="+yuvInfo.getAvFrame().isFrameSync());
                return true;
            } else if (numbergray >= maxnumber) {
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  视频二进制 有灰屏情况 isIFrame="+yuvInfo.getAvFrame().isFrameSync());
                return true;
            }
        }
        return false;
    }

    /**
     * A sink already in the list is not added again and the call returns false.
     */
    public boolean addGlViewCallback(VideoSink onGlViewCallBackInterface) {
        if (!this.onGlViewCallBackInterface.contains(onGlViewCallBackInterface)) {
            return this.onGlViewCallBackInterface.add(onGlViewCallBackInterface);
        }
        return  false;
    }

    /**
     * 边播边解
     *
     * @param isDualMode     是否为双流产品
     * @param decodeType     解码类型
     * @param avFrame        要解码的数据
     * @param start          帧的开始部位
     * @param primaryFrameTime   last frame time of the primary sensor
     * @param _sensorIndex   通道id
     * @param secondaryFrameTime last frame time of the secondary sensor
     */
    public int decode(boolean isDualMode, int decodeType, FrameHeader avFrame, int start, boolean isVideoDataSensor0, long frameLength, int _sensorIndex, long primaryFrameTime, long secondaryFrameTime) {
        // A sensor index that matches neither channel is not decoded and just returns GOON.
        if (_sensorIndex == DeviceHandleManager.primarySensorIndex) {
            initDecoder0(decodeType);
            return decode(isDualMode, avFrame, start, isVideoDataSensor0, frameLength, primaryFrameTime, secondaryFrameTime
                    , mInputDirectBuffer0, mOutputDirectBuffer0, decoder0, _sensorIndex);
        } else if (_sensorIndex == DeviceHandleManager.secondarySensorIndex) {
            initDecoder1(decodeType);
            return decode(isDualMode, avFrame, start, isVideoDataSensor0, frameLength, primaryFrameTime, secondaryFrameTime
                    , mInputDirectBuffer1, mOutputDirectBuffer1, decoder1, _sensorIndex);
        }
        return GOON;
    }

    /**
     * Returns null instead of throwing when the array cannot be allocated; decodeFrame then skips
     * the frame.
     */
    public byte[] decodeValue(ByteBuffer localOutputBuffer) {
        byte[] yuvbufTemp = null;
        try {
            yuvbufTemp = new byte[localOutputBuffer.limit() - localOutputBuffer.position()];
            localOutputBuffer.get(yuvbufTemp);
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
        return yuvbufTemp;
    }


    public void destroyDecoder(int _sensorIndex) {
        if (_sensorIndex == DeviceHandleManager.primarySensorIndex) {
            release0();
        } else if (_sensorIndex == DeviceHandleManager.secondarySensorIndex) {
            release1();
        }
    }

    /**
     * Delivers the image, then sleeps to pace playback. The result is true or an
     * InterruptedException, never false. A sampleRateIndex of 0 throws ArithmeticException at the
     * division. The sleep is derived from one frame interval; for example, a rate of 25 gives 1000
     * / 25 = 40 ms.
     */
    public boolean dispose(boolean isDualMode, YUVInfo yuvInfo) throws InterruptedException {
        int defaultDelay;
        long currentTime = System.currentTimeMillis();
        // A start time of 0 or less means "now", so costTime below measures only the work done
        // inside dispose.
        long startTime = yuvInfo.getDecodeStartTime() <= 0? currentTime:yuvInfo.getDecodeStartTime();
        defaultDelay = 1000 / yuvInfo.getAvFrame().getSampleRateIndex();

        // The list is never null here, so this branch always runs; with no sinks the loops simply
        // do nothing.
        if (getGlViewCallback() != null) {
            //解码成功
            LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  解码成功 开始渲染UI onGlViewCallBackInterface updateYUV = "+yuvInfo.getYuvbufTemp().length);
            if (yuvInfo.getSensorIndex() == DeviceHandleManager.primarySensorIndex) {
                callbackYUV0(yuvInfo.getTargetWidth(), yuvInfo.getTargetHeight(), yuvInfo.getYuvbufTemp(), yuvInfo.getColorFormat());
            } else if (yuvInfo.getSensorIndex() == DeviceHandleManager.secondarySensorIndex) {
                callbackYUV1(yuvInfo.getTargetWidth(), yuvInfo.getTargetHeight(), yuvInfo.getYuvbufTemp(), yuvInfo.getColorFormat());
            }
            Constants.isShowVideo = true;
        } else {
            //解码成功
            LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  解码成功 getGlViewCallback 被回收了 ");
        }

        // Takes bits 4 to 7 of codecType OR mediaFlags shifted left by 4. For example, codecType
        // 0x00 with mediaFlags 8 gives 0x80, masked to 0x80 and shifted to 8, marking audio.
        int TYPE_FLAG = ((yuvInfo.getAvFrame().getCodecType() | yuvInfo.getAvFrame().getMediaFlags() << 4) & 240) >> 4;  //08为音频数据块
        boolean isAudio = false;
        if (8 == TYPE_FLAG) {
            isAudio = true;
        }
        // 从开始解码到现在已花费的时间
        long costTime = System.currentTimeMillis() - startTime;
        int sleep = (int) (defaultDelay - costTime);
        // When decoding took longer than one frame interval, there is no wait. For example,
        // 40 - 55 = -15 becomes 0.
        if (sleep < 0) {
            sleep = 0;
        }
        if (isAudio) {
            //是音频
            long frameStamp = (yuvInfo.getAvFrame().getExtraInfo() * 1000L) + yuvInfo.getAvFrame().getFrameLength();
            // Waits in 10 ms steps while this audio stamp is more than 3 ahead of the display
            // stamp. It stops at once if it is more than 10 ahead, and otherwise stops when the
            // display catches up or the counter passes 20. For example, stamp 1008 against display
            // 1000 waits 10 ms and checks again.
            while (frameStamp > (this.currentDisplayTimeStamp + 3)) {
                try {
                    if (frameStamp - this.currentDisplayTimeStamp > 10) {
                        // 在跳跃播放视频包，没播放完
                        break;
                    }
                    // An interrupt here ends the wait and is passed up to the caller, as the
                    // later Thread.sleep calls also do.
                    Thread.sleep(10);
                    // Raises the counter so the loop stops after about 21 rounds, and it also
                    // lengthens the final sleep below.
                    sleep += 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    throw e;
                }
                if (frameStamp < (this.currentDisplayTimeStamp + 1) || sleep > 20) {
                    break;
                }
            }
            if (sleep > 0) {
                Thread.sleep(sleep);
            }

            return true;
        }


        //数据块是视频帧
        if (yuvInfo.getAvFrame().isKeyFrame()) {
            // sleep is never negative at this point, so key-frame pacing always runs.
            if (sleep >= 0) {
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue sleep = " + sleep+" time0 ="+yuvInfo.getCurrentDisplaySensor0TimeStamp()+" time1 ="+yuvInfo.getCurrentDisplaySensor1TimeStamp()+" getSensorIndex = "+yuvInfo.getSensorIndex()+" time2 = "+getInstance().currentDisplayTimeStamp);

                // A positive frame height replaces the default interval as the key-frame budget.
                // For example, height 40 with costTime 10 gives 30.
                if (yuvInfo.getAvFrame().getHeight() > 0) {
                    sleep = (int) (yuvInfo.getAvFrame().getHeight()-costTime);
                }

                if (yuvInfo.getSensorIndex() == DeviceHandleManager.primarySensorIndex) {
                    // When this channel's display stamp is not behind the other channel's, it
                    // waits 5 ms more. For example, 30 becomes 35 and lets the other channel catch
                    // up.
                    if (yuvInfo.getCurrentDisplaySensor0TimeStamp() >= yuvInfo.getCurrentDisplaySensor1TimeStamp()) {
                        sleep = sleep + 5;
                        LogDecoderUtils.dTag(TAG, "dispose() 解码后处理 通道1比通道2 播放快的情况，让通道1多等一会  localityLinkedBlockingQueue sleep = " + sleep+" time0 ="+yuvInfo.getCurrentDisplaySensor0TimeStamp()+" time1 ="+yuvInfo.getCurrentDisplaySensor1TimeStamp()+" getSensorIndex = "+yuvInfo.getSensorIndex());
                    } else {
                        LogDecoderUtils.dTag(TAG, "dispose() 解码后处理 通道1比通道2 播放慢的情况，让通道1加快  localityLinkedBlockingQueue sleep = " + sleep+" time0 ="+yuvInfo.getCurrentDisplaySensor0TimeStamp()+" time1 ="+yuvInfo.getCurrentDisplaySensor1TimeStamp()+" getSensorIndex = "+yuvInfo.getSensorIndex());
                    }
                    // When the shared display stamp is ahead of this channel, 15 ms are taken off.
                    // For example, 35 becomes 20 so video catches up.
                    if (getInstance().currentDisplayTimeStamp >  yuvInfo.getCurrentDisplaySensor0TimeStamp()) {
                        LogDecoderUtils.dTag(TAG, "dispose() 声音太快 视频追赶声音");
                        sleep = sleep - 15;
                    }
                }else if (yuvInfo.getSensorIndex() == DeviceHandleManager.secondarySensorIndex) {
                    if (yuvInfo.getCurrentDisplaySensor1TimeStamp() >= yuvInfo.getCurrentDisplaySensor0TimeStamp()) {
                        sleep = sleep + 5;
                        LogDecoderUtils.dTag(TAG, "dispose() 解码后处理 通道2比通道1 播放快的情况，让通道2多等一会  localityLinkedBlockingQueue sleep = " + sleep+" time0 ="+yuvInfo.getCurrentDisplaySensor0TimeStamp()+" time1 ="+yuvInfo.getCurrentDisplaySensor1TimeStamp()+" getSensorIndex = "+yuvInfo.getSensorIndex());
                    } else {
                        LogDecoderUtils.dTag(TAG, "dispose() 解码后处理 通道2比通道1 播放慢的情况，让通道2加快  localityLinkedBlockingQueue sleep = " + sleep+" time0 ="+yuvInfo.getCurrentDisplaySensor0TimeStamp()+" time1 ="+yuvInfo.getCurrentDisplaySensor1TimeStamp()+" getSensorIndex = "+yuvInfo.getSensorIndex());
                    }
                    if (getInstance().currentDisplayTimeStamp >  yuvInfo.getCurrentDisplaySensor1TimeStamp()) {
                        LogDecoderUtils.dTag(TAG, "dispose() 声音太快 视频追赶声音");
                        sleep = sleep - 15;
                    }
                }

                LogDecoderUtils.dTag(TAG, "dispose() 解码后处理 sleeptime = " + sleep);
                if (sleep > 0) {
                    Thread.sleep(sleep);
                }
            }
        }else {
            // The number of frames in one second. Fuller queues sleep less so playback drains the
            // backlog. At 40 ms per frame this is 25: above 150 queued sleeps 5 ms, 101 to 150
            // sleeps 10 ms, 51 to 100 subtracts 15, 26 to 50 subtracts 25, 6 to 25 subtracts 15,
            // and 5 or fewer keeps the full interval.
            int queueEmptySize = (1000 / defaultDelay);
            if (yuvInfo.getAvFrameQueueCount() > (queueEmptySize * 6)) {
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue 90 sleep = " + 5);
                sleep = 5;
            } else if (yuvInfo.getAvFrameQueueCount() > (queueEmptySize * 4) && yuvInfo.getAvFrameQueueCount() <= (queueEmptySize * 6)) {
                sleep = 10;
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue 60-90 sleep = " + sleep);
            } else if (yuvInfo.getAvFrameQueueCount() > (queueEmptySize * 2) && yuvInfo.getAvFrameQueueCount() <= (queueEmptySize * 4)) {
                sleep = sleep - 15;
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue 30 -60 sleep = " + sleep);
            } else if (yuvInfo.getAvFrameQueueCount() > queueEmptySize && yuvInfo.getAvFrameQueueCount() <= (queueEmptySize * 2)) {
                sleep = sleep - 25;
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue 15-30 sleep = " + sleep);
            } else if (yuvInfo.getAvFrameQueueCount() > 5 && yuvInfo.getAvFrameQueueCount() <= queueEmptySize) {//队列中存在视频数据
                if (yuvInfo.getAvFrame().getDataLength() == 1 && yuvInfo.getAvFrame().getOffset() == 4) {
                    yuvInfo.getAvFrameQueueCount();
                }
                sleep = sleep - 15;
                LogDecoderUtils.dTag(TAG,"dispose() 解码后处理  localityLinkedBlockingQueue 5-15 sleep = " + sleep);
            }
            // Subtractions can make sleep negative, in which case no sleep happens at all.
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
        }
        return true;
    }

    public List<VideoSink> getGlViewCallback() {
        return onGlViewCallBackInterface;
    }
    /**
     * Forwards the handle to every registered sink.
     */
    public void getMp4Tracks(int hEventQueue) {
        for (VideoSink videoSink : onGlViewCallBackInterface) {
            videoSink.getMp4Tracks(hEventQueue);
        }
    }

    /**
     * True as soon as any sink asks to intercept; the remaining sinks are not asked.
     */
    public boolean interceptDecode() {
        for (VideoSink videoSink : onGlViewCallBackInterface) {
            if (videoSink.interceptDecode()) {
                return true;
            }
        }
        return false;
    }
    public boolean removeGlViewCallback(VideoSink videoSink) {
        return this.onGlViewCallBackInterface.remove(videoSink);
    }

    /**
     * @return 0：接收成功 -1、-2：失败 2：继续送解码
     */
    private int decode(boolean isDualMode, FrameHeader avFrame, int start, boolean isVideoDataSensor0, long frameLength,
                       long primaryFrameTime, long secondaryFrameTime, ByteBuffer mInputDirectBuffer, ByteBuffer mOutputDirectBuffer,
                       UbiaDecoder decoderLocal, int _sensorIndex) {

        try {
            // Capacity is at least the frame length after this call, so the put below cannot
            // overflow.
            mInputDirectBuffer = checkAndAdjustBufferSize(mInputDirectBuffer, avFrame.data.length);// 调整输入缓冲区的大小
            if (mInputDirectBuffer == null) {
                LogDecoderUtils.dTag(TAG,"decode() 异常情况\t\tmInputDirectBuffer = null");
                return -1;
            }
            mInputDirectBuffer.rewind();

            // 往输入队列中输入数据
            mInputDirectBuffer.put(avFrame.data);// 给输入缓冲区设置要解码的数据
            // Only the first 10 bytes, or fewer for a short frame, are copied, and they are used
            // only for the log line.
            int frmDataLength = Math.min(10, avFrame.data.length);// 只取前面10个要解码的数据
            byte[] frmDataValue = new byte[frmDataLength];
            System.arraycopy(avFrame.data, 0, frmDataValue, 0, frmDataLength);
            final long inputBeginTime = System.currentTimeMillis();
            LogDecoderUtils.dTag(TAG,"decode() inputBuffer2Frame 送入" + "   _sensorIndex=" + _sensorIndex + " isIFrame=" + avFrame.isFrameSync() + " isSei="+ (DecodeUtils.isSEI(isDualMode, avFrame))+" RecTime=" + avFrame.getTimestamp() + " index=" + avFrame.getRotation() + " avFrame.frmData=" + Arrays.toString(frmDataValue));

            int inputBuffer2Frame = -1;
            // The buffer's full capacity is passed as the input length, which can exceed the frame
            // length when a larger buffer is reused.
            inputBuffer2Frame = decoderLocal.inputBuffer2Frame(mInputDirectBuffer, mInputDirectBuffer.capacity());
            LogDecoderUtils.dTag(TAG,"decode() inputBuffer2Frame end" + "  avFrame.frmData.length=" + avFrame.data.length + " inputBuffer2Frame.size=" + inputBuffer2Frame + " costTime=" + (System.currentTimeMillis() - inputBeginTime));

            int retdecode = -1;
            // -1 and -11 both drop the current output buffer and allocate a fresh one of
            // MAX_VIDEO_BUF_SIZE before draining. A positive result is the output size needed; for
            // example, 3,110,400 grows a smaller buffer to that size.
            if (inputBuffer2Frame == -1) {
                if (mOutputDirectBuffer != null) {
                    mOutputDirectBuffer.clear();
                    mOutputDirectBuffer = null;
                }
                // 重新分配
                mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
                if (mOutputDirectBuffer == null) {
                    LogDecoderUtils.dTag(TAG,"decode() 异常情况\t\tmOutputDirectBuffer = null");
                    return GOON;
                } else {
                    retdecode = decodeFrame(isDualMode, avFrame, start, frameLength, currentDisplayTimeStamp, primaryFrameTime, secondaryFrameTime, mInputDirectBuffer, mOutputDirectBuffer, decoderLocal, _sensorIndex);
                }
            } else if (inputBuffer2Frame > 0) {
                mOutputDirectBuffer = checkAndAdjustBufferSize(mOutputDirectBuffer, inputBuffer2Frame);
                if (mOutputDirectBuffer == null) {
                    LogDecoderUtils.dTag(TAG,"decode() 异常情况\t\tmOutputDirectBuffer 222 = null");
                    return GOON;
                }
                retdecode = decodeFrame(isDualMode, avFrame, start, frameLength, currentDisplayTimeStamp, primaryFrameTime, secondaryFrameTime, mInputDirectBuffer, mOutputDirectBuffer, decoderLocal, _sensorIndex);
            } else if (inputBuffer2Frame == -11) { //解码器内部缓冲区已满
                if (mOutputDirectBuffer != null) {
                    mOutputDirectBuffer.clear();
                    mOutputDirectBuffer = null;
                }
                // 重新分配
                mOutputDirectBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
                if (mOutputDirectBuffer != null) {
                    LogDecoderUtils.dTag(TAG,"decode()   缓冲区已满了，等待消费");
                    retdecode = decodeFrame(isDualMode, avFrame, start, frameLength, currentDisplayTimeStamp, primaryFrameTime, secondaryFrameTime, mInputDirectBuffer, mOutputDirectBuffer, decoderLocal, _sensorIndex);
                } else {
                    LogDecoderUtils.dTag(TAG,"decode() 异常情况\t\tmOutputDirectBuffer 333 = null");
                    return GOON;
                }
            }

            LogDecoderUtils.dTag(TAG,"decode() decodeFrame end retdecode = " + retdecode + " isIFrame = " + avFrame.isFrameSync()+" size = "+inputBuffer2Frame);
            // Maps decodeFrame's 1 to SUCCESS and keeps -2. Every other case returns GOON,
            // including an input result of 0 or any other negative value, where no drain was
            // attempted.
            if (retdecode > 0) {
                //接收成功
                return SUCCESS;
            } else if (retdecode == -2) {
                return   -2;
            }else {
                return GOON;
            }
        } catch (InterruptedException e) {
            // An interrupted pacing sleep is logged and reported as GOON. The interrupt flag is
            // restored.
            LogDecoderUtils.dTag(TAG,"decode catch Exception " + e.getMessage());
            // Restoring the flag lets the calling thread still see the interrupt after the
            // exception has been handled here.
            Thread.currentThread().interrupt();
        }

        return GOON;
    }
}
