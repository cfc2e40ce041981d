package com.sylato.IOTC;

/**
 * Conversions between byte arrays and numbers. The device protocol is little-endian; the _Big and
 * plain byteArrayToShort variants read big-endian fields (BLE frames).
 */
public class Packet {

	public static short byteArrayToShort_Little(byte[] b, int from) {
		return (short) ((b[from] & 0xFF) | ((b[from + 1] & 0xFF) << 8));
	}

	public static int byteArrayToInt_Little(byte[] b, int from) {
		return (b[from] & 0xFF) | ((b[from + 1] & 0xFF) << 8) | ((b[from + 2] & 0xFF) << 16) | ((b[from + 3] & 0xFF) << 24);
	}

	/**
	 * Reads the whole array, up to four bytes: the SD event lists pass two-byte fields too.
	 */
	public static int byteArrayToInt_Little(byte[] b) {
		int value = 0;
		for (int i = 0; i < b.length && i < 4; i++) {
			value |= (b[i] & 0xFF) << (8 * i);
		}
		return value;
	}

	public static byte[] shortToByteArray_Little(short value) {
		return new byte[]{(byte) value, (byte) (value >>> 8)};
	}

	public static byte[] intToByteArray_Little(int value) {
		return new byte[]{(byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)};
	}

	public static short byteArrayToShort(byte[] b, int from) {
		return (short) (((b[from] & 0xFF) << 8) | (b[from + 1] & 0xFF));
	}

	public static int byteArrayToInt_Big(byte[] b, int from) {
		return ((b[from] & 0xFF) << 24) | ((b[from + 1] & 0xFF) << 16) | ((b[from + 2] & 0xFF) << 8) | (b[from + 3] & 0xFF);
	}

	/**
	 * Reads an IEEE 754 double from 8 little-endian bytes.
	 */
	public static double bytes2Double(byte[] b) {
		long bits = 0;
		for (int i = 7; i >= 0; i--) {
			bits = (bits << 8) | (b[i] & 0xFF);
		}
		return Double.longBitsToDouble(bits);
	}
}
