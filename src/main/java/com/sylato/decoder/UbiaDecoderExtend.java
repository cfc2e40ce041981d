/*
 * Java side of a second native library that declares the same decoding calls as UbiaDecoder plus a
 * decodeVideo call over a named file. getPacketLatLon stores the listener and then starts
 * decodeVideo. callBackPacket turns a raw byte record into a signed latitude and longitude and
 * hands them to whichever listener mCallback holds at that moment. setCallback and getPacketLatLon
 * write the same field, so the last call wins.
 */
package com.sylato.decoder;

import android.util.Log;

import cn.sylato.util.StringUtils;

import com.blankj.utilcode.util.LogUtils;
import com.sylato.IOTC.Packet;

import java.nio.ByteBuffer;

public class UbiaDecoderExtend {
	public static final int DecoderType_H264 = 0;
	public static final int DecoderType_H265 = 1;
	
	public static final int COLOR_FORMAT_YUV420 = 0;
	public static final int COLOR_FORMAT_RGB565LE = 1;
	public static final int COLOR_FORMAT_BGR32 = 2;
	
	public static final int MAX_VIDEO_BUF_SIZE = 512*1024;
	// Accessed from native code
	private int cdata;

	/**
	 * Null after the no-argument constructor; only the (type, color) constructor allocates it.
	 */
	private ByteBuffer mDirectVideoBuffer;
	
	private static final String TAG = "UbiaDecoder ndk";
	static {
		System.loadLibrary("UbiaDecoderExtend4");
	}

	public UbiaDecoderExtend() {
	}

	public void log(String str)
	{
		LogUtils.iTag(TAG, "printString "+str);  
	}
	
	private UbiaDecoderCallback mCallback;
	public void setCallback(UbiaDecoderCallback cb){
		mCallback = cb;
	}
	/**
	 * mCallback is set before decodeVideo starts, so any callBackPacket that arrives during or
	 * after the decode reports to this callback.
	 */
	public void getPacketLatLon(String fileName, long length, UbiaDecoderCallback callback) {
		mCallback = callback;
		LogUtils.iTag(TAG, "getPacketLatLon path = " + fileName + " time=" + length);  
		decodeVideo(fileName,length);
	}
	public void callBackPacket(String fileName,byte[] lat) {

		LogUtils.iTag(TAG, "callBackPacket size ="+lat.length);  
		// Only records whose byte 4 is 'N' are parsed; any other record is dropped silently.
		// Parsing reads up to index 36, so such a record needs at least 37 bytes.
		if(lat[4] == 'N'){
			byte[] longitudeBytes = new byte[8];
			// Bytes 21-28 hold the longitude and byte 18 its hemisphere letter; 'W' or 'w' flips
			// the sign, so 120.5 with 'W' becomes -120.5.
			System.arraycopy(lat, 21, longitudeBytes, 0, 8);
			final double longitude = Packet.bytes2Double(longitudeBytes);
			Log.d("dev..", " deviceInfo.longitude="+longitude);
			byte[] longitudeRefBytes = new byte[1];
			System.arraycopy(lat, 18, longitudeRefBytes, 0, 1);
			String longitudeStr = StringUtils.getStringFromByte(longitudeRefBytes);
			LogUtils.iTag(TAG, "callBackPacket111 deviceInfo.longitude="+longitude+" "+longitudeStr);
			double poiLongitude = 0.0f;				
			if ("w".equalsIgnoreCase(longitudeStr))
			{
				poiLongitude = -longitude;
			}else {
				poiLongitude = longitude;
			}

			byte[] latitudeBytes = new byte[8];
			// Bytes 29-36 hold the latitude and byte 19 its hemisphere letter; 'S' or 's' makes it
			// negative.
			System.arraycopy(lat, 29, latitudeBytes, 0, 8);
			final double latitude = Packet.bytes2Double(latitudeBytes);
			byte[] latitudeRefBytes = new byte[1];
			System.arraycopy(lat, 19, latitudeRefBytes, 0, 1);
			String latitudeStr = StringUtils.getStringFromByte(latitudeRefBytes);
			LogUtils.iTag(TAG, "callBackPacket111 deviceInfo.latitude="+latitude+" "+latitudeStr);
			double poiLatitude = 0.0f;
			if ("s".equalsIgnoreCase(latitudeStr))
			{
				poiLatitude = -latitude;
			}else{
				poiLatitude = latitude;
			}
			Log.d("dev..", " deviceInfo.latitude="+poiLatitude);
			
			if(mCallback != null){
				// Latitude goes first, matching the parameter order of the interface.
				mCallback.decodeVideoLaLonCallback(fileName, poiLatitude,poiLongitude);
			}
		}

	}
	public UbiaDecoderExtend(int type,int color) {
		mDirectVideoBuffer = ByteBuffer.allocateDirect(MAX_VIDEO_BUF_SIZE);
	}

	public native void nativeInit(int decodeType,int colorFormat);
	public native int decodeVideo(String fileName, long length);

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
