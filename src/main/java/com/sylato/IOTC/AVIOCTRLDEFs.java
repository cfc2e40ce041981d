package com.sylato.IOTC;

/**
 * Structures exchanged with the device. Multi-byte fields are little-endian, as everywhere in the
 * device protocol.
 */
public class AVIOCTRLDEFs {

	/**
	 * Formats a duration in seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
	 */
	public static String secToTime(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	/**
	 * The 16-byte header sent with every audio or video frame, laid out as FrameHeader reads it:
	 * codec id (short) at 0, flags at 2, camera index at 3, online count at 4, timestamp (int)
	 * at 12.
	 */
	public static class SFrameInfo {
		public static byte[] parseContent(short codec_id, byte flags, byte cam_index, byte onlineNum, int timestamp) {
			byte[] result = new byte[16];
			System.arraycopy(Packet.shortToByteArray_Little(codec_id), 0, result, 0, 2);
			result[2] = flags;
			result[3] = cam_index;
			result[4] = onlineNum;
			System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, result, 12, 4);
			return result;
		}
	}

	/**
	 * Firmware update request (command 4631). Layout of getData(), 300 bytes: version (int) at 0,
	 * file type at 4, MD5 length at 5, URL length at 6, file size (int) at 8, MD5 text at 12
	 * (32 bytes), file URL at 44 (256 bytes).
	 */
	public static class SMsgAVIOCtrlFirmwareUpdateReq {
		private int version;
		private byte file_type;
		private int file_size;
		private byte file_md5_len;
		private byte file_url_len;
		private byte[] md5sum = new byte[32];
		private byte[] file_url = new byte[256];

		public void setVersion(int version) {
			this.version = version;
		}

		public void setFile_type(byte file_type) {
			this.file_type = file_type;
		}

		public void setFile_size(int file_size) {
			this.file_size = file_size;
		}

		public void setFile_md5_len(byte file_md5_len) {
			this.file_md5_len = file_md5_len;
		}

		public void setFile_url_len(byte file_url_len) {
			this.file_url_len = file_url_len;
		}

		// Longer values are cut to the field size.
		public void setMd5sum(byte[] md5sum) {
			System.arraycopy(md5sum, 0, this.md5sum, 0, Math.min(md5sum.length, this.md5sum.length));
		}

		public void setFile_url(byte[] file_url) {
			System.arraycopy(file_url, 0, this.file_url, 0, Math.min(file_url.length, this.file_url.length));
		}

		public byte[] getData() {
			byte[] data = new byte[300];
			System.arraycopy(Packet.intToByteArray_Little(version), 0, data, 0, 4);
			data[4] = file_type;
			data[5] = file_md5_len;
			data[6] = file_url_len;
			System.arraycopy(Packet.intToByteArray_Little(file_size), 0, data, 8, 4);
			System.arraycopy(md5sum, 0, data, 12, 32);
			System.arraycopy(file_url, 0, data, 44, 256);
			return data;
		}
	}
}
