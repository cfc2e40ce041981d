/*
 * Bundles the state of one device session in plain fields with getters and setters, with no logic
 * beyond setUid's null mapping and setGotIFrame's logging. DeviceProtectionManager's thread reads
 * paused, decodePaused, seekMode, lastDataTime, seekAttempts, request and protectionCallback from
 * the handle and writes lastDataTime and seekMode back, so those fields are shared between
 * threads. Buffers, stats, advanced settings and the recorder exist from construction. The
 * request, the callbacks, soundTouch and frameData must be supplied by setters before anything
 * reads them.
 */
package app.device;

import com.blankj.utilcode.util.LogUtils;

import java.util.LinkedList;

import app.command.DeviceAdvancedSettings;
import device.StreamStats;
import media.Mp4Recorder;
import net.surina.soundtouch.SoundTouch;

/**
 * Mutable state for one playback session, read by the protection thread. Only primaryFrameTime
 * and secondaryFrameTime are volatile; the other fields have no synchronization here.
 */
public class DeviceHandleInfo {
    /**
     * -1 means no frame time has been recorded yet.
     */
    private volatile long primaryFrameTime = -1;
    /**
     * Uses the same -1 sentinel as primaryFrameTime; volatile makes a write from one thread
     * visible to readers on another.
     */
    private volatile long secondaryFrameTime = -1;
    private boolean box = false;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    /**
     * While true, the protection thread skips this handle even when paused is set.
     */
    private boolean decodePaused = false;
    /**
     * The protection thread watches this handle only while paused is true and decodePaused is
     * false.
     */
    private boolean paused;
    /**
     * Starts true, so live audio counts as muted until setLiveAudioMute(false) is called.
     */
    private boolean liveAudioMute = true;
    private boolean talking;
    /**
     * Also starts true, independently of liveAudioMute.
     */
    private boolean playbackAudioMute = true;
    private boolean previewing;
    public String firmwareVersion;
    private String viewPassword;
    /**
     * Stays "admin" for every handle; this class has no setter for it.
     */
    private String username = "admin";


    private int signalLevel;
    private int timeline;
    private int videoHeight;
    private int streamIndex;
    private boolean mp4Playing;
    private int frameIndex;

    private int frameSize;
    private int frameCount;
    private int playState;

    private int videoWidth;
    private int sessionId;
    /**
     * Both getRequestSeq and getPlaybackSeq return this value.
     */
    private short requestSeq;
    private SoundTouch soundTouch;
    private int bufferOffset;
    private int soundTouchMode;
    private boolean loggedIn;
    private boolean gotIFrame = false;
    private long currentTime;
    private long startTime;
    private long lastLoginTime;
    /**
     * The protection thread calls this after playRecord retries are used up or a seek times out;
     * while it is null those events are dropped.
     */
    private PlayRecordCallback protectionCallback;
    private StreamStats videoStats;
    private StreamStats audioStats ;
    private DeviceAdvancedSettings advancedSettings;
    private byte[] audioBuffer;
    private byte[] pcmBuffer;
    /**
     * Epoch milliseconds of the last data, with 0 meaning none yet. In normal mode a 0 makes the
     * first protection check fire at once; in seek mode a 0 disables the timeout.
     */
    private long lastDataTime = 0;
    /**
     * The protection thread compares this against 3 but never changes it.
     */
    private int seekAttempts = 0;
    /**
     * Selects the protection thread's branch: 2000 ms seek retries when true, 3000 ms playRecord
     * retries when false.
     */
    private boolean seekMode = false;
    private byte[] recordPcmBuffer;

    private int connectCount = 0;
    /**
     * A plain LinkedList with no locking; getAudioQueue hands out this same instance.
     */
    private LinkedList<short[]> audioQueue = new LinkedList<>();
    private DeviceHandleCallback callback;
    private String uid;

    /**
     * Created with the handle, so getRecorder is non-null until setRecorder(null) is called.
     */
    private Mp4Recorder recorder = new Mp4Recorder();
    /**
     * Its recordTime, seq and seqNumber drive the protection thread's retries; null disables them.
     */
    private DeviceHandleRequest request;
    private boolean replay = false;
    private boolean connected = false;
    private boolean decoding = false;
    private boolean ready = false;
    private boolean highBitRate = false;
    /**
     * Set once the first live frames were checked for an H.265 stream labelled H.264.
     */
    private boolean streamTypeChecked = false;

    /**
     * Buffers are allocated once, at fixed sizes: record pcm 20 * 1024 = 20480 bytes, audio 2048,
     * pcm 960. soundTouch, request, both callbacks and frameData start as null.
     */
    public DeviceHandleInfo() {
        videoStats = new StreamStats();
        audioStats = new StreamStats();

        lastDataTime = 0;
        seekAttempts = 0;

        recordPcmBuffer = new byte[20 * 1024];

        audioBuffer = new byte[2048];
        pcmBuffer = new byte[960];

        soundTouchMode = 0;

        connected = false;

        currentTime = 0;

        startTime = 0;
        replay = false;

        // Replaced by setAdvancedSettings, so getAdvancedSettings is non-null unless null is set.
        advancedSettings = new DeviceAdvancedSettings();

        bufferOffset = 0;

    }

    /**
     * Null until setSoundTouch is called; the constructor does not create one.
     */
    public SoundTouch getSoundTouch() {
        return soundTouch;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public int getSoundTouchMode() {
        return soundTouchMode;
    }

    public void setRequest(DeviceHandleRequest request) {
        this.request = request;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    /**
     * Switching this mid-session moves the protection thread to the other retry branch on its next
     * poll, within 500 ms.
     */
    public void setSeekMode(boolean seekMode) {
        this.seekMode = seekMode;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setProtectionCallback(PlayRecordCallback protectionCallback) {
        this.protectionCallback = protectionCallback;
    }

    public String getUid() {
        return uid;
    }

    public void setRequestSeq(short requestSeq) {
        this.requestSeq = requestSeq;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setDecoding(boolean decoding) {
        this.decoding = decoding;
    }
    public int getVideoWidth() {
        return videoWidth;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setSoundTouch(SoundTouch soundTouch) {
        this.soundTouch = soundTouch;
    }

    public boolean isLiveAudioMute() {
        return liveAudioMute;
    }

    public void setSoundTouchMode(int soundTouchMode) {
        this.soundTouchMode = soundTouchMode;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isBox() {
        return box;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isTalking() {
        return talking;
    }

    public void setTimeline(int timeline) {
        this.timeline = timeline;
    }

    /**
     * Starts false and changes only through setGotIFrame.
     */
    public boolean hasGotIFrame() {
        return gotIFrame;
    }

    public void setUid(String uid) {
        // A null uid is stored as "", so getUid returns null only before the first call.
        if(uid == null){
            this.uid = "";
        }else {
            this.uid = uid;
        }

    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Returns the same field as isPlayback.
     */
    public boolean isPaused() {
        return paused;
    }

    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    public boolean isPlaybackAudioMute() {
        return playbackAudioMute;
    }
    public void setDecodePaused(boolean decodePaused) {
        this.decodePaused = decodePaused;
    }
    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }
    public boolean isMp4Playing() {
        return mp4Playing;
    }

    public boolean isSeekMode() {
        return seekMode;
    }
    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }
    public boolean isDecoding() {
        return decoding;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public boolean isReplay() {
        return replay;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }
    public boolean isDecodePaused() {
        return decodePaused;
    }
    public void setAdvancedSettings(DeviceAdvancedSettings advancedSettings) {
        this.advancedSettings = advancedSettings;
    }

    public DeviceAdvancedSettings getAdvancedSettings() {
        return advancedSettings;
    }

    public void setLiveAudioMute(boolean liveAudioMute) {
        this.liveAudioMute = liveAudioMute;
    }

    public StreamStats getAudioStats() {
        return audioStats;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    /**
     * Returns the live list, so callers' adds and removes change this handle's queue directly.
     */
    public LinkedList<short[]> getAudioQueue() {
        return audioQueue;
    }

    /**
     * A volatile write, so a reader on another thread sees the new value without locking.
     */
    public void setPrimaryFrameTime(long primaryFrameTime) {
        this.primaryFrameTime = primaryFrameTime;
    }

    public StreamStats getVideoStats() {
        return videoStats;
    }

    public void setSecondaryFrameTime(long secondaryFrameTime) {
        this.secondaryFrameTime = secondaryFrameTime;
    }

    public long getPrimaryFrameTime() {
        return primaryFrameTime;
    }

    public void setBox(boolean box) {
        this.box = box;
    }

    public long getSecondaryFrameTime() {
        return secondaryFrameTime;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setTalking(boolean talking) {
        this.talking = talking;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setSignalLevel(int signalLevel) {
        this.signalLevel = signalLevel;
    }

    public int getSeekAttempts() {
        return seekAttempts;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public long getLastDataTime() {
        return lastDataTime;
    }

    /**
     * Logs each call at debug level before storing, including calls that do not change the value.
     */
    public void setGotIFrame(boolean gotIFrame) {
        LogUtils.dTag("DeviceHandleInfo", " hasGotIFrame = " + gotIFrame);
        this.gotIFrame = gotIFrame;
    }

    public void setPreviewing(boolean previewing) {
        this.previewing = previewing;
    }

    public int getFrameSize() {
        return frameSize;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Neither this class nor the protection thread increments the count, so whoever retries a seek
     * must set it here.
     */
    public void setSeekAttempts(int seekAttempts) {
        this.seekAttempts = seekAttempts;
    }

    public String getViewPassword() {
        return viewPassword;
    }

    /**
     * The protection thread also writes this field after each 3000 ms timeout, restarting the
     * timeout window.
     */
    public void setLastDataTime(long lastDataTime) {
        this.lastDataTime = lastDataTime;
    }

    /**
     * Returns the same 2048-byte array on every call; callers share and overwrite it.
     */
    public byte[] getAudioBuffer() {
        return audioBuffer;
    }

    /**
     * The same 960-byte array on every call.
     */
    public byte[] getPcmBuffer() {
        return pcmBuffer;
    }

    /**
     * 20480 bytes unless setRecordPcmBuffer swaps in another array.
     */
    public byte[] getRecordPcmBuffer() {
        return recordPcmBuffer;
    }

    public int getBufferOffset() {
        return bufferOffset;
    }

    /**
     * Null only after setRecorder(null).
     */
    public Mp4Recorder getRecorder() {
        return recorder;
    }

    public void setRecordPcmBuffer(byte[] recordPcmBuffer) {
        this.recordPcmBuffer = recordPcmBuffer;
    }

    public int getPlayState() {
        return playState;
    }

    public void setBufferOffset(int bufferOffset) {
        this.bufferOffset = bufferOffset;
    }

    public PlayRecordCallback getProtectionCallback() {
        return protectionCallback;
    }

    public void setPlaybackAudioMute(boolean playbackAudioMute) {
        this.playbackAudioMute = playbackAudioMute;
    }

    public short getRequestSeq() {
        return requestSeq;
    }

    public void setMp4Playing(boolean mp4Playing) {
        this.mp4Playing = mp4Playing;
    }

    /**
     * Null until setRequest is called; the protection thread checks for null before using it.
     */
    public DeviceHandleRequest getRequest() {
        return request;
    }

    /**
     * This also changes isPlayback. Setting true while lastDataTime is 0 or old makes the
     * protection thread act within one 500 ms poll.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setRecorder(Mp4Recorder recorder) {
        this.recorder = recorder;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setCallback(DeviceHandleCallback callback) {
        this.callback = callback;
    }

    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    /**
     * Null until setFrameData is called.
     */
    public byte[] getFrameData() {
        return frameData;
    }

    public void setFrameData(byte[] frameData) {
        this.frameData = frameData;
    }

    /**
     * Declared here among the methods, it starts null like any other unassigned reference field.
     */
    private byte[]frameData;

    public void setViewPassword(String viewPassword) {
        this.viewPassword = viewPassword;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    /**
     * True during SD-card playback, which paused marks.
     */
    public boolean isPlayback() {
        return paused;
    }

    /**
     * The request sequence of the current playback, kept in requestSeq.
     */
    public short getPlaybackSeq() {
        return requestSeq;
    }

    /**
     * Starts at 0 and changes only through setConnectCount.
     */
    public int getConnectCount() {
        return connectCount;
    }

    public void setConnectCount(int connectCount) {
        this.connectCount = connectCount;
    }

    public void setHighBitRate(boolean highBitRate) {
        this.highBitRate = highBitRate;
    }

    public boolean isStreamTypeChecked() {
        return streamTypeChecked;
    }

    public void setStreamTypeChecked(boolean streamTypeChecked) {
        this.streamTypeChecked = streamTypeChecked;
    }
}
