package cn.sylato.activity.feedback;

/**
 * A chat message the feedback screen sends as JSON text.
 */
public class MyMessage {
	String content;
	int platformID;
	int sessionType;
	public void setContent(String content) {
		this.content = content;
	}
	public void setPlatformID(int platformID) {
		this.platformID = platformID;
	}
	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}
}
