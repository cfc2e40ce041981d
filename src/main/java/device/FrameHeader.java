/*
 * Holds the header fields of one media frame plus its payload bytes. The fields are filled either
 * by setters or by the second constructor, which parses a raw header array with Packet's
 * little-endian helpers. Getters return the stored values, some of them masked or substituted. The
 * static getSampleRateFromCode maps an audio flag byte to a sample rate in hertz.
 */
package device;

import com.sylato.IOTC.Packet;

public class FrameHeader{

	private  short channel = 0;		//channel
	private  byte frameType = 0x00;
	private  boolean endFlag;
	private  boolean keyFrameFlag;
	private  byte flags =0x00;
	public byte[]  data = null;
	private int dataLength;
	private int offset;
	private int frameSize;
	
	private long		timestamp = -1;
	private int			totalSize = 0;
	private byte		codecType = 0x00;
	private byte 		streamFlag = 0x00;
	private int 		extraInfo = 0;
	private long 		pts = 0;
	private int			frameLength = 0;
	private byte		mediaFlags = 0x00;
	private byte	 	audioFlags = 0x00;
	private int 		headerSize;
	private int 		width;
	private int 		height;
	private int 		rotation;
	private int 		rawFlags = 0;
	private int			sampleRateIndex = 15;

	private int 		sequence = -1;

	public FrameHeader(){
		
	}


	public static int getSampleRateFromCode(byte flag) {
		// The byte is sign-extended to int before the unsigned shift, so the low two bits are
		// ignored and the upper bits select the rate. For example, 0x0C gives 3 and so 16000, 0x24
		// gives 9 and falls back to 8000, and any negative byte such as 0x80 shifts to a large
		// positive value and also yields 8000.
		switch (flag >>> 2) {
			case 0:
				return 8000;
			case 1:
				return 11025;
			case 2:
				return 12000;
			case 3:
				return 16000;
			case 4:
				return 22050;
			case 5:
				return 24000;
			case 6:
				return 32000;
			case 7:
				return 44100;
			case 8:
				return 48000;
		}
		return 8000;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public void markFrameSync() {
		this.frameType =  0x01;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setCodecType(byte codecType) {
		this.codecType = codecType;
	}

	public void setKeyFrame(boolean keyFrameFlag) {
		this.keyFrameFlag = keyFrameFlag;
	}

	public void setTimestamp(long timestamp) {
		// Timestamps are stored in pts, which is the field getTimestamp returns.
		this.pts = timestamp;
	}

	public void setFrameSync(boolean frameSync) {
		this.endFlag = frameSync;
	}

	public void setHeaderSize(int headerSize) {
		this.headerSize = headerSize;
	}

	public void setFrameLength(int frameSize) {
		this.frameSize = frameSize;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setExtraInfo(int extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setMediaFlags(byte mediaFlags) {
		this.mediaFlags = mediaFlags;
	}

	public  int getRawFlags() {
		// rawFlags holds a sign-extended byte from the constructor, so masking returns 0 to 255,
		// and a head[3] of 0xF0 gives 240 rather than -16.
		return rawFlags & 0xFF;
	}

	public int getDataLength() {
		return dataLength;
	}

	public  short getChannel() {
		return channel;
	}

	public  int getAudioFlags() {
		// Masking turns the signed audio flag byte into 0 to 255, so 0xFF reads as 255.
		return audioFlags & 0xFF;
	}

	public  byte getFrameType() {
		return frameType;
	}

	public  int getHeight() {
		return height;
	}

	 public int getSampleRateIndex() {
		// A stored 0 is replaced by 15 and written back, so later reads also return 15.
		if (sampleRateIndex == 0) {
			sampleRateIndex = 15;
		}

		return sampleRateIndex;
	}

	public  int getTotalSize() {
		return totalSize;
	}

	public  int getRotation() {
		return rotation;
	}

	public  byte getCodecType() {
		return codecType;
	}

	public  long getTimestamp() {
		return pts;
	}

	public  byte getStreamFlag() {
		return streamFlag;
	}

	public  int getSequence() {
		return sequence;
	}

	public int getHeaderSize() {
		return headerSize;
	}

	public  int getFrameLength() {
		// Returns frameLength only when mediaFlags has bit 0, bit 3 or bit 7 set, so mediaFlags
		// 0x02 gives -250 while 0x09 gives frameLength. frameLength itself is filled only by the
		// byte-array constructor.
		if(1 == (mediaFlags & 1)){
			return frameLength;
		}else if((mediaFlags & 0x08) == 8 || (mediaFlags & 0x80) == 0x80){
			return frameLength;
		}else{
			return -250;
		}
	}

	public  int getWidth() {
		return width;
	}

	public  int getExtraInfo() {
		return extraInfo;
	}

	public  byte getMediaFlags() {
		return mediaFlags;
	}

	public int getOffset() {
		return offset;
	}
	public boolean isFrameSync(){
		// Only bit 0 of frameType counts, so markFrameSync's value 1 and a parsed head[2] of 0x03
		// both read as frame sync.
		return (frameType&0x01)==0x01;
	}
	public boolean isKeyFrame(){
		return this.keyFrameFlag;
	}
	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public void setChannel(short channel) {
		this.channel = channel;
	}

	public void setAudioFlags(byte audioFlags) {
		this.audioFlags = audioFlags;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	public FrameHeader(byte[] head, byte[] payload, int dataLength){
		// head must hold at least 12 bytes, because indexes 0 through 11 are read unconditionally,
		// and a shorter array throws ArrayIndexOutOfBoundsException.
		channel = Packet.byteArrayToShort_Little(head, 0);
		flags = 0;
		frameType =  head[2];
		codecType = head[4];
		streamFlag = head[5];
		mediaFlags = head[8];
		rawFlags = head[3];
		audioFlags = head[9];

		// The four-byte field at offset 12 is read only when head is longer than 15 bytes;
		// otherwise extraInfo stays 0.
		if (head.length > 15) {
			this.extraInfo = Packet.byteArrayToInt_Little(head, 12);
		}

		frameLength = Packet.byteArrayToShort_Little(head, 6);
		// sequence and sampleRateIndex take raw signed bytes, so values above 0x7F become
		// negative, and a head[11] of 0 is later turned into 15 by getSampleRateIndex.
		this.sequence = head[10];
		this.sampleRateIndex = head[11];
		// totalSize takes the dataLength argument, while the dataLength and offset fields stay 0
		// and data refers to the caller's payload array itself.
		this.totalSize = dataLength;
		data = payload;

		this.headerSize = 0;
	}

}
