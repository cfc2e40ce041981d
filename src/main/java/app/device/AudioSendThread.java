/*
 * Captures microphone audio on the inherited media processing thread, with Speex/WebRTC echo
 * cancellation and WebRTC noise suppression. Each PCM frame becomes little-endian bytes, is
 * optionally pitch-shifted with SoundTouch, is G.726 encoded and is sent on the session's p4p
 * channel. The same thread plays received audio by taking PCM frames from the session's audio
 * queue. All shared state lives on the DeviceHandleInfo given to setSession: readiness, mute flag,
 * SoundTouch instance and mode, the send buffer and the bytes carried over between pitch-shifted
 * frames. The callbacks read that session without a null check, so setSession must run before the
 * thread starts.
 */
package app.device;

import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;
import HeavenTao.Media.MediaPocsThrd;

import android.app.Activity;
import android.content.Context;

import cn.sylato.UbiaApplication;
import cn.sylato.bean.DeviceInfo;
import cn.sylato.util.ActivityHelper;
import cn.sylato.util.SharedPreferencesMaganger;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.AVIOCTRLDEFs;
import com.sylato.IOTC.Packet;
import com.sylato.g726.G726Codec;
import com.sylato.p4p.UBICAPIs;

import java.util.Arrays;

import net.surina.soundtouch.SoundTouch;

/**
 * WebRTC 音频处理 + G726 编码 + UBICAPIs 接口发送
 */
public class AudioSendThread extends MediaPocsThrd {
	protected DeviceHandleInfo session;
	protected DeviceInfo deviceInfo;

	public AudioSendThread(Activity rqirAct) {
		super(rqirAct);
	}
	@Override
	public int UserInit() {
		SetAdoInpt(16000, 30);
		SetAdoInptUseSpeexWebRtcAec(3, 500,
				1, 3.0f, 0.6f,
				-32768, -32768, 0,
				4, 0, 2, 0,
				1, 1, 0,
				1, 1, 420);
		SetAdoOtpt(16000, 30);  // 解码后的 PCM 播放
		SetAdoOtptUseDvc(0, 1);
		// The SoundTouch instance is created only if setSession ran before initialization, and
		// applyTouchMode then reapplies the mode already stored on the session.
		if (session != null) {
			session.setSoundTouch(new SoundTouch());
			applyTouchMode(session.getSoundTouchMode());
		}
		SetAdoInptIsUseSpeexPrpocsOther(1,1,98,98,1,
				0x08000,
				0x08000,
				0xffff8000, 0x08000);
		SetAdoInptUseWebRtcNs(3); // 噪声抑制
		SetAdoInptUsePcm();

		// 对讲音频
		AddAdoOtptStrm(0);
		SetAdoOtptStrmUsePcm(0);
		SetAdoOtptStrmIsUse(0, 1);
		SetAdoOtptIsMute(0);

		SetIsUseAdoVdoInptOtpt(1, 1, 0, 0);
		return 0;
	}

	@Override
	public int UserPocs() {
		return 0;
	}

	@Override
	public void UserDstoy() {
	}

	@Override
	public int UserMsg(Object[] arrObj) {
		return 0;
	}

	@Override
	public void UserReadAdoVdoInptFrm(short[] pcmRefFrm, short[] pcmMicFrm, HTInt refLen, byte[] argbVdoFrm, HTLong argbTmStmp, HTInt micLen, byte[] yu12VdoFrm, HTInt yu12Wdth, HTInt yu12Hght, byte[] nv21VdoFrm, HTLong nv21TmStmp) {
		// 未就绪时不发送对讲声音
		if (!session.isReady()) {
			// A frame captured before the session is ready is dropped, not held for later.
			return;
		}

		try {
			byte[] encoded=new byte[380];
			byte[] pcmBuffer = new byte[960];
			// Each 16-bit sample becomes two little-endian bytes at offset k*2, so 480 samples
			// fill the 960-byte buffer.
			for(int k=0;k<pcmMicFrm.length;k++){
				System.arraycopy(Packet.shortToByteArray_Little( pcmMicFrm[k]),0,pcmBuffer,k*2,2);
			}
			// The frame header is stamped with the current millisecond clock truncated to int.
			byte[] frameInfo= AVIOCTRLDEFs.SFrameInfo.parseContent((short) 143, (byte) 2, (byte) 0, (byte) 0, (int) (System.currentTimeMillis()));
			Context context = UbiaApplication.context;
			// Voice change applies only when the current user enabled it and the sound touch mode is
			// not 0.
			if (SharedPreferencesMaganger.isUseSoundTouch(context,new ActivityHelper(context).getConfig("USER_NAME"))&&session.getSoundTouchMode()!=0) {
				//重置后处理
				byte[] output9600RawData = new byte[960 * 3];
				Arrays.fill(session.getPcmBuffer(), (byte) 0);//播放缓冲
				// 进行变速处理
				int outLen = session.getSoundTouch().process(output9600RawData, 960, pcmBuffer, 960);
				LogUtils.dTag("guo..soundTouch ", "outLen=" + outLen);
				for (int i = 0; i < outLen; i++) {
					if (i == 100) {
						break;
					}
					String s = output9600RawData[i] + " ";
				}
				// Bytes left over from earlier frames go ahead of the new SoundTouch output; for
				// example, 300 left over plus 800 new bytes gives len 1100.
				int len = outLen + session.getFrameSize();
				byte[] samples = new byte[len];
				if (session.getFrameSize() > 0) {
					System.arraycopy(session.getFrameData(), 0, samples, 0, session.getFrameSize());
				}
				if (outLen > 0) {
					System.arraycopy(output9600RawData, 0, samples, session.getFrameSize(), outLen);
				}
				boolean playOver = false;
				// When there is less than one full 960-byte frame, nothing is sent and all the
				// bytes are kept as the new leftover; for example, 500 bytes wait for the next
				// call.
				if (len < 960) {
					if(len != 0) {
						session.setFrameData(new byte[len]);
						System.arraycopy(samples, 0, session.getFrameData(), 0, len);
						session.setFrameSize(len);
					}
					playOver = false;
					LogUtils.dTag("guo..soundTouch ", "数据不够,保存到剩下的");
				} else {
					// The first 960 bytes become the outgoing frame and the rest is kept, so 1100
					// bytes send 960 and leave 140.
					System.arraycopy(samples, 0, session.getPcmBuffer(), 0, 960);
					session.setFrameSize(len - 960);
					session.setFrameData(new byte[len - 960]);
					System.arraycopy(samples, 960, session.getFrameData(), 0, session.getFrameSize());
					LogUtils.dTag("guo..soundTouch ", "OK! left:" + session.getFrameSize());
					playOver = true;
				}
				if (playOver) {
					// The encoder's return value is the encoded length that the send call uses.
					int ret = G726Codec.encode(session.getPcmBuffer(), DeviceCapabilities.defaultSize * 2, encoded, 0);
					UBICAPIs.p4p_client_send_audio(session.getSessionId(), 0,
							encoded, ret, frameInfo, 16);
				}
			}else{
				// Without voice change, every captured frame is encoded and sent at once, with no
				// leftover handling.
				int ret = G726Codec.encode(pcmBuffer, DeviceCapabilities.defaultSize * 2, encoded, 0);
				UBICAPIs.p4p_client_send_audio(session.getSessionId(), 0,
						encoded, ret, frameInfo, 16);
			}
		}catch (Exception e){
			// A failure drops only this frame, and capture continues with the next callback.
			LogUtils.dTag("guo..soundTouch ", "Exception! e:" + e.getMessage());
		}
	}

	@Override
	public void UserWriteAdoOtptFrm(int sesnCntn,short[] pcmPlyaFrm, byte[] argbVdoFrm, HTLong argbTmStmp) {
		// While the live audio is muted, output is muted and the frame is left as it is; the mute state is set
		// only when it differs.
		if(session.isLiveAudioMute()) {
			if (m_AdoOtptPt.m_AdoOtptIsMute != -1) {
				SetAdoOtptIsMute(-1);
			}
			return;
		}else{
			if (m_AdoOtptPt.m_AdoOtptIsMute != 0) {
				SetAdoOtptIsMute(0);
			}
		}
		try {
			// The size check runs outside the lock, while taking and removing the head happen
			// together under the queue's monitor.
			if(session.getAudioQueue().size()>0) { //有数据
				short[] playData;
				synchronized (session.getAudioQueue()) {
					playData = session.getAudioQueue().getFirst();
					session.getAudioQueue().removeFirst();
				}
				System.arraycopy(playData, 0, pcmPlyaFrm, 0, playData.length);
			}else{//没数据，填充静音帧
				// An empty queue plays silence rather than repeating the previous frame.
				Arrays.fill(pcmPlyaFrm, (short)0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void UserWriteVdoOtptFrm(int sesnCntn,byte[] yu12VdoFrm, HTInt yu12Wdth, HTInt yu12Hght, byte[] nv21VdoFrm, HTLong nv21TmStmp) {

	}

	@Override
	public void UserGetYU12VdoOtptFrm(int sesnCntn,byte[] yu12VdoFrm, int yu12Wdth, int yu12Hght) {

	}
	@Override
	public void UserGetPcmAdoOtptFrm(int sesnCntn,short[] pcmPlyaFrm, long argbTmStmp) {

	}

	/**
	 * Stores the mode on the session, then sets the pitch for modes 1 and 2; any other value
	 * leaves the pitch as it was, and mode 0 turns voice change off in the send path. The
	 * session's SoundTouch must already exist.
	 */
	public void applyTouchMode(final int touchMode) {
		session.setSoundTouchMode(touchMode);

		switch (touchMode) {
			case 1:
				session.getSoundTouch().setPitchSemiTones(SoundTouch.PITCH_GIRL);
				break;
			case 2:
				session.getSoundTouch().setPitchSemiTones(SoundTouch.PITCH_UNCLE);
				break;
		}
	}

	public void setSession(DeviceHandleInfo session) {
		this.session = session;
	}
	public void setDeviceInfo(DeviceInfo deviceInfo){this.deviceInfo = deviceInfo;}
	/**
	 * Stops the processing thread, closes SoundTouch and zeroes the leftover count and bytes held
	 * on the session.
	 */
	public void release(){
		try {
			RqirExit(1,0);
			if(session.getSoundTouch()!=null){
				session.getSoundTouch().close();
			}
			session.setFrameSize(0);
			if (session.getFrameData()!=null) {
				Arrays.fill(session.getFrameData(), (byte)0);
			}

			LogUtils.iTag( "IOTCamera", "=== ThreadSendAudio exit   ===");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
