/*
 * Java side of a native video decoder. The static block binds the native library. The native
 * methods take codec and color settings, decode buffers and report frame size. The Java side holds
 * only a per-instance direct buffer and a sensor index, and passes log text to LogDecoderUtils.
 */
package com.sylato.decoder;

import cn.sylato.util.LogDecoderUtils;

import java.nio.ByteBuffer;

public class UbiaDecoder {
	public static final int DecoderType_H264 = 0;
	public static final int DecoderType_H265 = 1;
	
	public static final int COLOR_FORMAT_YUV420 = 0;
	public static final int COLOR_FORMAT_RGB565LE = 1;
	public static final int COLOR_FORMAT_BGR32 = 2;
	
	/**
	 * 512*1024 = 524288 bytes, the capacity of each instance's direct buffer.
	 */
	public static final int MAX_VIDEO_BUF_SIZE = 512*1024;
	// Accessed from native code
	private int cdata;

	private int sensorIndex=0;
	
	private ByteBuffer mDirectVideoBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
	public UbiaDecoder(int type,int color) {
	}
	static {
		// Runs once, when the class is initialized, so the library is bound before any native
		// method can be called; if it can't be found, class initialization fails with
		// UnsatisfiedLinkError.
		System.loadLibrary("UbiaDecoder31");
	}
	public int getSensorIndex() {
		return sensorIndex;
	}
	
	public void log(String str)
	{
		LogDecoderUtils.dTag("UbiaDecoder", str);
	}
	
	public void setSensorIndex(int sensorIndex) {
		this.sensorIndex = sensorIndex;
	}
	
	public native void nativeInit(int decodeType,int colorFormat);

	public native void nativeDestroy();

	public native int getWidth();

	public native int getHeight();

	public native int decodeFrame2DirectBuffer(int rotate, ByteBuffer buffer,
			int length);
	public native int decodeAndShow(ByteBuffer buffer, int length,ByteBuffer rgb,int rotate);
	public native int inputBuffer2Frame(ByteBuffer buffer, int length);
	public native boolean isFrameReady();
	public native void avcodecinfo();
	public native void clearDecoderCache();
}
