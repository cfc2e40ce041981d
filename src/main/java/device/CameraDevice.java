/*
 * Gives the app one object per camera that pairs a DeviceInfo record with a DeviceHandleInfo
 * session and forwards streaming, talk, recording, playback and MP4 work to the shared
 * DeviceHandleManager singleton. Before forwarding, each method except startStreaming,
 * closeMp4Reader and destroyDecoder calls bindDevice with this object's info and session, so that
 * the manager acts on this camera. Flag setters and getters work on the session directly and fall
 * back to 0, -1, false or "" when it is null. Each constructor creates recordController and hands
 * it to the session through setAdvancedSettings, so stopStreaming and startStreaming act on that
 * same instance.
 */
package device;

import android.app.Activity;
import android.content.Context;

import app.callback3.VideoSink;
import app.command.DeviceAdvancedSettings;
import app.device.DeviceCapabilities;
import app.device.DeviceHandleInfo;
import app.device.DeviceHandleManager;
import app.device.PlayRecordCallback;

import cn.sylato.bean.BoxBell;
import cn.sylato.bean.DeviceInfo;

import com.sylato.vr.SurfaceDecoder3;

import java.util.ArrayList;
import java.util.List;

import media.Mp4Recorder;

import net.surina.soundtouch.SoundTouch;

import com.blankj.utilcode.util.LogUtils;

public class CameraDevice {

	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;
	public static int defaultMode = 0;
	public static int qualityOne = 1;
	public static int qualityTwo = 2;
	private DeviceHandleInfo session;
	public DeviceAdvancedSettings recordController;
	public DeviceInfo deviceInfo;
	public boolean connected;
	private String tag = "max..Device";
	public int streamIndex = 0;
	public List<BoxBell> boxBells = new ArrayList<>();
	// 只传上下文
	public CameraDevice(Context paramContext) {
		// Leaves deviceInfo's UID and view password unset and attaches no Mp4Recorder to the
		// session.
		this.session = new DeviceHandleInfo();
		recordController = new DeviceAdvancedSettings();
		this.session.setAdvancedSettings(recordController);
		deviceInfo = new DeviceInfo();
	}

	// uid 上下文, 观看密码为空
	public CameraDevice(String pUid, Context paramContext) {
		// The same UID is written to both deviceInfo and the session, and getUid later reads it
		// back from deviceInfo.
		DeviceInfo info = new DeviceInfo();
		deviceInfo = info;
		info.viewPassword = "";
		info.UID = pUid;
		this.session = new DeviceHandleInfo();
		this.session.setRecorder(new Mp4Recorder());
		this.session.setUid(pUid);
		recordController = new DeviceAdvancedSettings();
		this.session.setAdvancedSettings(recordController);
	}

	// 上下文 uid 密码
	public CameraDevice(Context paramContext, String pUid, String pPassword) {
		deviceInfo = new DeviceInfo();
		this.session = new DeviceHandleInfo();
		recordController = new DeviceAdvancedSettings();
		this.session.setAdvancedSettings(recordController);
		// Audio and video start disabled here, and startLiveViewWithAudio later sets both flags
		// from its arguments before connecting.
		this.session.setAudioEnabled(false);
		this.session.setVideoEnabled(false);
		deviceInfo.viewPassword = pPassword;
		deviceInfo.UID = pUid;
		this.session.setUid(pUid);
		this.session.setRecorder(new Mp4Recorder());

	}

	/**
	 * @param paramContext 上下文
	 * @param pUid         设备UID
	 * @param pPassword    观看密码
	 */
	public CameraDevice(Context paramContext, String pUid, String pPassword, boolean pIsPlay) {
		deviceInfo = new DeviceInfo();
		this.session = new DeviceHandleInfo();
		// pIsPlay is stored through setBox, and unlike the three-argument constructor this one
		// leaves the audio and video flags untouched.
		this.session.setBox(pIsPlay);
		deviceInfo.viewPassword = pPassword;
		deviceInfo.UID = pUid;
		this.session.setUid(pUid);
		this.session.setRecorder(new Mp4Recorder());
		recordController = new DeviceAdvancedSettings();
		this.session.setAdvancedSettings(recordController);
	}

	/**
	 * Pauses decoding, stops recordController streaming and sets decode speed 0. startStreaming
	 * undoes all three with unpause, startStreaming and speed 1.
	 */
	public void stopStreaming() {
		this.session.setDecodePaused(true);
		this.recordController.stopStreaming();
		// The bind comes after the recordController call and before the speed change, while
		// startStreaming sets speed 1 without any bind.
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().setDecodeSpeed(0);
	}


	public void stopTalk() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().stopTalk();
	}

	public void stopTalkDuplex() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().stopTalkDuplex();
	}

	public void cleanAudio() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().cleanAudio();
	}



	public void stopVideo() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().stopVideo();
	}



	/**
	 * Binds before calling the manager; closeMp4Reader and destroyDecoder call it without binding.
	 */
	public void release() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().stopEventRecord();
	}


	public void onCommandResult(final int resultCode, final String resultMsg) {

	}

	// 重置视频连接
	public void reset() {
		// Clears the replay and I-frame flags, and drops the PCM buffer while zeroing its offset,
		// so the buffer and its offset stay in step.
		this.session.setReplay(false);
		this.session.setGotIFrame(false);
		// Relies on the Mp4Recorder recorder that only the UID-taking constructors set.
		this.session.getRecorder().reset();
		this.session.setRecordPcmBuffer(null);
		this.session.setBufferOffset(0);
	}

	public void removeGlViewCallback2(VideoSink paramVideoSink) {
		SurfaceDecoder3.getInstance().removeGlViewCallback(paramVideoSink);
	}

	public void startStreaming() {
		this.session.setDecodePaused(false);
		this.recordController.startStreaming();
		DeviceHandleManager.getInstance().setDecodeSpeed(1);
	}

	public void closeMp4Reader() {
		DeviceHandleManager.getInstance().closeMp4Reader();
	}

	public void startPlayback(boolean mute) {
		// The mute flag is written to the session before binding and before startAudio runs.
		this.session.setLiveAudioMute(mute);
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().startAudio();
	}

	public void destroyDecoder() {
		DeviceHandleManager.getInstance().destroyDecoder();
	}

	public void connectWithViewPassword() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		// Leaves the session's audio, video and password settings as they are, whereas
		// startLiveViewWithAudio sets them before making this same manager call.
		DeviceHandleManager.getInstance().connectWithViewPassword();
	}

	public void startLiveView(String pUid) {
		// Audio and video flags are cleared, and pUid is stored as the session's view password
		// before connectDevice receives the same pUid.
		this.session.setAudioEnabled(false);
		this.session.setVideoEnabled(false);
		this.session.setViewPassword(pUid);
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().connectDevice(pUid);
	}

	//开启直播
	public void startLiveViewWithAudio(boolean isVideo, boolean isAudio) {
		// Unlike startLiveView, this takes the password from deviceInfo and connects through
		// connectWithViewPassword instead of connectDevice.
		this.session.setAudioEnabled(isAudio);
		this.session.setVideoEnabled(isVideo);
		this.session.setViewPassword(this.deviceInfo.viewPassword);
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().connectWithViewPassword();
	}

	/**
	 * 调整视频清晰度
	 *
	 * @param pType
	 */
	public void setResolution(int pType) {
		// pType goes unchanged to the manager's startVideo, and nothing here checks it against
		// qualityOne or qualityTwo.
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().startVideo(pType);
	}

	public void startTalk(Activity activity) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().startTalk(activity);
	}

	public void startRecordingSession() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().startRecording();
	}

	public void startTalkDuplex(Activity activity) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().startTalkDuplex(activity);
	}

	public void stopAllStreams() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		// Disconnecting goes through the manager's disconnect, and both stopAll and
		// restartLiveView begin with this call.
		DeviceHandleManager.getInstance().disconnect();
	}

	public void setStreamFlag(boolean enabled) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		// Binding happens before the session flag is written, and the passed value is stored as
		// the session's playback audio mute flag.
		this.session.setPlaybackAudioMute(enabled);
	}

	public void seekEventRecord(int recordTime, short seq) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		// recordTime and seq pass through unchanged, and playRecord takes the same pair plus
		// sysDstOn.
		DeviceHandleManager.getInstance().seekEventRecord(recordTime, seq);
	}

	public void addGlViewCallback2(VideoSink paramVideoSink) {
		SurfaceDecoder3.getInstance().addGlViewCallback(paramVideoSink);
	}

	public void openMp4ReaderAtPosition(int seekTo, String fp) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().openMp4ReaderAtPosition(seekTo, fp);
	}

	public void setLiveAudioMute(boolean mute) {
		// This setter and the guarded session setters below it do nothing when there is no
		// session, instead of throwing.
		if (this.session != null) {
			this.session.setLiveAudioMute(mute);
		}

	}

	public void setPlayback(boolean playback) {
		if (this.session != null) {
			this.session.setPaused(playback);
		}

	}

	public void setPlaybackAudioMute(boolean mute) {
		if (this.session != null) {
			this.session.setPlaybackAudioMute(mute);
		}

	}

	public void setPlayState(int playState) {
		if (this.session != null) {
			this.session.setPlayState(playState);
		}

	}

	public void setListener(PlayRecordCallback callback) {
		if (this.session != null) {
			// The callback is stored as the session's protection callback.
			this.session.setProtectionCallback(callback);
		}

	}

	// 模式 1 与 2 选用不同的 SoundTouch 设置, 其他值只记录模式
	public void setSoundTouchMode(int mode) {
		// The mode is stored before any pitch change, so mode 3, for example, is recorded while
		// the SoundTouch pitch keeps whatever an earlier call set. Modes 1 and 2 need
		// getSoundTouch to return an object.
		this.session.setSoundTouchMode(mode);
		if (mode != 1) {
			if (mode != 2) {
				return;
			}
			this.session.getSoundTouch().setPitchSemiTones(SoundTouch.PITCH_UNCLE);
			return;
		}
		this.session.getSoundTouch().setPitchSemiTones(SoundTouch.PITCH_GIRL);
	}

	public void setUid(String pUid) {
		if (this.session != null) {
			this.session.setUid(pUid);
		}

	}

	public void setExFunction1(int exFunction1){
		// Capability parsing is delegated to DeviceCapabilities, which is given this camera's
		// deviceInfo along with the value.
		DeviceCapabilities.parseExFunction1(this.deviceInfo, exFunction1);
	}

	public void setExFunction1FromList(List<Integer> exFunction1Bytes){
		DeviceCapabilities.parseExFunction1FromList(this.deviceInfo, exFunction1Bytes);
	}
	public void setFunctionBits(long functionBits){
		DeviceCapabilities.parseFunctionBits(this.deviceInfo, functionBits);
	}

	public int getState() {
		if (this.session != null) {
			return this.session.getPlayState();
		}
		return 0;
	}

	public int getRequestSeq() {
		if (this.session != null) {
			return this.session.getRequestSeq();
		}
		return 0;
	}

	public int getSessionId() {
		if (this.session != null) {
			return this.session.getSessionId();
		}
		// Without a session the id reads as -1, whereas the neighbouring getters report 0 or
		// false.
		return -1;
	}

	public Mp4Recorder getRecorder() {
		return this.session.getRecorder();
	}

	/**
	 * Binds, then returns the device's UID.
	 */
	public String getUid() {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		return this.deviceInfo.UID;
	}

	public String getViewPassword() {
		if (this.session != null) {
			return this.session.getUid();
		}
		return "";
	}

	public int getSignalLevel() {
		return this.session.getSignalLevel();
	}

	public int getFrameCount() {
		if (this.session != null) {
			return this.session.getFrameCount();
		}
		return 0;
	}

	public void splitMp4(String savePath) {
		// Any exception from binding or splitting is logged through LogUtils and swallowed, so the
		// caller gets no signal that the split failed.
		try {
			DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
			DeviceHandleManager.getInstance().splitMp4(savePath);
		} catch (Exception e) {
			LogUtils.e(e);
		}
	}

	public void openMp4Reader(String fp) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().openMp4Reader(fp);
	}

	public void playRecord(int recordTime, short seq, int sysDstOn) {
		DeviceHandleManager.getInstance().bindDevice(this.deviceInfo, this.session);
		DeviceHandleManager.getInstance().playRecord(recordTime, seq, sysDstOn);
	}

	public boolean isLiveAudioMute() {
		if (this.session != null) {
			return	this.session.isLiveAudioMute();
		}
		return false;
	}

	public boolean isLoggedIn() {
		if (this.session != null) {
			return this.session.isLoggedIn();
		}
		return false;
	}

	/**
	 * isRecording and setRecording read and write the session's connected flag.
	 */
	public boolean isRecording() {
		if (this.session != null) {
			return	this.session.isConnected();
		}
		return false;
	}

	public void setRecording(boolean recording) {
		if (this.session != null) {
			this.session.setConnected(recording);
		}
	}

	/**
	 * isPlayback reports the session's paused flag, which is the same flag that setPlayback
	 * writes.
	 */
	public boolean isPlayback() {
		if (this.session != null) {
			return	this.session.isPaused();
		}
		return false;
	}

	public boolean isPlaybackAudioMute() {
		if (this.session != null) {
			return	this.session.isPlaybackAudioMute();
		}
		return false;
	}

	public boolean isMp4Playing() {
		if (this.session != null) {
			return	this.session.isMp4Playing();
		}
		return false;
	}

	public void stopAll() {
		// Disconnects, then runs connectWithViewPassword, which binds again and calls
		// the manager's connectWithViewPassword.
		this.stopAllStreams();
		this.connectWithViewPassword();
	}

	public void restartLiveView(String pUid) {
		// stopAllStreams binds and disconnects, and then startLiveView clears the audio and video
		// flags and reconnects with pUid.
		this.stopAllStreams();
		this.startLiveView(pUid);
	}
}
