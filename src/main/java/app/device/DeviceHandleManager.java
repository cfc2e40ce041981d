/*
 * Drives one bound device session through the P4P client library and a set of long-lived worker
 * threads, as a single shared instance. The constructor starts two video decode threads (sensor
 * indices 0 and 1), an audio decode thread and an MP4 split thread; later methods only reset,
 * flush or re-bind them. bindDevice must come first, because nearly every method dereferences
 * session and deviceInfo. connectDevice, startVideo and startAudio register this object as
 * delegate on the library callback proxies; incoming callbacks are filtered by uid or session id
 * and turned into FrameHeader objects queued to the decoders and audio player. Live view,
 * recorded-event playback (request sequence, seek mode, paused flag) and local MP4 playback share
 * those decoders, so each mode resets and re-binds them before feeding frames.
 */
package app.device;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import app.callback3.DeviceStateListener;
import app.callback3.DeviceStateListenerProxy;
import app.callback3.DeviceUiListenerProxy;
import app.callback3.FrameCallback;
import app.callback3.FrameCallbackProxy;
import app.callback3.RawFrameCallback;
import app.callback3.RawFrameCallbackProxy;
import app.callback3.ValueCallback2;
import app.callback3.ValueCallbackProxy;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ByteUtil;
import cn.sylato.util.LogDecoderUtils;
import cn.sylato.util.SharedPreferencesMaganger;
import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;
import com.sylato.p4p.UBICAPIs;
import com.sylato.p4p.stP4PAVCmd;

import device.FrameHeader;

import media.FrameParser;
import media.Mp4Recorder;

import java.io.File;
import java.util.Arrays;

public class DeviceHandleManager implements
        DeviceStateListener,
        ValueCallback2,
        FrameCallback,
        RawFrameCallback,
        Mp4VideoThread.FrameCallback {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a partly constructed manager.
     */
    private static volatile DeviceHandleManager instance;
    private DeviceInfo deviceInfo;
    /**
     * Shared state object for the bound device; the same instance is handed to the decoders, audio
     * player, talk thread, MP4 readers, split thread and connect thread, so flags set here are
     * what those threads see.
     */
    private DeviceHandleInfo session;
    private P4PClientThread connectTask;
    private VideoDecodeThread primaryDecoder;
    private VideoDecodeThread secondaryDecoder;
    private AudioDecodeThread audioPlayer;
    private AudioSendThread talkThread;
    private Mp4VideoThread mp4Reader;
    private Mp4VideoThread secondaryMp4Reader;
    /**
     * Count of frames that onFrame has passed the preview gate, stamped into each frame through
     * setRotation; no method here resets it, and the startVideo parameter of the same name shadows
     * it and goes to the session instead.
     */
    private int frameIndex = 0;
    /**
     * Decoder index routing: onVideoFrame sends frames tagged with this index to primaryDecoder,
     * and the constructor gives the same index to that decoder.
     */
    public static int primarySensorIndex = 0;
    /**
     * Index under which onVideoFrame routes frames to secondaryDecoder.
     */
    public static int secondarySensorIndex = 1;
    private Mp4SplitThread splitThread;

    /**
     * Starts every worker thread once; because getInstance builds the manager only once, these
     * threads are never recreated, and the other methods only reset or flush them.
     */
    private DeviceHandleManager() {
        primaryDecoder = new VideoDecodeThread(primarySensorIndex);
        primaryDecoder.start();
        secondaryDecoder = new VideoDecodeThread(secondarySensorIndex);
        secondaryDecoder.start();
        audioPlayer = new AudioDecodeThread();
        audioPlayer.start();
        splitThread = new Mp4SplitThread();
        splitThread.start();
    }

    /**
     * Sends AV command code 2 on stream 0 with playrecord, withAudio and param set to 1;
     * stopEventRecord calls it only for devices whose timeline is 1.
     */
    private void stopSendEventRecord() {
        LogUtils.dTag("DeviceHandleManagerment", "stopSendEventRecord =============");
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.streamindex = 0;
        cmd.command = 2;
        cmd.playrecord = 0x01;
        cmd.withAudio = 0x01;
        cmd.stTimeDay = 0;
        cmd.param = 0x01;
        cmd.reqseq = 0;

        sendAvCommand(cmd);
    }

    /**
     * Lazily builds the single instance; the second null check inside the lock keeps two racing
     * callers from each constructing one and starting a duplicate set of threads.
     */
    public static DeviceHandleManager getInstance() {
        if (instance == null) {
            synchronized (DeviceHandleManager.class) {
                if (instance == null) {
                    instance = new DeviceHandleManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every AV command in this class (stop, play and seek of event records) goes out through here
     * on channel 0.
     */
    private void sendAvCommand(stP4PAVCmd cmd) {
        LogUtils.dTag("DeviceHandleManagerment", "sendAvCtrl:" + cmd.command);
        // The session's sessionId is passed as the sid. Unlike stopTalk and
        // startAudio, this call has no guard against the -1 that disconnect leaves.
        UBICAPIs.p4p_client_send_avcommand(session.getSessionId(), 0, cmd);
        LogUtils.dTag("DeviceHandleManagerment", "sendAvCtrl:cb " + cmd.command);
    }

    /**
     * Creates the talk thread only on the first call and reuses it afterwards; stopTalk releases
     * it and clears the reference, so the next call builds a fresh thread bound to the given
     * activity.
     */
    public void startTalk(Activity activity) {
        LogUtils.dTag("DeviceHandleManagerment", "startTalk =============");
        if (talkThread == null) {
            talkThread = new AudioSendThread(activity);
            // the thread's frame callbacks read the session from its first frame on
            talkThread.setSession(session);
            talkThread.start();
        }
        // Re-set on every call so a reused talk thread follows whatever session and device
        // bindDevice last supplied.
        talkThread.setSession(session);
        talkThread.setDeviceInfo(deviceInfo);

        // The ready flag keeps p4p_client_startspeak from being sent twice; clearing the audio
        // queue first drops anything queued before this speak request.
        if (!session.isReady()) {
            session.getAudioQueue().clear();
            UBICAPIs.p4p_client_startspeak(session.getUid(), session.getSessionId(), 0);
            session.setReady(true);
        }
    }

    /**
     * Marks the session ready and mutes live audio on every call, but sends p4p_client_startspeak
     * only when a new talk thread is created, so repeated calls do not resend it.
     */
    public void startTalkDuplex(Activity activity) {
        LogUtils.dTag("DeviceHandleManagerment", "startTalkDuplex =============");
        session.setReady(true);
        session.setLiveAudioMute(true);
        session.getAudioQueue().clear();
        if (talkThread == null) {
            talkThread = new AudioSendThread(activity);
            talkThread.setSession(session);
            talkThread.start();
            UBICAPIs.p4p_client_startspeak(session.getUid(), session.getSessionId(), 0);
        }
        talkThread.setSession(session);
        talkThread.setDeviceInfo(deviceInfo);
    }

    /**
     * Registers this object as the frame delegate, stores the channel in the session, resets the
     * request sequence to 0 (live view) and starts audio before asking for video.
     */
    public void startVideo(int frameIndex) {
        LogUtils.dTag("DeviceHandleManagerment", "startVideo =============");
        FrameCallbackProxy.getInstance().setDelegate(this);
        session.setMp4Playing(false);
        session.setFrameIndex(frameIndex);
        session.setRequestSeq((short) 0);
        startAudio();
        LogUtils.dTag("DeviceHandleManagerment", "开启视频");
        // The video request is sent only while the session is flagged connected; the local
        // decoding flags below are set either way.
        if (session.isConnected()) {
            LogUtils.dTag("DeviceHandleManagerment", "开启视频:isConnected=" + session.isConnected());
            UBICAPIs.p4p_client_startvideo(session.getUid(), session.getSessionId(), 0, frameIndex, 1);
        }
        // onFrame drops every incoming frame unless decoding is true, so this step is what lets
        // live frames reach the decoders.
        session.setDecodePaused(false);
        session.setVideoEnabled(true);
        session.setDecoding(true);

        // vrexttype 8 or 9 and in-car devices use both sensor decoders (their second sensor's
        // frames go to the secondary one); every other type uses only the primary.
        if ((deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9 || deviceInfo.incar == 1)) {
            // Each decoder is reset to drop frames left from a previous mode, then re-bound to the
            // current session and device before frames arrive.
            if (primaryDecoder != null) primaryDecoder.reset();
            primaryDecoder.setHandle(session);
            primaryDecoder.setDeviceInfo(deviceInfo);
            if (secondaryDecoder != null) secondaryDecoder.reset();
            secondaryDecoder.setHandle(session);
            secondaryDecoder.setDeviceInfo(deviceInfo);
        } else {
            if (primaryDecoder != null) primaryDecoder.reset();
            primaryDecoder.setHandle(session);
            primaryDecoder.setDeviceInfo(deviceInfo);
        }
    }

    /**
     * Does nothing unless the session is connected. Because connected is cleared before stopVideo
     * runs, stopVideo skips its p4p_client_stopvideo call here and only resets local state;
     * p4p_client_stop then ends the session.
     */
    public void disconnect() {
        if (session.isConnected()) {
            session.setLoggedIn(false);
            session.setConnected(false);
            session.setLiveAudioMute(true);
            session.setTalking(false);
            LogUtils.dTag("DeviceHandleManagerment", "停止连接..." + session.getUid());
            stopVideo();
            UBICAPIs.p4p_client_stop(session.getUid(), session.getSessionId());
            destroyDecoder();
            // With the session id at -1, the >= 0 checks in stopTalk and startAudio skip their
            // library calls until a new id is stored.
            session.setSessionId(-1);
        }
    }

    /**
     * State callbacks for any other device uid are ignored.
     */
    @Override
    public void DeviceStateCallbackInterface(final String mDid, final int sessionChannel,
                                             final int mResultBySessionStatus) {
        if (!mDid.equals(session.getUid())) {
            return;
        }
        // statuses 1 and 2 are not forwarded to the UI
        if (mResultBySessionStatus != 1 && mResultBySessionStatus != 2) {
            DeviceUiListenerProxy.getInstance().DeviceStateCallbackToUiInterface(mDid, mResultBySessionStatus);
        }
    }

    /**
     * Leaves event playback: clears the paused flag that playRecord set, clears both stats lists
     * and resets both decoders; the device is told to stop only when its timeline is 1.
     */
    public void stopEventRecord() {
        LogUtils.dTag("DeviceHandleManagerment", "stopEventRecord =============");
        session.setRequestSeq((short) 0x08);
        if (deviceInfo.timeline == 1) {
            stopSendEventRecord();
        }
        session.setVideoEnabled(false);
        session.getAudioStats().clear();
        session.getVideoStats().clear();
        session.setPaused(false);
        if (primaryDecoder != null) primaryDecoder.reset();
        if (secondaryDecoder != null) secondaryDecoder.reset();
    }

    /**
     * Resets both decoders and flushes audio, and stops and drops the primary MP4 reader; the
     * connection and the worker threads are left running.
     */
    public void release() {
        if (primaryDecoder != null) primaryDecoder.reset();
        if (secondaryDecoder != null) secondaryDecoder.reset();
        if (audioPlayer != null) audioPlayer.flush();
        if (mp4Reader != null) {
            mp4Reader.stopReading();
            mp4Reader = null;
        }
    }

    /**
     * Releases and drops the talk thread, then sends p4p_client_stopspeak only if the session id
     * is valid and startTalk marked the session ready.
     */
    public void stopTalk() {
        LogUtils.dTag("DeviceHandleManagerment", "stopTalk =============");
        if (talkThread != null) {
            talkThread.release();
            talkThread = null;
        }
        if (session.getSessionId() >= 0 && session.isReady()) {
            UBICAPIs.p4p_client_stopspeak(session.getUid(), session.getSessionId(), 0);
            session.setReady(false);
        }
    }

    /**
     * Undoes startTalkDuplex: clears ready, unmutes live audio, releases the talk thread and sends
     * p4p_client_stopspeak without checking the ready flag or session id.
     */
    public void stopTalkDuplex() {
        LogUtils.dTag("DeviceHandleManagerment", "stopTalkDuplex =============");
        session.setReady(false);
        session.setLiveAudioMute(false);

        if (talkThread != null) {
            talkThread.release();
            talkThread = null;
        }
        UBICAPIs.p4p_client_stopspeak(session.getUid(), session.getSessionId(), 0);
    }

    /**
     * Tells the device to stop video only while connected, then resets local state either way.
     */
    public void stopVideo() {
        LogUtils.dTag("DeviceHandleManagerment", "stopVideo =============" + session.getSessionId());

        if (session.isConnected()) {
            LogUtils.dTag("DeviceHandleManagerment", "停止视频:" + session.getSessionId());
            UBICAPIs.p4p_client_stopvideo(session.getUid(), session.getSessionId(), 0, session.getFrameIndex(), 1);
        }
        // Clearing audioEnabled here lets the next startAudio send p4p_client_startaudio again,
        // since startAudio sends it only while that flag is false.
        session.setRequestSeq((short) 0);
        session.setGotIFrame(false);
        session.setVideoEnabled(false);
        session.setAudioEnabled(false);

        session.setPaused(false);
        if (audioPlayer != null) audioPlayer.flush();
        if (primaryDecoder != null) primaryDecoder.reset();
        if (secondaryDecoder != null) secondaryDecoder.reset();
        // Both MP4 readers are stopped and their references dropped, so later calls create new
        // readers.
        if (mp4Reader != null) {
            mp4Reader.stopReading();
            mp4Reader = null;
        }
        if (secondaryMp4Reader != null) {
            secondaryMp4Reader.stopReading();
            secondaryMp4Reader = null;
        }
    }

    /**
     * Audio frames handed back through the callback interface that the MP4 readers receive; each
     * frame is queued for playback and also recorded in the session's audio stats.
     */
    @Override
    public void onAudioFrame(FrameHeader frameHead) throws InterruptedException {
        if (audioPlayer != null && audioPlayer.getAudioQueue() != null) {
            LogDecoderUtils.dTag("DeviceHandleManagerment", "OnMp4AudioCallBack ============= frame = " + frameHead.data.length);
            audioPlayer.getAudioQueue().enqueue(frameHead);
        }
        if (session != null && session.getAudioStats() != null) {
            session.getAudioStats().add(frameHead);
        }
    }

    /**
     * Raw audio frames from the library; only those on the current session id are queued. When
     * flags is negative, a zero-filled array of rawLength bytes replaces extraData as the first
     * FrameHeader argument; for example flags -1 with rawLength 320 gives 320 zero bytes. Any
     * exception is printed and that frame is dropped.
     */
    @Override
    public void onRawFrame(int channel, int type, int flags, byte[] rawData, int rawLength, byte[] extraData, int extraLength) {
        if (channel == session.getSessionId()) {
            try {
                if (flags < 0) {
                    byte[] data = new byte[rawLength];
                    Arrays.fill(data, (byte) 0);
                    FrameHeader frameHeader = new FrameHeader(data, rawData, rawLength);
                    audioPlayer.getAudioQueue().enqueue(frameHeader);
                } else {
                    FrameHeader frameHeader = new FrameHeader(extraData, rawData, rawLength);
                    audioPlayer.getAudioQueue().enqueue(frameHeader);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the device info block from fixed little-endian offsets into deviceInfo; data for any
     * other uid is ignored.
     */
    @Override
    public void onDeviceData(String mDid, byte[] data) {
        LogUtils.dTag("ana..", "DeviceInfoCallbackInterface: did=" + mDid);
        if (mDid.equals(session.getUid())) {
            final int function1 = Packet.byteArrayToInt_Little(data, 88);
            final int function2 = Packet.byteArrayToInt_Little(data, 92);
            // The function bits at offset 96 are read as a signed int widened to long, so a set
            // top bit makes the value negative.
            long function = Packet.byteArrayToInt_Little(data, 96);
            LogUtils.dTag("ana..", "DeviceInfoCallbackInterface: function=" + function);
            if (function < 0) {
                // re-read the function bits as an unsigned 32-bit value
                byte[] bytesFunction = new byte[4];
                System.arraycopy(data, 96, bytesFunction, 0, 4);
                StringBuilder sb = new StringBuilder();
                // Bytes are appended from index 3 down to 0, the most significant first; %02x
                // formats a negative byte as its unsigned value. For bytes 00 00 00 80 at offsets
                // 96 to 99 the string is 80000000 and function becomes 2147483648.
                for (int i = 3; i >= 0; i--) {
                    sb.append(String.format("%02x", bytesFunction[i]));
                }
                function = Long.parseLong(sb.toString(), 16);
                DeviceCapabilities.parseFunctionBits(deviceInfo, function);
            } else {
                DeviceCapabilities.parseFunctionBits(deviceInfo, function);
            }

            // A function value of exactly 255 stops here, after the bits are parsed into
            // deviceInfo but before the session is marked logged in or any other field is read.
            if (function == 255L) return;

            session.setLoggedIn(true);
            LogUtils.dTag("ana..", "function:" + function);
            LogUtils.dTag("ana..", "function1:" + function1);
            DeviceCapabilities.parseFunctionBits(deviceInfo, function);
            DeviceCapabilities.parseExFunction1(deviceInfo, function1);
            DeviceCapabilities.parseExFunction2(deviceInfo, function2);

            try {
                session.setConnected(true);

                deviceInfo.lightstatus = data[22];
                deviceInfo.lockStatus = data[23];
                deviceInfo.lightmode = data[24];
                // modelType keeps the raw type byte, while deviceType is remapped below (6 to 4,
                // 14 to 13, 7 to 5, 15 to 16).
                deviceInfo.modelType = deviceInfo.deviceType = data[25];

                // Computed from the raw type before remapping, or from a non-empty iccid; for raw
                // type 6 this is true and, after the remap to 4, isLongPowerDevice is true as
                // well.
                deviceInfo.is4GDevice = (!StringUtils.isEmpty(deviceInfo.iccid) ||
                        deviceInfo.deviceType == 1 ||
                        deviceInfo.deviceType == 2 ||
                        deviceInfo.deviceType == 10 ||
                        deviceInfo.deviceType == 6 ||
                        deviceInfo.deviceType == 8 ||
                        deviceInfo.deviceType == 5 ||
                        deviceInfo.deviceType == 14 ||
                        deviceInfo.deviceType == 12 ||
                        deviceInfo.deviceType == 16 ||
                        deviceInfo.deviceType == 17 ||
                        deviceInfo.deviceType == 18 ||
                        deviceInfo.deviceType == 21 ||
                        deviceInfo.deviceType == 25 ||
                        deviceInfo.deviceType == 23) ? true : false;

                deviceInfo.modelNum = Packet.byteArrayToShort_Little(data, 4) & 0xffff;
                if (deviceInfo.deviceType == 6) {
                    deviceInfo.deviceType = 4;
                }
                if (deviceInfo.deviceType == 14) {
                    deviceInfo.deviceType = 13;
                }
                if (deviceInfo.deviceType == 7) {
                    deviceInfo.deviceType = 5;
                }
                if (deviceInfo.deviceType == 15) {
                    deviceInfo.deviceType = 16;
                }
                // incar is derived from type 19 only when it is still 0, so an earlier value of 1
                // is kept.
                if (deviceInfo.incar == 0) {
                    deviceInfo.incar = deviceInfo.deviceType == 19 ? 1 : 0;
                }
                deviceInfo.isLongPowerDevice = (deviceInfo.deviceType == 4
                        || deviceInfo.deviceType == 13
                        || deviceInfo.deviceType == 16);
                deviceInfo.hardware_pkg = Packet.byteArrayToShort_Little(data, 6) & 0xffff;
                deviceInfo.dev_func = function;
                deviceInfo.dev_ex_func_1 = function1;
                deviceInfo.dev_ex_func_2 = function2;

                byte[] bytesIP = new byte[4];
                deviceInfo.fullFwVer = Packet.byteArrayToInt_Little(data, 308);
                // The firmware string is the model number followed by the dotted form of the int
                // at offset 308.
                deviceInfo.firmwareVersion = deviceInfo.modelNum + "." + DeviceCapabilities.intToIpAddress(deviceInfo.fullFwVer);
                String[] versionSplitArray = deviceInfo.firmwareVersion.split("\\.");
                // Reads byte 331 directly; the same byte is stored into vrexttype further down.
                deviceInfo.isVRDevice = (data[331] == 2 || deviceInfo.hardware_pkg == 52);

                SharedPreferencesMaganger.setDevicePkg(UbiaApplication.context, session.getUid(), deviceInfo.hardware_pkg);

                // Packs the second, third and fourth dotted parts into one int; parts 1, 2 and 3
                // give 0x010203 = 66051. A non-numeric part or fewer than four parts throws, and
                // the catch below still sends the login callback.
                deviceInfo.fwVer = ((Integer.parseInt(versionSplitArray[1]) << 16) | (Integer.parseInt(versionSplitArray[2]) << 8) | (Integer.parseInt(versionSplitArray[3]) << 0));

                deviceInfo.fwVer4G = Packet.byteArrayToInt_Little(data, 312);

                byte[] bDid = new byte[24];
                // Bytes 26 to 49 become the alias string passed to the UI login callback.
                System.arraycopy(data, 26, bDid, 0, bDid.length);

                byte[] bmodel = new byte[16];
                System.arraycopy(data, 50, bmodel, 0, bmodel.length);
                deviceInfo.model = ByteUtil.getString(bmodel);

                byte[] bvendor = new byte[16];
                System.arraycopy(data, 66, bvendor, 0, bvendor.length);
                deviceInfo.vendor = ByteUtil.getString(bvendor);

                deviceInfo.evMode = data[82];
                deviceInfo.alexaActivated = data[83];
                deviceInfo.sleepMode = data[84];
                deviceInfo.noAuth4G = data[85];
                String alias = ByteUtil.getString(bDid);

                deviceInfo.mcuVer = Packet.byteArrayToShort_Little(data, 316);
                deviceInfo.ubootVer = Packet.byteArrayToShort_Little(data, 318);
                deviceInfo.kernelVer = Packet.byteArrayToShort_Little(data, 320);
                deviceInfo.rootfsVer = Packet.byteArrayToShort_Little(data, 322);
                deviceInfo.localipaddr = Packet.byteArrayToInt_Little(data, 324);

                deviceInfo.speedLevel = data[328];
                deviceInfo.autoSleepTimeDevice = data[329];
                deviceInfo.settingAutoSleepTime = deviceInfo.autoSleepTime;

                deviceInfo.TfCardIn = data[330];
                deviceInfo.vrexttype = data[331];
                deviceInfo.ptztype = data[332];
                deviceInfo.uconmode = data[333];
                deviceInfo.recmode = data[334];
                deviceInfo.recduration = data[335];

                deviceInfo.usAfLensZoomMax = Packet.byteArrayToShort_Little(data, 336);
                deviceInfo.usAfLensZoomCur = Packet.byteArrayToShort_Little(data, 338);
                // data[340] is a signed byte, so 256 is added back for values above 127; 0xC8
                // reads as -56 and becomes 200.
                deviceInfo.picSize = (int) data[340];
                if (deviceInfo.picSize < 0) deviceInfo.picSize += 256;
                deviceInfo.current_light_mode = data[341];
                deviceInfo.private_mode = data[342];
                deviceInfo.need_format = data[343];

                session.setFirmwareVersion(deviceInfo.firmwareVersion);

                dumpMac(data);

                int localip = deviceInfo.localipaddr;
                // The low byte of localipaddr lands in bytesIP[3], which is printed first;
                // 0x0101A8C0 gives the string 192.168.1.1.
                bytesIP[3] = (byte) localip;
                bytesIP[2] = (byte) (localip >>> 8);
                bytesIP[1] = (byte) (localip >>> 16);
                bytesIP[0] = (byte) (localip >>> 24);
                deviceInfo.ip = (0xff & bytesIP[3]) + "." + (0xff & bytesIP[2]) + "." + (0xff & bytesIP[1]) + "." + (0xff & bytesIP[0]);
                LogUtils.dTag("ana..DeviceInfo", deviceInfo.toString());

                long current = System.currentTimeMillis();
                // lastLoginTime holds the login timestamp, so the UI gets at most one
                // login callback per second.
                if (current - session.getLastLoginTime() > 1000) {
                    DeviceUiListenerProxy.getInstance().DeviceLoginCallbackToUiInterface(mDid, deviceInfo.function, deviceInfo.ex_function_1, alias);
                    session.setLastLoginTime(current);
                }
            } catch (Exception e) {
                DeviceUiListenerProxy.getInstance().DeviceLoginCallbackToUiInterface(mDid, deviceInfo.function, deviceInfo.ex_function_1, deviceInfo.iccid);
                e.printStackTrace();
            }
        }
    }

    /**
     * Live video path: frames are handled only while decoding is on and the channel matches the
     * current session id.
     */
    @Override
    public void onFrame(int channel, int avChannel, final int flags, int type,
                        byte[] rawBuffer, int rawLength, byte[] extBuffer, int bufferLength, long ts) {
        if (session.isDecoding() && channel == session.getSessionId()) {
            try {
                for (FrameHeader frameHeader : FrameParser.parseFrames(extBuffer, rawBuffer, rawLength)) {

                    // During playback a frame whose audioFlags equal the low byte of requestSeq
                    // answers the current request, so seek mode ends, lastDataTime is refreshed
                    // and the seek attempt count goes back to 0.
                    if (session.isPaused() && frameHeader.getAudioFlags() == (session.getRequestSeq() & 0xff)) {
                        session.setSeekMode(false);
                        session.setLastDataTime(System.currentTimeMillis());
                        session.setSeekAttempts(0);
                    }

                    // A negative type outside playback drops preview, resets both decoders and
                    // returns, discarding the rest of this batch.
                    if (type < 0 && !session.isPaused()) {
                        session.setPreviewing(false);
                        session.setGotIFrame(false);
                        primaryDecoder.reset();
                        secondaryDecoder.reset();
                        return;
                    }

                    // Preview starts only at a sync frame, so frames before the first sync frame
                    // after a reset are dropped.
                    if (!session.isPreviewing() && frameHeader.isFrameSync()) {
                        session.setPreviewing(true);
                    }

                    if (session.isPreviewing()) {
                        frameHeader.setFrameLength(type);
                        frameHeader.setTimestamp(ts);
                        frameHeader.setRotation(frameIndex);

                        // Dual-sensor devices: raw flags 0 go to the primary decoder and 1 to the
                        // secondary, with headerSize set to that sensor index; frames with other
                        // raw flags are not queued.
                        if ((deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9
                                || deviceInfo.incar == 1)
                        ) {
                            frameHeader.setFrameSync(true);
                            if (frameHeader.getRawFlags() == 0) {
                                frameHeader.setHeaderSize(0);
                                primaryDecoder.getFrameQueue().enqueue(frameHeader);
                                LogDecoderUtils.dTag("DeviceHandleManagerment", "threadDecodeVideoSendSor0 count QueueSensor = " + primaryDecoder.getFrameQueue().size() + " getTimeStamp = " + frameHeader.getExtraInfo());
                            } else if (frameHeader.getRawFlags() == 1) {
                                frameHeader.setHeaderSize(1);
                                secondaryDecoder.getFrameQueue().enqueue(frameHeader);
                                LogDecoderUtils.dTag("DeviceHandleManagerment", "threadDecodeVideoSendSor1 count QueueSensor = " + secondaryDecoder.getFrameQueue().size() + " getTimeStamp = " + frameHeader.getExtraInfo());
                            }
                        } else {
                            LogDecoderUtils.dTag("DeviceHandleManagerment", "threadDecodeVideoSendSor0 count QueueSensor = " + primaryDecoder.getFrameQueue().size());
                            primaryDecoder.getFrameQueue().enqueue(frameHeader);
                        }

                        LogDecoderUtils.dTag("kmp111", "addLast index = " + frameIndex);
                        // Counts each previewed frame, including a dual-sensor frame whose raw
                        // flags are neither 0 nor 1.
                        frameIndex++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a frame to the decoder whose index matches primarySensorIndex or secondarySensorIndex;
     * a frame with any other index, or with a missing decoder or queue, is dropped.
     */
    @Override
    public void onVideoFrame(int decoderIndex, FrameHeader data) throws InterruptedException {
        LogDecoderUtils.dTag("DeviceHandleManagerment", "OnMp4AVCallBack ============= sensorIndex = " + decoderIndex);
        if (decoderIndex == primarySensorIndex && primaryDecoder != null && primaryDecoder.getFrameQueue() != null) {
            LogDecoderUtils.dTag("DeviceHandleManagerment", "OnMp4AVCallBack ============= sensorIndex = " + decoderIndex + " getTimeStamp = " + data.getExtraInfo() + " size = " + primaryDecoder.getFrameQueue().size());
            primaryDecoder.getFrameQueue().enqueue(data);
            return;
        }
        if (decoderIndex == secondarySensorIndex && secondaryDecoder != null && secondaryDecoder.getFrameQueue() != null) {
            LogDecoderUtils.dTag("DeviceHandleManagerment", "OnMp4AVCallBack ============= sensorIndex = " + decoderIndex + " getTimeStamp = " + data.getExtraInfo() + " size = " + secondaryDecoder.getFrameQueue().size());
            secondaryDecoder.getFrameQueue().enqueue(data);
        }
    }

    @Override
    public void onValue(int command, int keyFrame, int startTime) {
        LogUtils.dTag("ana..ubic", "  AVideoCB, command=" + command + ".startTime=" + startTime);

        // For command 8 on a timeline device, or whenever startTime is non-zero, a marker frame is
        // queued on the primary decoder only. It carries startTime in extraInfo, the low byte of
        // requestSeq in audioFlags, media flags 8 and 12 zero data bytes.
        if ((deviceInfo.timeline == 1 || startTime != 0) && command == 0x8) {
            LogUtils.dTag("ana..ubic", "  AVideoCB, len=" + startTime);
            FrameHeader frame = new FrameHeader();
            frame.setExtraInfo(startTime);
            frame.setAudioFlags((byte) session.getRequestSeq());
            frame.setCodecType((byte) 1);
            frame.setMediaFlags((byte) 0x8);
            frame.setTotalSize(1);
            frame.data = new byte[12];

            if (primaryDecoder != null) {
                try {
                    primaryDecoder.getFrameQueue().enqueue(frame);
                } catch (Exception e) {
                    LogUtils.eTag("ana..ubic", "  OnAVCtrlCallback" + e.getMessage());
                }
            }
        }
    }

    /**
     * Clears the session's audio stats and drops queued audio; the audio stream itself is not
     * stopped.
     */
    public void cleanAudio() {
        LogUtils.dTag("DeviceHandleManagerment", "cleanAudio =============" + session.isConnected());
        session.getAudioStats().clear();
        if (audioPlayer != null) {
            audioPlayer.flush();
        }
    }

    /**
     * Stops both MP4 readers but keeps their references, unlike stopVideo and release, then resets
     * decoders and playback flags; requestSeq goes back to 0, leaving the -1 local playback
     * marker.
     */
    public void closeMp4Reader() {
        LogDecoderUtils.dTag("DeviceHandleManagerment", "closeMp4Reader =============" + Thread.currentThread().getName());
        if (mp4Reader != null) {
            mp4Reader.stopReading();
        }
        if (secondaryMp4Reader != null) {
            secondaryMp4Reader.stopReading();
        }
        if (audioPlayer != null) {
            audioPlayer.flush();
        }
        if (primaryDecoder != null) {
            primaryDecoder.reset();
        }
        if (secondaryDecoder != null) {
            secondaryDecoder.reset();
        }
        if (session != null) {
            session.setGotIFrame(false);
            session.getAudioStats().clear();
            session.getVideoStats().clear();
            session.setRequestSeq((short) 0);
            session.setPaused(false);
            session.setMp4Playing(false);
        }
    }

    /**
     * Only resets the decoders; their threads keep running and remain usable.
     */
    public void destroyDecoder() {
        LogUtils.dTag("DeviceHandleManagerment", "destroyDecoder =============");
        if (primaryDecoder != null) primaryDecoder.reset();
        if (secondaryDecoder != null) secondaryDecoder.reset();
    }

    public void openMp4Reader(String decodePath) {
        LogUtils.dTag("DeviceHandleManagerment", "openMp4Reader =============" + decodePath);
        // An empty or null path returns before any state changes.
        if (TextUtils.isEmpty(decodePath)) {
            return;
        }
        // Stops the live stream and closes both readers before the new reader feeds the decoders.
        // A requestSeq of -1 marks local file playback.
        stopVideo();
        session.setGotIFrame(false);
        session.setDecodePaused(false);
        session.setMp4Playing(true);
        session.setRequestSeq((short) -1);

        if (mp4Reader != null) {
            mp4Reader.stopReading();
            mp4Reader = null;
        }

        mp4Reader = new Mp4VideoThread(decodePath);
        mp4Reader.setCallback(this);
        mp4Reader.setHandle(session);
        mp4Reader.setDeviceInfo(deviceInfo);
        // Only vrexttype 8 or 9 readers are told the file has an audio track.
        if ((deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9)) {
            mp4Reader.setHasAudioTrack(true);
        } else {
            mp4Reader.setHasAudioTrack(false);
        }
        mp4Reader.start();

        // Replaces the session's callback with an anonymous DeviceHandleCallback whose body is
        // empty.
        session.setCallback(new DeviceHandleCallback() {
        });

        // Decoders and audio player are reset and re-bound after the reader starts, so frames it
        // delivers go to the current session.
        if (primaryDecoder != null) {
            primaryDecoder.reset();
            primaryDecoder.setHandle(session);
            primaryDecoder.setDeviceInfo(deviceInfo);
        }
        if (secondaryDecoder != null) {
            secondaryDecoder.reset();
            secondaryDecoder.setHandle(session);
            secondaryDecoder.setDeviceInfo(deviceInfo);
        }
        if (audioPlayer != null) {
            audioPlayer.flush();
            audioPlayer.setHandle(session);
            audioPlayer.setDeviceInfo(deviceInfo);
        }
    }

    /**
     * Sends command code 9 with the start time, request sequence and the DST flag narrowed to one
     * byte; playRecord calls it last, once local state is ready.
     */
    public void playEventRecord(int startTime, short reqSeq, int sysDstOn) {
        LogUtils.dTag("DeviceHandleManagerment", "playEventRecord =============");
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 9;
        cmd.stTimeDay = startTime;
        cmd.reqseq = reqSeq;
        cmd.optionflag = (byte) sysDstOn;
        sendAvCommand(cmd);
    }

    public void playRecord(int recordTime, short seq, int sysDstOn) {
        LogUtils.dTag("DeviceHandleManagerment", "playRecord ============= startTime = " + recordTime + " seq = " + seq);
        // requestSeq holds the current request sequence: playRecord and seekEventRecord store
        // seq in it, and onFrame and seekEventRecordRetry compare against it. A new request object
        // is made only when seq changes.
        if (session.getRequestSeq() != seq) {
            LogUtils.dTag("DeviceHandleManagerment", "playRecord ============= new request");
            session.setRequest(new DeviceHandleRequest(recordTime, seq));
        }
        session.setRequestSeq(seq);
        session.setSeekMode(false);
        session.setSeekAttempts(0);
        session.setTimeline(deviceInfo.timeline);

        // Live video is stopped only when entering playback from live view on a timeline device; a
        // repeat call while already paused skips it.
        if (!session.isPaused() && deviceInfo.timeline == 1) stopVideo();
        // The session is in playback from here until stopEventRecord.
        session.setPaused(true);

        session.setDecodePaused(false);
        session.setGotIFrame(false);

        if (audioPlayer != null) {
            audioPlayer.flush();
            audioPlayer.setHandle(session);
            audioPlayer.setDeviceInfo(deviceInfo);
        }
        if (primaryDecoder != null) {
            primaryDecoder.reset();
            primaryDecoder.setHandle(session);
            primaryDecoder.setDeviceInfo(deviceInfo);
        }
        if (secondaryDecoder != null) {
            secondaryDecoder.reset();
            secondaryDecoder.setHandle(session);
            secondaryDecoder.setDeviceInfo(deviceInfo);
        }
        session.getAudioStats().clear();
        session.getVideoStats().clear();
        // Playback also binds the current session into the protection manager before the play
        // command goes out.
        DeviceProtectionManager.getInstance().setHandle(session);
        playEventRecord(recordTime, seq, sysDstOn);
    }

    /**
     * Stores the sequence, turns seek mode on (onFrame turns it off when a matching frame
     * arrives), sends the seek command, clears stats and saves the request so
     * seekEventRecordRequestRetry can replay it.
     */
    public void seekEventRecord(int recordTime, short seq) {
        LogUtils.dTag("DeviceHandleManagerment", "seekEventRecord =============");
        session.setRequestSeq(seq);
        session.setDecodePaused(false);
        session.setGotIFrame(false);
        session.setSeekMode(true);
        seekSendEventRecord(recordTime, seq);
        session.getAudioStats().clear();
        session.getVideoStats().clear();
        session.setRequest(new DeviceHandleRequest(recordTime, seq));
    }

    /**
     * Replays the stored request with the attempt count zeroed first; since seekEventRecord stores
     * the same seq in both the request and requestSeq, seekEventRecordRetry then raises the count
     * to 1.
     */
    public void seekEventRecordRequestRetry() {
        LogUtils.dTag("DeviceHandleManagerment", "seekEventRecordRequestRetry =============");
        if (session.getRequest() != null) {
            session.setSeekMode(true);
            session.setSeekAttempts(0);
            getInstance().seekEventRecordRetry(session.getRequest().getRecordTime(), (short) session.getRequest().getSeq());
        }
    }

    /**
     * A repeat of the current sequence increments the attempt count, and a new sequence starts it
     * at 0; three retries with seq 5 while requestSeq is 5 take it from 0 to 1, 2, 3.
     */
    public void seekEventRecordRetry(int recordTime, short seq) {
        LogUtils.dTag("DeviceHandleManagerment", "seekEventRecordRetry =============");
        if (seq != session.getRequestSeq()) {
            session.setSeekAttempts(0);
        } else {
            session.setSeekAttempts(session.getSeekAttempts() + 1);
        }

        // lastDataTime is refreshed here and when a matching playback frame arrives in onFrame.
        session.setLastDataTime(System.currentTimeMillis());

        seekEventRecord(recordTime, seq);
    }

    /**
     * Builds command code 7 with the record time, request sequence and playrecord 1; it only sends
     * and changes no session state.
     */
    public void seekSendEventRecord(int recordTime, short seq) {
        LogUtils.dTag("DeviceHandleManagerment", "seekSendEventRecord =============" + recordTime);
        LogUtils.dTag("DeviceHandleManagerment", "seekSendEventRecord startTime = " + recordTime + " reqseq = " + seq);
        stP4PAVCmd cmd = new stP4PAVCmd();
        cmd.command = 7;
        cmd.stTimeDay = recordTime;
        cmd.reqseq = seq;
        cmd.playrecord = 1;
        sendAvCommand(cmd);
    }

    /**
     * Unlike openMp4Reader, this leaves live video, session flags, decoder bindings and the
     * secondary reader alone; it resets the decoders, flushes audio and replaces the primary
     * reader.
     */
    public void openMp4ReaderAtPosition(int seekTo, String decodePath) {
        if (primaryDecoder != null) primaryDecoder.reset();
        if (secondaryDecoder != null) secondaryDecoder.reset();
        if (audioPlayer != null) audioPlayer.flush();

        if (mp4Reader != null) {
            mp4Reader.stopReading();
            mp4Reader = null;
        }

        mp4Reader = new Mp4VideoThread(decodePath);
        mp4Reader.setCallback(this);
        mp4Reader.setHandle(session);
        mp4Reader.setDeviceInfo(deviceInfo);
        // The seek position is set before start, so the new reader begins reading from it.
        mp4Reader.seekTo(seekTo);
        if ((deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9)) {
            mp4Reader.setHasAudioTrack(true);
        } else {
            mp4Reader.setHasAudioTrack(false);
        }
        mp4Reader.start();

    }

    /**
     * Must run before any other method; the session's stream index is taken from the device's
     * vrexttype.
     */
    public void bindDevice(DeviceInfo deviceInfo, DeviceHandleInfo session) {
        this.deviceInfo = deviceInfo;
        this.session = session;
        this.session.setStreamIndex(deviceInfo.vrexttype);
    }

    /**
     * Only the primary decoder receives the speed value.
     */
    public void setDecodeSpeed(int speed) {
        if (primaryDecoder != null) primaryDecoder.setEventState(speed);
    }

    /**
     * Re-binds the split thread to the current session and device on each call, then hands it the
     * path; nothing is done if the thread is missing.
     */
    public void splitMp4(String file) throws InterruptedException {
        LogUtils.dTag("DeviceHandleManagerment", "splitterMp4 ============= " + file);
        if (splitThread != null) {
            splitThread.setHandle(session);
            splitThread.setDeviceInfo(deviceInfo);
            splitThread.enqueuePath(file);
        }
    }

    public void startAudio() {
        LogUtils.dTag("DeviceHandleManagerment", "startAudio =============");
        // The raw audio delegate is registered on every call, while p4p_client_startaudio is sent
        // only with a valid session id and while audioEnabled is false.
        RawFrameCallbackProxy.getInstance().setDelegate(this);
        if (session.getSessionId() >= 0 && !session.isAudioEnabled()) {
            UBICAPIs.p4p_client_startaudio(session.getUid(), session.getSessionId(), 0, 0);
            session.setAudioEnabled(true);
        }

        if (audioPlayer != null) {
            audioPlayer.flush();
            audioPlayer.setHandle(session);
            audioPlayer.setDeviceInfo(deviceInfo);
        }
    }

    /**
     * Connects using the password stored on the device record.
     */
    public void connectWithViewPassword() {
        connectDevice(deviceInfo.viewPassword);
    }

    /**
     * Marks the session connected before the connect thread starts, so a repeated call returns at
     * once instead of starting a second thread; each started attempt increments the connect count.
     */
    public void connectDevice(String password) {
        if (session.isConnected()) return;
        LogUtils.dTag("ana..ubic", "开始连接...pwd:" + deviceInfo.viewPassword + "  uid:" + deviceInfo.UID + ",isConnect=" + session.isConnected());
        session.setConnected(true);
        session.setFrameIndex(deviceInfo.getChannelIndex());
        session.setUid(deviceInfo.UID);
        session.setViewPassword(password);
        // State and value callbacks are routed to this object from here on.
        DeviceStateListenerProxy.getInstance().setDelegate(this);
        ValueCallbackProxy.getInstance().setDelegate(this);
        connectTask = new P4PClientThread();
        connectTask.setHandle(session);
        connectTask.setDeviceInfo(deviceInfo);
        connectTask.start();
        session.setConnectCount(session.getConnectCount() + 1);
    }

    public void startRecording() {

        String dir = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DCIM + "/YBox";

        // Every call installs a fresh 0x5000 (20480) byte PCM buffer and a new recorder, replacing
        // any previous recorder, and resets timing and the I-frame flag.
        session.setRecordPcmBuffer(new byte[0x5000]);
        session.setRecorder(new Mp4Recorder());
        session.setBufferOffset(0);
        session.setCurrentTime(0L);
        session.setStartTime(0L);
        session.setGotIFrame(false);

        // Only non-replay sessions create the folder and start recording.
        if (!session.isReplay()) {
            File directory = new File(dir);
            if (!directory.exists()) {
                directory.mkdirs();
            }

            if (!session.getRecorder().isStarted()) {
                String datestring = DeviceCapabilities.currentTimestampString();
                // A negative installmode becomes 0 in the file name, and a negative hardware_pkg
                // is set to 0 in deviceInfo itself; with UID U, installmode -1 and package 52 the
                // name ends in U_<timestamp>__0_52_.mp4.
                int install = deviceInfo.installmode < 0 ? 0 : deviceInfo.installmode;
                if (deviceInfo.hardware_pkg < 0) {
                    deviceInfo.hardware_pkg = 0;
                }
                String inst = String.format("_%d_", install);
                String pkg = String.format("%d_", deviceInfo.hardware_pkg);
                try {
                    // The third argument is 2 for vrexttype 8 or 9 and 1 otherwise; the codec
                    // argument is 0 when isH264; the last is 0 when the third dotted part of
                    // firmwareVersion is "3". Failures are printed and recording does not start.
                    session.getRecorder().startRecord(
                            directory.getAbsolutePath() + "/YBox_record_" + deviceInfo.UID + "_" + datestring + "_" + inst + pkg + ".mp4",
                            session.isPaused(),
                            (deviceInfo.vrexttype == 8 || deviceInfo.vrexttype == 9) ? 2 : 1,
                            session.getVideoWidth(),
                            session.getVideoHeight(),
                            deviceInfo.isH264 ? 0 : 1,
                            (deviceInfo.firmwareVersion.split("\\.")[2]).equals("3") ? 0 : 1
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //获得Mac
    private void dumpMac(byte[] sInfo) {
        // Reads the six MAC bytes at offsets 10 to 15; when all are zero, deviceInfo.mac keeps its
        // previous value.
        byte[] bMac = new byte[6];
        System.arraycopy(sInfo, 10, bMac, 0, 6);
        boolean isNullMac = ByteUtil.isZero(bMac);
        if (!isNullMac) {
            // Integer.toHexString sign-extends a negative byte, so 0xA4 becomes ffffffa4 and the
            // replace below strips it to a4; single-digit bytes such as 0x05 stay as 5 without
            // padding.
            String szMacDefault = Integer.toHexString(sInfo[10]) + ":" + Integer.toHexString(sInfo[11]) + ":" + Integer.toHexString(sInfo[12])
                    + ":" + Integer.toHexString(sInfo[13]) + ":" + Integer.toHexString(sInfo[14]) + ":" + Integer.toHexString(sInfo[15]);
            szMacDefault = szMacDefault.replace("ffffff", "");
            deviceInfo.mac = szMacDefault;
        }
        if (!StringUtils.isEmpty(deviceInfo.mac)) {
            String[] strMac = deviceInfo.mac.split(":");
            for (String s : strMac) {
                if (s.length() != 2) {
                    break;
                }
            }
        }
    }
}
