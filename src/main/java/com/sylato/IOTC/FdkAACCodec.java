package com.sylato.IOTC;

/**
 * Java side of the native AAC codec library (audio of local MP4 files).
 */
public class FdkAACCodec {

	static {
		System.loadLibrary("FdkAACCodec");
	}

	public static native void initEncoder();

	public static native void exitEncoder();

	public static native void initDecoder();

	public static native void exitDecoder();

	/**
	 * Decodes one AAC frame of inLen bytes from in into up to outLen bytes of 16-bit PCM in out.
	 */
	public static native void decodeFrame(byte[] out, int outLen, byte[] in, int inLen);
}
