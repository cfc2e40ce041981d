/*
 * Runs a worker loop that takes audio frames from its own FrameQueue, decodes each one by the
 * channel code it carries, and then plays, forwards or records the resulting PCM. Frames with code
 * 134 go through FdkAACCodec straight to an AudioTrack, paced to about 66 ms per frame. Frames
 * with code 143 go through G726Codec and are turned into short samples for the handle's audio
 * queue; while a recorder is active, fillPlaybackBuffer packs them into 2048-byte chunks for
 * encoding. Other threads call flush, which empties the queue and raises a volatile reset flag
 * that the loop consumes before its next frame.
 */
package app.device;

import android.media.AudioTrack;
import android.os.SystemClock;

import cn.sylato.util.LogDecoderUtils;

import com.sylato.IOTC.FdkAACCodec;
import com.sylato.IOTC.Packet;
import com.sylato.g726.G726Codec;
import com.sylato.vr.SurfaceDecoder3;

import device.FrameHeader;

import java.util.Arrays;

public class AudioDecodeThread  extends DeviceWorkerThread {

    private AudioTrack audioTrack;
    /**
     * Guards openCodecs and releaseCodecs so that each codec init is paired with one exit; both
     * methods check and flip this flag under the object lock.
     */
    private boolean codecsOpen = false;
    /**
     * Written by flush on other threads and read by the decode loop, hence volatile; the
     * constructor sets it, so the first dequeued frame opens the codecs.
     */
    private volatile boolean resetPending = false;
    /**
     * Set back to true on every codec reopen; the first frame whose channel code is in the listed
     * set then reads its format bits once and clears it.
     */
    boolean firstFrame = true;
    private boolean g726Ready;
    private boolean running = true;
    /**
     * Filled by producers through getAudioQueue and drained only by run; it is created once in the
     * constructor.
     */
    private app.device.FrameQueue audioQueue;



    public AudioDecodeThread()
    {
        super();
        audioQueue =new app.device.FrameQueue();
        requestReset();
    }

    /**
     * Marks the G726 state ready only for channel code 143, and only while openCodecs has left it
     * cleared, returning whether it did so. Both sample-rate branches set the same flag and differ
     * only in what they log.
     */
    private boolean initG726State(int sampleRate, int channel) {
        if (!this.g726Ready && channel == 143) {
            LogDecoderUtils.dTag("ThreadDecodeAudio3", "audio sampleRateInHz =" + sampleRate);
            if (sampleRate == 16000) {
                LogDecoderUtils.dTag("ThreadDecodeAudio3", "sampleRateInHz DecG726.g726_dec_state_create((byte)2, (byte)2)2222222");
                this.g726Ready = true;
            } else {
                LogDecoderUtils.dTag("ThreadDecodeAudio3", "sampleRateInHz  DecG726.g726_dec_state_create((byte)0, (byte)2)000000");
                this.g726Ready = true;
            }
            return true;
        }
        return false;
    }

    /**
     * Stops and releases the track before shutting down the FdkAACCodec encoder and decoder.
     * Because of the flag, a second call, such as the one in run's finally block after a reset,
     * does nothing.
     */
    private synchronized void releaseCodecs() {
        if (this.codecsOpen) {
            if (audioTrack != null) {
                audioTrack.stop();
                audioTrack.release();
            }
            audioTrack = null;
            FdkAACCodec.exitEncoder();
            FdkAACCodec.exitDecoder();
            this.codecsOpen = false;
        }
    }
    /**
     * Clearing g726Ready and setting firstFrame makes the next listed-format frame read its format
     * again after a reset.
     */
    private synchronized void openCodecs() {
        if (!this.codecsOpen) {
            this.firstFrame = true;
            this.g726Ready = false;
            FdkAACCodec.initEncoder();
            FdkAACCodec.initDecoder();
            this.codecsOpen = true;
        }
    }

    /**
     * Feeds decoded PCM to the handle's recorder. It pads timestamp gaps with 960-byte silent
     * blocks, appends the new PCM at the handle's buffer offset, and cuts each 2048-byte chunk
     * into the recorder's encoder. The handle's offset and start-time counters carry state between
     * calls.
     */
    private void fillPlaybackBuffer(FrameHeader frameHeader, byte[] outbuf_pcm, long[] datlens) {
        try {
            if (handle.getCurrentTime() > 0) {
                // Masking with ~0L leaves the value unchanged.
                long entTimeStamp = frameHeader.getExtraInfo() & ~0L;
                long silentFrames = 1;
                // Both branches give the distance from the stored current time to the frame
                // timestamp: for a timestamp of 100 and a current time of 400, the second branch
                // gives (-1 - 100) + 400 + 1 = 300.
                long elapsed = entTimeStamp > handle.getCurrentTime() ? entTimeStamp - handle.getCurrentTime() : ((-1 - entTimeStamp) + handle.getCurrentTime()) + 1;
                // gaps of more than 40 ms are padded with silence in 30 ms steps
                if (elapsed - handle.getStartTime() > 40) {
                    // For an elapsed value of 130 with a start time of 0, this gives 130 / 30 = 4,
                    // so 3 silent blocks are inserted, each adding 30 to the start time.
                    long startTime = (elapsed - handle.getStartTime()) / 30;
                    if (startTime > 1) {
                        silentFrames = startTime - 1;
                    }
                    byte[] silence = new byte[960];
                    for (int i = 0; i < silentFrames; i++) {
                        try {
                            Arrays.fill(silence,(byte) 0);
                            System.arraycopy(silence, 0, handle.getRecordPcmBuffer(), handle.getBufferOffset(), 960);
                            handle.setBufferOffset(handle.getBufferOffset()+960);
                            handle.setStartTime(handle.getStartTime()+30);
                            // Once more than 2048 bytes are buffered, the first 2048 move to the
                            // audio buffer and the remainder shifts to the front. In the padding
                            // path an empty frame is queued instead of encoding.
                            if (handle.getBufferOffset() > 2048) {
                                byte[] pending = new byte[handle.getBufferOffset()] ;
                                System.arraycopy(handle.getRecordPcmBuffer(), 0, pending, 0, handle.getBufferOffset());
                                System.arraycopy(handle.getRecordPcmBuffer(), 0, handle.getAudioBuffer(), 0, 2048);
                                Arrays.fill(handle.getRecordPcmBuffer(),(byte) 0);
                                handle.setBufferOffset(handle.getBufferOffset() - 2048);
                                if (handle.getRecordPcmBuffer() != null) {
                                    System.arraycopy(pending, 2048, handle.getRecordPcmBuffer(), 0, handle.getBufferOffset());
                                }
                                FrameHeader emptyFrame = new FrameHeader(handle.getRecordPcmBuffer(), handle.getRecordPcmBuffer(), 0);
                                handle.getRecorder().addFrame(emptyFrame);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The first frame recorded anchors the current time, so gap padding starts only from
            // the second frame on.
            if (handle.getCurrentTime() == 0) {
                handle.setCurrentTime(frameHeader.getExtraInfo());
            }
            // datlens[0] holds the decoded byte count set by run. The start time advances 30 for
            // every appended frame, whatever its length.
            System.arraycopy(outbuf_pcm, 0, handle.getRecordPcmBuffer(), handle.getBufferOffset(), (int) datlens[0]);
            handle.setBufferOffset((int) (handle.getBufferOffset() + datlens[0]));
            handle.setStartTime(handle.getStartTime() + 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With an offset of 2560, for example, 2048 bytes go out for encoding and 512 are shifted
        // to the front, leaving the offset at 512.
        if (handle.getBufferOffset() > 2048) {
            try {
                byte[] pending = new byte[handle.getBufferOffset()];
                System.arraycopy(handle.getRecordPcmBuffer(), 0, pending, 0, handle.getBufferOffset());
                System.arraycopy(pending, 0, handle.getAudioBuffer(), 0, 2048);
                Arrays.fill(handle.getRecordPcmBuffer(),(byte) 0);
                handle.setBufferOffset(handle.getBufferOffset() - 2048);
                if (handle.getRecordPcmBuffer() != null) {
                    System.arraycopy(pending, 2048, handle.getRecordPcmBuffer(), 0, handle.getBufferOffset());
                }
                byte[] rcvBuff = new byte[1024];
                // A positive length produces a frame holding an exact-size copy of the output,
                // stamped with the source frame's timestamp. Otherwise an empty frame is queued.
                int encodedLength = handle.getRecorder().encode(rcvBuff, 1024, handle.getAudioBuffer());
                if (encodedLength > 0) {
                    byte[] encoded = new byte[encodedLength];
                    System.arraycopy(rcvBuff, 0, encoded, 0, encodedLength);
                    FrameHeader encodedFrame = new FrameHeader(rcvBuff, encoded, encodedLength);
                    encodedFrame.setExtraInfo(frameHeader.getExtraInfo());
                    handle.getRecorder().addFrame(encodedFrame);
                    return;
                }
                FrameHeader emptyFrame = new FrameHeader(rcvBuff, rcvBuff, 0);
                handle.getRecorder().addFrame(emptyFrame);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    private void requestReset() {
        this.resetPending = true;
    }
    /**
     * Dropping the queued frames and flagging a reset makes the loop reopen the codecs before it
     * decodes anything newer.
     */
    public void flush() {
        audioQueue.clear();
        requestReset();
    }

    public app.device.FrameQueue getAudioQueue() {
        return audioQueue;
    }

    @Override
    public void run() {
        byte[] zeroBuffer ;
        byte[] pcm ;
        try {
            byte[] pcm_out ;
            byte[] outbuf_pcm ;
            zeroBuffer = new byte[2048];
            pcm = new byte[2048];
            long[] datlens = new long[1];
            pcm_out = new byte[2048];
            LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun");
            // Each idle case sleeps 5 ms, so an empty or paused queue does not spin.
            while (running && !Thread.currentThread().isInterrupted()) {
                if (this.handle != null && audioQueue == null) {
                    SystemClock.sleep(5);
                } else if (this.handle != null && this.handle.isDecodePaused()) {
                    SystemClock.sleep(5);
                } else {
                    LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun size " + audioQueue.size());
                    FrameHeader audio_frame = audioQueue.dequeue();
                    if (audio_frame == null) {
                        SystemClock.sleep(5);
                    } else {
                        // The codec reopen runs on this thread before the frame is decoded, with a
                        // 500 ms wait between release and init.
                        if (resetPending) {
                            resetPending = false;
                            releaseCodecs();
                            Thread.sleep(500);
                            openCodecs();
                        }


                        // frames whose sequence does not match the current one are skipped
                        try {
                            String[] split = handle.getFirmwareVersion().split("\\.");
                            if (split.length == 4 && (!split[2].equals("3") && !split[2].equals("4") && !split[2].equals("5") && !split[2].equals("6") && !handle.getFirmwareVersion().contains(".1.0."))) {
                                if (handle.isPaused() && audio_frame.getAudioFlags() != (handle.getRequestSeq() & 255)) {
                                    SystemClock.sleep(5);
                                    LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun seq not equality seq1 " + audio_frame.getAudioFlags() + " seq2 " + (handle.getRequestSeq() & 255));
                                    continue;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun Exception " + e.getMessage());
                        }
                        LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun size getTimeStamp " + audio_frame.getExtraInfo() + " getTempture " + audio_frame.getFrameLength() + " isPlaybackAudioMute = " + handle.isPlaybackAudioMute());
                        if (audio_frame.getFrameLength() > 0) {
                            // The display timestamp is the frame's extra info times 1000, plus the
                            // frame length when that is positive.
                            SurfaceDecoder3.getInstance().currentDisplayTimeStamp = audio_frame.getExtraInfo() * 1000L + audio_frame.getFrameLength();
                        } else {
                            SurfaceDecoder3.getInstance().currentDisplayTimeStamp = audio_frame.getExtraInfo() * 1000L;
                        }

                        short nFormat = audio_frame.getChannel();
                        if (this.firstFrame && !this.g726Ready && (nFormat == 142 || nFormat == 141 || nFormat == 139 || nFormat == 140 || nFormat == 143 ||nFormat==138 ||nFormat==137) ) {
                            this.firstFrame = false;
                            int avParseFmtGetSamplerate = FrameHeader.getSampleRateFromCode(audio_frame.getFrameType());
                            // In the frame type, bit 1 set means 16-bit and bit 0 set means
                            // stereo; the sample rate comes from FrameHeader's code table.
                            int is16Bit = (audio_frame.getFrameType() & 2) != 2 ? 0 : 1;
                            int isStereo = audio_frame.getFrameType() & 1;
                            initG726State(avParseFmtGetSamplerate, nFormat);
                            if (nFormat == 143) {
                                LogDecoderUtils.dTag("ThreadDecodeAudio3", "G726 decode size:" + (audio_frame.getTotalSize() + ""));

                                int frameCount = avParseFmtGetSamplerate * (isStereo != 0 ? 2 : 1) * (is16Bit != 0 ? 16 : 8) / 8 / 640;
                            }
                        }

                        if (nFormat == 134) {
                            int frameSize = audio_frame.getTotalSize();
                            // Frames with no data, or whose size is negative, larger than the
                            // 2048-byte work buffer or larger than their own data, are skipped
                            // before anything is copied.
                            if (audio_frame.data == null || frameSize < 0 || frameSize > pcm.length || frameSize > audio_frame.data.length) {
                                LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun skip frame size " + frameSize);
                                continue;
                            }
                            long currentTimeMillis = System.currentTimeMillis();
                            System.arraycopy(zeroBuffer, 0, pcm_out, 0, 2048);
                            System.arraycopy(zeroBuffer, 0, pcm, 0, 2048);
                            Arrays.fill(pcm_out, (byte) 0);
                            System.arraycopy(audio_frame.data, 0, pcm, 0, audio_frame.getTotalSize());
                            try {
                                if (!running) {
                                    return;
                                }
                                try {
                                    FdkAACCodec.decodeFrame(pcm_out, 2048, pcm, audio_frame.getTotalSize());
                                    if (!handle.isPlaybackAudioMute()) {
                                        if (this.audioTrack != null) {
                                            this.audioTrack.write(pcm_out, 0, 2048);
                                        } else {
                                            // The track is built for 16000 Hz and started on first
                                            // use; later frames are written while playback is not
                                            // muted.
                                            this.audioTrack = new AudioTrack(3, 16000, 2, 2, AudioTrack.getMinBufferSize(16000, 2, 2), 1);
                                            this.audioTrack.play();
                                        }
                                    }
                                    // Sleeps for the rest of a 66 ms slot: if decoding and writing
                                    // took 10 ms, the thread sleeps 56 ms. An interrupt is
                                    // re-raised so that the loop condition ends the loop.
                                    Thread.sleep((int) Math.max(0, 66 - (System.currentTimeMillis() - currentTimeMillis)));
                                } catch (Exception e) {
                                    if (e instanceof InterruptedException) {
                                        Thread.currentThread().interrupt();
                                    }
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        if (nFormat == 143) {
                            // The decoder writes into pcm_out, which outbuf_pcm then aliases; its
                            // return value is doubled before being used as the PCM byte count.
                            datlens[0] = G726Codec.decode(audio_frame.data, audio_frame.getTotalSize(),   outbuf_pcm = pcm_out, 0) * 2;
                            if (handle.getRecorder() != null && handle.getRecorder().isStarted() && handle.getRecorder().isRecording()) {
                                fillPlaybackBuffer(audio_frame, outbuf_pcm, datlens);
                            }
                            // Live mute while not paused, or playback that is not muted while
                            // paused, clears the handle's sample queue instead of queueing this
                            // frame.
                            if (!handle.isPaused() && handle.isLiveAudioMute()) {
                                SystemClock.sleep(5);
                                handle.getAudioQueue().clear();
                            } else if (handle.isPaused() && !handle.isPlaybackAudioMute()) {
                                SystemClock.sleep(5);
                                handle.getAudioQueue().clear();
                            } else if (handle.getRequestSeq() != -1) {
                                short[] samples = new short[DeviceCapabilities.defaultSize];
                                for (int i = 0; i < DeviceCapabilities.defaultSize; i++) {
                                    samples[i] = Packet.byteArrayToShort_Little(outbuf_pcm, i * 2);
                                }
                                handle.getAudioQueue().addLast(samples);
                                // The samples are written directly to the track only while the
                                // handle is not ready. The track is started only when its state
                                // equals 1.
                                if (!handle.isReady()) {
                                    if (this.audioTrack != null) {
                                        try {
                                            this.audioTrack.write(samples, 0, DeviceCapabilities.defaultSize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        this.audioTrack = new AudioTrack(3, 16000, 2, 2, AudioTrack.getMinBufferSize(16000, 2, 2), 1);
                                        if (this.audioTrack.getState() == 1) {
                                            this.audioTrack.play();
                                        }
                                    }
                                    // Audio stats are cleared once they exceed 10 entries, which
                                    // keeps that list small.
                                    if (handle.getAudioStats().size() > 10) {
                                        handle.getAudioStats().clear();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun end");
        }catch (Exception e)
        {
            LogDecoderUtils.dTag("ThreadDecodeAudio3", "arun end "+e.getMessage());
        }finally {
            releaseCodecs();
        }
    }
}
