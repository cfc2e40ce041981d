/*
 * Write-only request holder: every field has a setter and none is read back here, so one class
 * carries the fields of both password calls.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.modifyPassword, ApiClient.resetPassword.
 */
public class AccountPwdJsonBean {
	String token;
	String pwd_new;
	String pwd_old;
	String account;
	/**
	 * Left unset, type keeps its int default of 0, while unset String fields stay null.
	 */
	int type;
	String password;
	String app;
	public void setToken(String token) {
		this.token = token;
	}
	public void setPwd_new(String pwd_new) {
		this.pwd_new = pwd_new;
	}
	public void setPwd_old(String pwd_old) {
		this.pwd_old = pwd_old;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setApp(String app) {
		this.app = app;
	}
}
