/*
 * Mutable record of one event file. It holds timing and source fields from the listing, then local
 * path, thumbnail and download progress as offset, data and size while the file is fetched. All
 * fields are package-private behind setters. fileName, index and status have setters but no
 * getter, so outside the package they can be written but not read back.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

/**
 * One event file on the device SD card, listed and downloaded over the device connection.
 */
public class EventResult {
	int stTime;
	int length;
	/**
	 * Java bytes are signed, so this and srcStatus read back negative for raw values above 127
	 * unless masked with & 0xFF.
	 */
	byte srcEvent;
	byte srcStatus;
	int fileType;
	String fileLocalPath;
	boolean exist;
	Bitmap thumbnail;
	int downloadType;
	int size;
	String event;
	String fileName;
	/**
	 * Plain int like size, so counts beyond Integer.MAX_VALUE (about 2 GB in bytes) do not fit.
	 */
	int offset;
	/**
	 * setData stores the array reference itself, so later writes to the caller's array show here
	 * too.
	 */
	byte[] data;
	String thumbnailName;
	/**
	 * A short, so it holds only -32768 to 32767, and setIndex takes a short, so callers must cast
	 * an int down explicitly.
	 */
	short index;
	String devName;
	String displayTime;
	String status;
	public int getStTime() {
		return stTime;
	}
	public void setStTime(int stTime) {
		this.stTime = stTime;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public byte getSrcEvent() {
		return srcEvent;
	}
	public void setSrcEvent(byte srcEvent) {
		this.srcEvent = srcEvent;
	}
	public byte getSrcStatus() {
		return srcStatus;
	}
	public void setSrcStatus(byte srcStatus) {
		this.srcStatus = srcStatus;
	}
	public int getFileType() {
		return fileType;
	}
	public void setFileType(int fileType) {
		this.fileType = fileType;
	}
	public String getFileLocalPath() {
		return fileLocalPath;
	}
	public void setFileLocalPath(String fileLocalPath) {
		this.fileLocalPath = fileLocalPath;
	}
	public boolean isExist() {
		return exist;
	}
	public void setExist(boolean exist) {
		this.exist = exist;
	}
	public Bitmap getThumbnail() {
		return thumbnail;
	}
	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}
	public int getDownloadType() {
		return downloadType;
	}
	public void setDownloadType(int downloadType) {
		this.downloadType = downloadType;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public String getThumbnailName() {
		return thumbnailName;
	}
	public void setThumbnailName(String thumbnailName) {
		this.thumbnailName = thumbnailName;
	}
	public void setIndex(short index) {
		this.index = index;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getDisplayTime() {
		return displayTime;
	}
	public void setDisplayTime(String displayTime) {
		this.displayTime = displayTime;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
