package cn.sylato.bean;

import android.graphics.Bitmap;

/**
 * An image to upload with the ticket.
 */
public class UploadImage {
	String url;
	Bitmap bitmap;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
