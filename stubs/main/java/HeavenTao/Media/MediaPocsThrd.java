// Stand-in for HeavenTao's MediaPocsThrd (HeavenTao audio library, native parts not served here): a
// thread that, after UserInit, reads microphone frames and hands them to UserReadAdoVdoInptFrm, and
// asks UserWriteAdoOtptFrm for each speaker frame and plays it unless muted. Echo cancellation,
// noise suppression and the stream settings have no native engine here, so those calls only let
// the code run; the video callbacks are never called.
package HeavenTao.Media;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;

public abstract class MediaPocsThrd extends Thread {
    public static class AdoOtpt {
        /** 0 plays the speaker frames, any other value mutes them. */
        public int m_AdoOtptIsMute;
    }

    public final AdoOtpt m_AdoOtptPt = new AdoOtpt();
    private int inputRate;
    private int inputFrameMs;
    private int outputRate;
    private int outputFrameMs;
    private volatile boolean exit;

    public MediaPocsThrd(Activity activity) {
    }

    public abstract int UserInit();

    public abstract int UserPocs();

    public abstract void UserDstoy();

    public abstract int UserMsg(Object[] arrObj);

    public abstract void UserReadAdoVdoInptFrm(short[] pcmRefFrm, short[] pcmMicFrm, HTInt refLen, byte[] argbVdoFrm, HTLong argbTmStmp, HTInt micLen, byte[] yu12VdoFrm, HTInt yu12Wdth, HTInt yu12Hght, byte[] nv21VdoFrm, HTLong nv21TmStmp);

    public abstract void UserWriteAdoOtptFrm(int sesnCntn, short[] pcmPlyaFrm, byte[] argbVdoFrm, HTLong argbTmStmp);

    public abstract void UserWriteVdoOtptFrm(int sesnCntn, byte[] yu12VdoFrm, HTInt yu12Wdth, HTInt yu12Hght, byte[] nv21VdoFrm, HTLong nv21TmStmp);

    public abstract void UserGetYU12VdoOtptFrm(int sesnCntn, byte[] yu12VdoFrm, int yu12Wdth, int yu12Hght);

    public abstract void UserGetPcmAdoOtptFrm(int sesnCntn, short[] pcmPlyaFrm, long argbTmStmp);

    public void SetAdoInpt(int sampleRate, int frameMs) {
        inputRate = sampleRate;
        inputFrameMs = frameMs;
    }

    public void SetAdoOtpt(int sampleRate, int frameMs) {
        outputRate = sampleRate;
        outputFrameMs = frameMs;
    }

    public void SetAdoOtptIsMute(int isMute) {
        m_AdoOtptPt.m_AdoOtptIsMute = isMute;
    }

    public void SetAdoInptUseSpeexWebRtcAec(int workMode, int speexFilterLen, int speexIsUseRec, float speexEchoMutp, float speexEchoCntu,
                                            int speexEchoSupes, int speexEchoSupesAct, int webRtcAecmIsUseCNGMode, int webRtcAecmEchoMode,
                                            int webRtcAecmDelay, int webRtcAecEchoMode, int webRtcAecDelay, int webRtcAecIsUseDelayAgstcMode,
                                            int webRtcAecIsUseExtdFilterMode, int webRtcAecIsUseRefinedFilterAdaptAecMode,
                                            int webRtcAecIsUseAdaptAdjDelay, int isUseSameRoomAec, int sameRoomEchoMinDelay) {
    }

    public void SetAdoInptIsUseSpeexPrpocsOther(int isUse, int isUseVad, int vadProbStart, int vadProbCntu, int isUseAgc,
                                                int agcLevel, int agcIncrement, int agcDecrement, int agcMaxGain) {
    }

    public void SetAdoInptUseWebRtcNs(int policyMode) {
    }

    public void SetAdoInptUsePcm() {
    }

    public void SetAdoOtptUseDvc(int useWhatDvc, int isUseVoiceCall) {
    }

    public void AddAdoOtptStrm(int strmIdx) {
    }

    public void SetAdoOtptStrmUsePcm(int strmIdx) {
    }

    public void SetAdoOtptStrmIsUse(int strmIdx, int isUse) {
    }

    public void SetIsUseAdoVdoInptOtpt(int isUseAdoInpt, int isUseAdoOtpt, int isUseVdoInpt, int isUseVdoOtpt) {
    }

    public void RqirExit(int exitFlag, int isBlockWait) throws InterruptedException {
        exit = true;
        if (isBlockWait != 0) {
            join();
        }
    }

    @Override
    public void run() {
        if (UserInit() != 0) {
            return;
        }
        AudioRecord record = null;
        AudioTrack track = null;
        int inputLen = inputRate * inputFrameMs / 1000;
        int outputLen = outputRate * outputFrameMs / 1000;
        if (inputLen > 0) {
            record = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, inputRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioRecord.getMinBufferSize(inputRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), inputLen * 4));
            if (record.getState() == AudioRecord.STATE_INITIALIZED) {
                record.startRecording();
            } else {
                record.release();
                record = null;
            }
        }
        if (outputLen > 0) {
            track = new AudioTrack(AudioManager.STREAM_VOICE_CALL, outputRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
                    Math.max(AudioTrack.getMinBufferSize(outputRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), outputLen * 4),
                    AudioTrack.MODE_STREAM);
            track.play();
        }
        short[] mic = new short[inputLen];
        short[] speaker = new short[outputLen];
        while (!exit) {
            // Without a microphone the loop keeps the frame pace itself.
            if (record != null && record.read(mic, 0, inputLen) == inputLen) {
                UserReadAdoVdoInptFrm(null, mic, new HTInt(0), null, null, new HTInt(inputLen), null, null, null, null, null);
            } else {
                try {
                    Thread.sleep(Math.max(inputFrameMs, outputFrameMs));
                } catch (InterruptedException e) {
                    break;
                }
            }
            if (track != null) {
                UserWriteAdoOtptFrm(0, speaker, null, null);
                if (m_AdoOtptPt.m_AdoOtptIsMute == 0) {
                    track.write(speaker, 0, outputLen);
                }
            }
            UserPocs();
        }
        if (record != null) {
            record.stop();
            record.release();
        }
        if (track != null) {
            track.stop();
            track.release();
        }
        UserDstoy();
    }
}
