/*
 * Decodes one sensor's video on its own thread. run() takes FrameHeaders from its FrameQueue,
 * filters them, pulls side data (timestamp, signal level, GPS) and hands non-SEI frames to the
 * shared SurfaceDecoder3; frames whose result is 0 or -1 are then reported to
 * FrameInfoListenerProxy. After start or reset it waits for a sync frame and drops playback frames
 * whose sequence differs from the handle's playback sequence. During playback on the primary
 * sensor, it sends pause and resume AV commands as the queue fills and drains. reset() clears the
 * queue and asks for the decoder to be rebuilt before the next decoded frame; when the loop ends,
 * this sensor's decoder is destroyed.
 */
package app.device;

import android.os.SystemClock;

import cn.sylato.mv.data.busevent.DecodeLatLngEventBus;
import cn.sylato.mvvm.bus.RxBus;
import cn.sylato.util.DecodeUtils;
import cn.sylato.util.LogDecoderUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;
import com.sylato.vr.SurfaceDecoder3;

import app.callback3.FrameInfoListenerProxy;
import device.FrameHeader;

public class VideoDecodeThread extends  DeviceWorkerThread {
    /**
     * The hash suffix tells instances apart in the logs.
     */
    private final String tag = "ThreadDecodeVideo3@" + Integer.toHexString(hashCode());
    private int sensorIndex;
    private boolean paused = false;
    private boolean switchStream = false;
    /**
     * Volatile so that a reset from another thread is seen by the loop.
     */
    private volatile boolean hasGotIFrame = false;
    /**
     * 0 means no resume is outstanding and 1 means a resume was sent last. Starting at 0 lets the
     * first short queue send a resume.
     */
    private int eventState = 0;
    private boolean running = true;
    /**
     * Handle whose live stream the start-code scan found to be H.265; later live frames from it
     * are forced to isH264 = false.
     */
    private DeviceHandleInfo h265Handle;
    private FrameQueue frameQueue = new FrameQueue();

    public VideoDecodeThread(int sensorIndex) {
        this.sensorIndex = sensorIndex;
        hasGotIFrame = false;
    }

    private void requestStreamSwitch() {
        switchStream = true;
    }

    private void sendAvCtrl(stP4PAVCmd cmd) {
        LogUtils.dTag(tag, "sendAvCtrl:" + (int) cmd.command);
        UBICAPIs.p4p_client_send_avcommand(handle.getSessionId(), 0, cmd);
        LogUtils.dTag(tag, "sendAvCtrl:cb " + (int) cmd.command);
    }

    // =================== 公开方法 ===================
    public void reset() {
        // Clearing hasGotIFrame makes frames after a reset start at a sync frame. The switch flag
        // rebuilds the decoder when that frame arrives.
        frameQueue.clear();
        hasGotIFrame = false;
        eventState = 0;
        requestStreamSwitch();
    }

    public void destroyDecoder2(int sensorIndex) {
        SurfaceDecoder3.getInstance().destroyDecoder(sensorIndex);
    }

    public FrameQueue getFrameQueue() {
        return frameQueue;
    }

    public void pauseEventRecord() {
        stP4PAVCmd cmd = new stP4PAVCmd();
        // Command 1 pauses and command 0 resumes, as in stopStreaming and startStreaming; run()
        // tracks which was sent last in eventState.
        cmd.command = 1;
        sendAvCtrl(cmd);
    }

    public void resumeEventRecord() {
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 0;
        sendAvCtrl(cmd);
    }

    public void setEventState(int state) { this.eventState = state; }

    @Override
    public void run() {
        // Thread.interrupted() clears the flag it reads; the catch block sets it again, so an
        // interrupt ends the loop at the next check.
        while (running && !Thread.interrupted()) {
            try {
                LogDecoderUtils.dTag(tag, "AvFrameSensor vrun========sensorIndex = " + sensorIndex);
                long starTime = System.currentTimeMillis();
                // Without a handle or queue the thread polls every 100 ms.
                if (handle != null && frameQueue != null) {
                    // With split_view 0, interceptDecode can make the loop restart at once and
                    // leave the queue untouched.
                    if(deviceInfo.split_view == 0){
                        if(SurfaceDecoder3.getInstance().interceptDecode()){
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   退出解码 222 ！！！！");
                            continue;
                        }
                    }

                    // Polls every 200 ms while decoding is paused; queued frames wait.
                    while (handle.isDecodePaused() && !Thread.currentThread().isInterrupted()) {
                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码暂停中" + paused);
                        SystemClock.sleep(200);
                    }

                    FrameHeader avFrame = frameQueue.dequeue();
                    // Empty queue: sleep 5 ms and poll again.
                    if (avFrame == null) {
                        SystemClock.sleep(5);
                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   退出解码 4444444444444 ！！！！");
                        continue;
                    }

                    // In playback on an in-car device, frames of total size 16 go straight to the
                    // listener, flagged as playback, without any decoding or filtering.
                    if(avFrame.getTotalSize() == 16 &&deviceInfo.incar==1&&handle.isPlayback()){
                        FrameInfoListenerProxy.getInstance().onFrameInfoCallback(avFrame.getCodecType(), avFrame, avFrame.getExtraInfo(), true);
                        continue;
                    }

                    LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 avFrame.isIFrame() " + avFrame.isFrameSync());
                    LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 isHasGotIFrame " + hasGotIFrame);
                    // Until a sync frame arrives, every frame is dropped; after that, all frames
                    // pass this check.
                    if (!hasGotIFrame) {
                        if (!avFrame.isFrameSync()) {
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 isHasGotIFrame0 找不到 " + hasGotIFrame);
                            // skip until I-frame
                            continue;
                        }
                        hasGotIFrame = true;
                    }

                    // handle stream-switch request
                    if (switchStream) {
                        switchStream = false;
                        destroyDecoder2(sensorIndex);

                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   切换视频流，重置decoder " + hasGotIFrame);
                        SystemClock.sleep(200);
                    }

                    // Playback throttling with hysteresis: resume below 70 queued frames, pause at
                    // 300 or more, and eventState sends each command once per crossing. Example:
                    // 40 queued in state 0 → resume, state 1; at 300 → pause, state 0; between 70
                    // and 299 nothing is sent.
                    if (sensorIndex == DeviceHandleManager.primarySensorIndex) {
                        if (handle.isPlayback()) {
                            //事件回放恢复事件录像进度
                            if (frameQueue.size() < 70) {
                                if(eventState == 0){
                                    resumeEventRecord();
                                    eventState = 1;
                                    LogDecoderUtils.dTag(tag,"isPlayback resumeEventRecord =" + frameQueue.size());
                                }
                            }

                            //事件回放缓冲视频300帧后暂停事件录像
                            if(frameQueue.size() >= 300){
                                if(eventState == 1){
                                    pauseEventRecord();
                                    eventState = 0;
                                    LogDecoderUtils.dTag(tag,"isPlayback pauseEventRecord =" + frameQueue.size());
                                }
                            }
                        }

                        // Stores the frame time in milliseconds, e.g. extraInfo 12, width 345 →
                        // 12345. Both sensors' times go to the decoder.
                        handle.setPrimaryFrameTime(avFrame.getWidth() + avFrame.getExtraInfo() * 1000);
                        LogDecoderUtils.dTag(tag, "sensorIndex222 =" + sensorIndex + " setAvFrameSensor0TimeStampLast " + handle.getPrimaryFrameTime());
                    } else if (sensorIndex == DeviceHandleManager.secondarySensorIndex) {
                        handle.setSecondaryFrameTime(avFrame.getWidth() + avFrame.getExtraInfo() * 1000);
                        LogDecoderUtils.dTag(tag, "sensorIndex222 =" + sensorIndex + " setAvFrameSensor1TimeStampLast " + handle.getSecondaryFrameTime());
                    }

                    int getFrmSize = avFrame.getTotalSize();
                    // A total size of zero or less is only logged, and the frame is skipped.
                    if (getFrmSize > 0) {
                        // Playback frames are matched on audioFlags against the low byte of the
                        // playback sequence; e.g. sequence 257 compares as 1.
                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 seq =" + avFrame.getAudioFlags() + " hseq = " + (int) handle.getPlaybackSeq());
                        // 回放时丢弃序号不匹配的帧
                        if (handle.isPlayback() && avFrame.getAudioFlags() != (handle.getPlaybackSeq() & 0xff)) {
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 22 isHasGotIFrame " + handle.hasGotIFrame() + " seq = " + avFrame.getAudioFlags() + " seq2 = " + (handle.getPlaybackSeq() & 0xff));
                            continue;
                        }
                        // A matching playback frame refreshes the last-data time and resets the
                        // seek attempt count.
                        if (handle.isPlayback() && avFrame.getAudioFlags() == (handle.getPlaybackSeq() & 0xff)) {
                            handle.setLastDataTime(System.currentTimeMillis());
                            handle.setSeekAttempts(0);
                        }

                        // Replay uses the same sequence filter, but without the refresh.
                        if (handle.isReplay() && avFrame.getAudioFlags() != (handle.getPlaybackSeq() & 0xff)) {
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 云视频回放 检测测试 ");
                            continue;
                        }

                        int decodeBufferSize = frameQueue.size();

                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   vrun========sensorIndex = " + sensorIndex + " avFrameQueueCount = " + decodeBufferSize);
                        // setDataLength is called twice, and the frame keeps vrexttype.
                        avFrame.setDataLength(deviceInfo.getChannelIndex());
                        avFrame.setDataLength(deviceInfo.vrexttype);

                        avFrame.getRawFlags();
                        avFrame.getSequence();
                        avFrame.getExtraInfo();
                        avFrame.getTimestamp();

//                        h264 0x4e h265 0

                        deviceInfo.isH264 = avFrame.getChannel() ==0x4e;
                        // Later checks override earlier ones: channel 0x4e gives H.264, vrexttype
                        // 8 forces H.264, and live frames from h265Handle force H.265.
                        if(deviceInfo.vrexttype ==8 ){
                            deviceInfo.isH264 = true;
                        }
                        if (handle == h265Handle && !handle.isPlayback()) {
                            deviceInfo.isH264 = false;
                        }

                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   " +
                                "vrun===xxxxxxxxxxxxxxxxxxxxxxxxxx=====sensorIndex = " + sensorIndex + " deviceInfo.isH264 = " + deviceInfo.isH264);

                        //获取SEI消息 4G 信号
                        if(deviceInfo.isH264){
                            // For H.264, when byte 4 is 0x06 a little-endian int at offset 8
                            // becomes the timestamp. The signal is read only when byte 5 is 0xf0:
                            // for 4G devices one byte at 16 through mapCodeToIndex, otherwise an
                            // int at 12 through rssiToLevel.
                            if(avFrame.data[4] == 0x06) {
                                deviceInfo.timestamp = Packet.byteArrayToInt_Little(avFrame.data, 8);
                                if (0xf0 == ((int) avFrame.data[5] & 0xff)) {
                                    if (deviceInfo.is4GDevice){
                                        byte netWorkSignal = avFrame.data[16];
                                        handle.setSignalLevel(DeviceCapabilities.mapCodeToIndex(netWorkSignal));
                                    }else{
                                        int netWorkSignal = Packet.byteArrayToInt_Little(avFrame.data, 12);
                                        handle.setSignalLevel(DeviceCapabilities.rssiToLevel(netWorkSignal));
                                    }
                                }
                            }
                        }else {
                            // The other layout checks byte 4 for 0x4e and byte 6 for 0xf0. It then
                            // reads the timestamp at 9, and the signal at 17 or 13.
                            if(avFrame.data[4] == 0x4e) {
                                if (0xf0 == ((int) avFrame.data[6] & 0xff)) {
                                    deviceInfo.timestamp = Packet.byteArrayToInt_Little(avFrame.data, 9);
                                    if (deviceInfo.is4GDevice){
                                        byte netWorkSignal = avFrame.data[17];
                                        handle.setSignalLevel(DeviceCapabilities.mapCodeToIndex(netWorkSignal));
                                    }else {
                                        int netWorkSignal = Packet.byteArrayToInt_Little(avFrame.data, 13);
                                        handle.setSignalLevel(DeviceCapabilities.rssiToLevel(netWorkSignal));
                                    }
                                }
                            }
                        }

                        // Takes bits 4–7 of codecType OR'd with the low nibble of mediaFlags.
                        // Example: codecType 1, mediaFlags 8 → 0x81 & 0xf0 = 0x80, >> 4 = 8, so
                        // high bit rate is true.
                        int bitRate = ((avFrame.getCodecType() | (avFrame.getMediaFlags() << 4))& 0x000000f0) >> 4;
                        handle.setHighBitRate(bitRate == 0x08);
                        // The recorder gets every frame that passes the filters so far, before
                        // decoding, including SEI frames, end markers and frames the size check
                        // below skips.
                        if (handle.getRecorder() != null && handle.getRecorder().isRecording()) {
                            handle.getRecorder().processFrame(avFrame, handle.isPlayback(), sensorIndex);
                        }

                        // Live frames over 64 bytes are scanned once per handle for a 00 00 00 01
                        // start code. A next byte of 0x42 gives (0x42 & 0x7E) >> 1 = 0x21, which
                        // is in the list, so the stream switches to H.265 and the handle is
                        // remembered. The checked flag is set even when nothing matches, but not
                        // for playback or short frames, which are checked again later.
                        if(deviceInfo.isH264 && !handle.isStreamTypeChecked()){
                            //在帧头中查找H265的NAL起始码，判断是否是H265

                            if(!handle.isPlayback() && avFrame.data.length > 64){
                                for (int i = 0; i < 64; i++) {
                                    if(avFrame.data[i] == 0x00 && avFrame.data[i + 1] == 0x00 && avFrame.data[i + 2] == 0x00 && avFrame.data[i + 3] == 0x01){
                                        int naluType = avFrame.data[i + 4];
                                        if(naluType == 0x42){
                                            naluType = (naluType & 0x7E) >> 1;
                                            if(naluType == 0x13 || naluType == 0x20 || naluType == 0x21 || naluType == 0x22) {
                                                deviceInfo.isH264 = false;
                                                h265Handle = handle;
                                                LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   退出解码 逻辑处理！！！！");
                                                LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   " +
                                                        "vrun===zzzzzzzzzzzzzzzzzzzzzzzzzzzzz=====sensorIndex = " + sensorIndex );
                                                break;
                                            }
                                        }
                                    }
                                }
                                handle.setStreamTypeChecked(true);
                            }
                        }

                        int ret = -1;

                        // Data length must equal the total size unless the frame is an end marker;
                        // mismatches are skipped without a listener call.
                        if(avFrame.data.length != avFrame.getTotalSize() && avFrame.getTotalSize() != 1){
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 解码失败 444 逻辑问题");
                            continue;
                        }else{
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   开始解码 检测测试 444 isIFrame=" + avFrame.isFrameSync() + " length=" + avFrame.data.length);
                            // End markers are not decoded. ret stays -1, which counts as success
                            // below, so the listener still gets them.
                            if (avFrame.getTotalSize() == 1) {
                                //end
                                ret = -1;
                            } else {
                                // SEI frames are not decoded: a nonzero byte 20 posts the latitude
                                // and longitude on RxBus and stores them. ret stays -1, so the
                                // listener is still called.
                                boolean isSEI = DecodeUtils.isSEI(deviceInfo.isH264,avFrame);
                                if (!isSEI) {
                                    // The second argument is 1 for H.264 and 4 otherwise. The
                                    // queue size, start time and both sensors' latest frame times
                                    // go along.
                                    ret = SurfaceDecoder3.getInstance().decode(deviceInfo.isH264, deviceInfo.isH264 ? 1 : 4, avFrame,
                                            decodeBufferSize, handle.isReplay(), starTime, sensorIndex,
                                            handle.getPrimaryFrameTime(), handle.getSecondaryFrameTime());
                                } else {
                                    // Errors while parsing GPS are printed and do not drop the
                                    // frame.
                                    try {
                                        deviceInfo.withGps = avFrame.data[20];
                                        if (deviceInfo.withGps != 0) {
                                            RxBus.getDefault().post(new DecodeLatLngEventBus(DecodeUtils.getLatitude(avFrame.data), DecodeUtils.getLongitude(avFrame.data)));
                                            deviceInfo.longitude = DecodeUtils.getLongitude(avFrame.data);
                                            deviceInfo.latitude = DecodeUtils.getLatitude(avFrame.data);
                                            LogDecoderUtils.dTag(tag, " deviceInfo.longitude=" + deviceInfo.longitude);
                                            LogDecoderUtils.dTag(tag, " deviceInfo.latitude=" + deviceInfo.latitude);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                LogDecoderUtils.dTag(tag, "解码后 ret=" + ret + "  isIFrame " + avFrame.isFrameSync() + " getFrmSize = " + avFrame.getTotalSize() + " length=" + avFrame.data.length);
                            }
                        }

                        // Width and height are copied from the shared decoder after each frame,
                        // decoded or not.
                        handle.setVideoWidth(SurfaceDecoder3.getInstance().mWidth);
                        handle.setVideoHeight(SurfaceDecoder3.getInstance().mHeight);
                        System.currentTimeMillis();

                        // Only results 0 and -1 reach the listener, flagged as playback or replay.
                        // -11 is logged as a retry and other codes as failures, and neither is
                        // reported.
                        if (ret == 0 || ret == -1) {
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 解码成功" + ret);
                            LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 解码成功2 = " + avFrame.getTotalSize());
                            FrameInfoListenerProxy.getInstance().onFrameInfoCallback(avFrame.getCodecType(), avFrame, avFrame.getExtraInfo(),
                                    handle.isPlayback() || handle.isReplay());
                        } else {
                            if (ret == -11) {
                                LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 继续尝试解码 " + ret + " getFrmSize = " + avFrame.getTotalSize() + " iFrame " + avFrame.isFrameSync());
                            }else {
                                LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 解码失败 " + ret + " getFrmSize = " + avFrame.getTotalSize());
                            }
                        }
                    } else {
                        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 AvFrameSensor vrun======== avFrameSize 数据不正常 " + getFrmSize);
                    }
                } else {
                    SystemClock.sleep(100);
                    LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   null vrun========sensorIndex = " + sensorIndex);
                }
            } catch (Exception e) {
                // Restoring the interrupt flag makes the while condition end the loop; any other
                // exception is logged, and the loop moves to the next frame.
                if (e instanceof InterruptedException) {
                    Thread.currentThread().interrupt();
                }
                e.printStackTrace();
                LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   解码后 退出解码 5555555555555555555 ！！！！" + e.getMessage());
            }
        }

        // Runs once the loop ends, whether by running or by interrupt.
        destroyDecoder2(sensorIndex);
        LogDecoderUtils.dTag(tag, "sensorIndex="+sensorIndex+"   AvFrameSensor vrun end========");
    }
}
