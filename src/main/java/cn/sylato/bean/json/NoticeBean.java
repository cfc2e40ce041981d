/*
 * Write-only body made of a token, a device uid and three int settings (notice_type, type,
 * action), each set through its setter and 0 until then.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.setDeviceNotice, ApiClient.setNoticeType.
 */
public class NoticeBean {
	String token;
	int notice_type;
	String device_uid;
	int type;
	int action;
	public void setToken(String token) {
		this.token = token;
	}
	public void setNotice_type(int notice_type) {
		this.notice_type = notice_type;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setAction(int action) {
		this.action = action;
	}
}
