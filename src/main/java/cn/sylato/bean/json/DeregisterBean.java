/*
 * Request with setters for token, an int action and a code string; action stays 0 unless set.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.removeAccount.
 */
public class DeregisterBean {
	String token;
	int action;
	String code;
	public void setToken(String token) {
		this.token = token;
	}
	public void setAction(int action) {
		this.action = action;
	}
	public void setCode(String code) {
		this.code = code;
	}
}
