// Stand-in for the sonic Wi-Fi encoder's VoicePlayer (voice encoder library, not served here): plays
// each hex symbol of an encoded string as a short tone at the frequency of that index, repeats the
// string with a pause in between, and stops on request. The original sonic protocol is not
// rebuilt.
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {
    private static final int RATE = 44100;
    private static final int TONE_MS = 50;

    private int[] freqs = new int[0];
    private volatile Thread playing;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void play(final String symbols, final int playCount, final int muteInterval) {
        stop();
        playing = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] tone = new short[RATE * TONE_MS / 1000];
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(AudioTrack.getMinBufferSize(RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT), tone.length * 2), AudioTrack.MODE_STREAM);
                track.play();
                try {
                    for (int n = 0; n < playCount && playing == Thread.currentThread(); n++) {
                        for (int i = 0; i < symbols.length() && playing == Thread.currentThread(); i++) {
                            int freq = freqs[Character.digit(symbols.charAt(i), 16) % freqs.length];
                            for (int k = 0; k < tone.length; k++) {
                                tone[k] = (short) (Math.sin(2 * Math.PI * freq * k / RATE) * Short.MAX_VALUE / 2);
                            }
                            track.write(tone, 0, tone.length);
                        }
                        Thread.sleep(muteInterval);
                    }
                } catch (InterruptedException e) {
                    // stopped
                } finally {
                    track.stop();
                    track.release();
                }
            }
        });
        playing.start();
    }

    public void stop() {
        Thread thread = playing;
        playing = null;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
