package com.sylato.g726;

/**
 * Java side of the native G.726 codec library used for the audio exchanged with the device
 * (codec 143, 16-bit PCM).
 */
public class G726Codec {

	static {
		System.loadLibrary("G726Codec");
	}

	/**
	 * Encodes pcmLen bytes of PCM from pcm into out starting at offset; returns the encoded byte
	 * count.
	 */
	public static native int encode(byte[] pcm, int pcmLen, byte[] out, int offset);

	/**
	 * Decodes inLen bytes from in into PCM at offset of pcm; returns the number of samples.
	 */
	public static native int decode(byte[] in, int inLen, byte[] pcm, int offset);
}
