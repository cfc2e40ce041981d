/*
 * Serializable holder of one face's name, thumbnail address and token, each a String with a plain
 * getter and setter, and no value is checked.
 */
package cn.sylato.bean;

import java.io.Serializable;

/**
 * A face registered for face recognition.
 */
public class FaceResult implements Serializable {
	String faceThumburl;
	String faceName;
	String faceToken;
	public String getFaceThumburl() {
		return faceThumburl;
	}
	public void setFaceThumburl(String faceThumburl) {
		this.faceThumburl = faceThumburl;
	}
	public String getFaceName() {
		return faceName;
	}
	public void setFaceName(String faceName) {
		this.faceName = faceName;
	}
	public String getFaceToken() {
		return faceToken;
	}
	public void setFaceToken(String faceToken) {
		this.faceToken = faceToken;
	}
}
