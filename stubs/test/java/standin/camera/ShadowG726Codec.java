package standin.camera;

import com.sylato.g726.G726Codec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native G.726 codec library. It is a 4-bit ADPCM codec (IMA steps) with
 * G.726-32's sizes, two samples to a byte, each frame coded on its own: only the app and the
 * stand-in camera exchange these bytes, so bit-exact G.726 cannot be told apart.
 */
@Implements(value = G726Codec.class, isInAndroidSdk = false)
public class ShadowG726Codec {
    private static final int[] INDEX = {-1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP = {7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
            408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066, 2272,
            2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487,
            12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

    // state[0] is the predicted sample, state[1] the step index.
    private static int next(int[] state, int code) {
        int step = STEP[state[1]];
        int diff = step >> 3;
        if ((code & 4) != 0) diff += step;
        if ((code & 2) != 0) diff += step >> 1;
        if ((code & 1) != 0) diff += step >> 2;
        state[0] = Math.max(-32768, Math.min(32767, state[0] + ((code & 8) != 0 ? -diff : diff)));
        state[1] = Math.max(0, Math.min(88, state[1] + INDEX[code]));
        return state[0];
    }

    /**
     * 16-bit little-endian PCM in, the coded bytes written from offset; returns their count.
     */
    @Implementation
    protected static int encode(byte[] pcm, int pcmLen, byte[] out, int offset) {
        int[] state = new int[2];
        int samples = pcmLen / 2;
        for (int i = 0; i < samples; i++) {
            int delta = (short) ((pcm[2 * i] & 0xFF) | (pcm[2 * i + 1] << 8)) - state[0];
            int code = delta < 0 ? 8 : 0;
            delta = Math.abs(delta);
            for (int bit = 4, step = STEP[state[1]]; bit > 0; bit >>= 1, step >>= 1) {
                if (delta >= step) {
                    code |= bit;
                    delta -= step;
                }
            }
            next(state, code);
            out[offset + i / 2] = (byte) ((i & 1) == 0 ? code : (out[offset + i / 2] & 0x0F) | (code << 4));
        }
        return (samples + 1) / 2;
    }

    /**
     * The coded bytes in, 16-bit little-endian PCM written from offset; returns the sample count.
     */
    @Implementation
    protected static int decode(byte[] in, int inLen, byte[] pcm, int offset) {
        int[] state = new int[2];
        for (int i = 0; i < inLen * 2; i++) {
            int sample = next(state, (in[i / 2] >> ((i & 1) * 4)) & 0x0F);
            pcm[offset + 2 * i] = (byte) sample;
            pcm[offset + 2 * i + 1] = (byte) (sample >> 8);
        }
        return inLen * 2;
    }
}
