/*
 * Mutable record of one media file, used for listing, download and display. It holds cloud paths
 * and addresses, the local path, download and sync state, bird recognition results and thumbnails.
 * Three getters derive or alias values instead of exposing their own field: the HD cloud picture
 * path, the local picture beside an .mp4, and the display name. realName, timestamp, fileType,
 * fileLocatUri, bucket_name, end_point and provider have setters only, so from outside the package
 * they can be written but not read.
 */
package cn.sylato.bean;

import android.graphics.Bitmap;

import cn.sylato.oss.OssService;

import java.util.Date;

/**
 * A recording or picture, local or in the cloud, with its download state.
 */
public class FileInfo {
	String fileName;
	String fileLocatPath;
	/**
	 * Stored and returned as the same reference; the object is shared with whoever set it.
	 */
	OssService oss;
	String uid;
	String fileCloudPath;
	int downloadStates;
	Bitmap thumbnailImg;
	int cloud;
	int syncState;
	int index;
	int status;
	String birdName;
	/**
	 * java.util.Date is mutable and the reference is stored as given, so changing the caller's
	 * Date later also changes this record.
	 */
	Date recordTime;
	int fileTimeLength;
	String duration;
	String fileLocatUri;
	String birdWikiUrl;
	String fileImgCloudPath;
	String cloud_image_url;
	String confidence_level;
	String birdTag;
	Bitmap thumbnailHdImg;
	String aiFlagString;
	/**
	 * An int kept apart from the String confidence_level; setting one does not update the other.
	 */
	int confidence;
	String realName;
	long timestamp;
	String fileType;
	String img;
	int cp;
	int id;
	String uuid;
	String bucket_name;
	String end_point;
	String provider;
	/**
	 * Name shown and sorted on: the file name.
	 */
	public String getDisplayName() {
		// Returns fileName itself, or null when none was set, so any sorting on it must tolerate
		// null.
		return fileName;
	}
	/**
	 * The HD picture sits beside the event picture, under "/hdp" instead of "/jpg".
	 */
	public String getFileHdpImgCloudPath() {
		// String.replace changes every occurrence, not only the first: "x/jpg/1.jpg" gives
		// "x/hdp/1.jpg", since ".jpg" has no slash, and a path without "/jpg" comes back
		// unchanged. A null path yields null instead of throwing.
		return fileImgCloudPath == null ? null : fileImgCloudPath.replace("/jpg", "/hdp");
	}
	/**
	 * Returns the same field as getCloud_image_url, so the two getters always agree.
	 */
	public String getFileCloudHdImageUrl() {
		return cloud_image_url;
	}
	/**
	 * The picture kept beside the downloaded video, same name with ".jpg".
	 */
	public String getFileLocatTempPath() {
		// For example "/sd/a.mp4" gives "/sd/a.jpg", with every ".mp4" replaced. A path without
		// ".mp4" comes back equal to fileLocatPath itself, and null yields null.
		return fileLocatPath == null ? null : fileLocatPath.replace(".mp4", ".jpg");
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileLocatPath() {
		return fileLocatPath;
	}
	public void setFileLocatPath(String fileLocatPath) {
		this.fileLocatPath = fileLocatPath;
	}
	public OssService getOss() {
		return oss;
	}
	public void setOss(OssService oss) {
		this.oss = oss;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getFileCloudPath() {
		return fileCloudPath;
	}
	public void setFileCloudPath(String fileCloudPath) {
		this.fileCloudPath = fileCloudPath;
	}
	public int getDownloadStates() {
		return downloadStates;
	}
	public void setDownloadStates(int downloadStates) {
		this.downloadStates = downloadStates;
	}
	public Bitmap getThumbnailImg() {
		return thumbnailImg;
	}
	public void setThumbnailImg(Bitmap thumbnailImg) {
		this.thumbnailImg = thumbnailImg;
	}
	public int getCloud() {
		return cloud;
	}
	public void setCloud(int cloud) {
		this.cloud = cloud;
	}
	public int getSyncState() {
		return syncState;
	}
	public void setSyncState(int syncState) {
		this.syncState = syncState;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getBirdName() {
		return birdName;
	}
	public void setBirdName(String birdName) {
		this.birdName = birdName;
	}
	public Date getRecordTime() {
		return recordTime;
	}
	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}
	public int getFileTimeLength() {
		return fileTimeLength;
	}
	public void setFileTimeLength(int fileTimeLength) {
		this.fileTimeLength = fileTimeLength;
	}
	public String getDuration() {
		return duration;
	}
	public void setDuration(String duration) {
		this.duration = duration;
	}
	public void setFileLocatUri(String fileLocatUri) {
		this.fileLocatUri = fileLocatUri;
	}
	public String getBirdWikiUrl() {
		return birdWikiUrl;
	}
	public void setBirdWikiUrl(String birdWikiUrl) {
		this.birdWikiUrl = birdWikiUrl;
	}
	public String getFileImgCloudPath() {
		return fileImgCloudPath;
	}
	public void setFileImgCloudPath(String fileImgCloudPath) {
		this.fileImgCloudPath = fileImgCloudPath;
	}
	public String getCloud_image_url() {
		return cloud_image_url;
	}
	public void setCloud_image_url(String cloud_image_url) {
		this.cloud_image_url = cloud_image_url;
	}
	public String getConfidence_level() {
		return confidence_level;
	}
	public void setConfidence_level(String confidence_level) {
		this.confidence_level = confidence_level;
	}
	public String getBirdTag() {
		return birdTag;
	}
	public void setBirdTag(String birdTag) {
		this.birdTag = birdTag;
	}
	public Bitmap getThumbnailHdImg() {
		return thumbnailHdImg;
	}
	public void setThumbnailHdImg(Bitmap thumbnailHdImg) {
		this.thumbnailHdImg = thumbnailHdImg;
	}
	public String getAiFlagString() {
		return aiFlagString;
	}
	public void setAiFlagString(String aiFlagString) {
		this.aiFlagString = aiFlagString;
	}
	public int getConfidence() {
		return confidence;
	}
	public void setConfidence(int confidence) {
		this.confidence = confidence;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public int getCp() {
		return cp;
	}
	public void setCp(int cp) {
		this.cp = cp;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
	public void setEnd_point(String end_point) {
		this.end_point = end_point;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
}
