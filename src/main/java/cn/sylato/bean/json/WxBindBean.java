/*
 * Request body of app, code, token and a checked flag, which stays false unless setChecked(true)
 * is called. No reply type is nested.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.bindWxAccount.
 */
public class WxBindBean {
	String app;
	String code;
	String token;
	boolean checked;
	public void setApp(String app) {
		this.app = app;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
