// Stand-in for SoundTouch (net.surina.soundtouch, a JNI library not served here). The native
// pitch shifter is not rebuilt: the pitch setting is kept and samples pass through unchanged.
package net.surina.soundtouch;

public class SoundTouch {
    /** Higher, girl-like voice, in semitones. */
    public static final float PITCH_GIRL = 6f;
    /** Lower, man-like voice, in semitones. */
    public static final float PITCH_UNCLE = -5f;

    private float pitchSemiTones;

    public void setPitchSemiTones(float pitchSemiTones) {
        this.pitchSemiTones = pitchSemiTones;
    }

    /**
     * Processes inSize bytes of 16-bit PCM from input into output and returns the bytes written.
     */
    public int process(byte[] output, int outSize, byte[] input, int inSize) {
        int size = Math.min(Math.min(outSize, output.length), Math.min(inSize, input.length));
        System.arraycopy(input, 0, output, 0, size);
        return size;
    }

    public void close() {
    }
}
