/*
 * Request body for sending or checking a verification code, fetching an image captcha and
 * registering, with a nested reply that carries only an image string. A caller sets just the
 * fields its call needs. Unset strings stay null and unset ints stay 0. Nothing in the outer class
 * reads its fields back.
 */
package cn.sylato.bean.json;

/**
 * Bodies and replies (nested) of ApiClient.getVerificationCode, ApiClient.getVerificationImage,
 * ApiClient.register, ApiClient.registerV3 and ApiClient.validVerificationCode.
 */
public class RegisterJsonBean {
	String account;
	String app;
	int mode;
	String token;
	int type;
	String code;
	String temp_token;
	String lbs_code;
	String password;
	int account_type;
	String captcha;
	public void setAccount(String account) {
		this.account = account;
	}
	public void setApp(String app) {
		this.app = app;
	}
	public void setMode(int mode) {
		this.mode = mode;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setTemp_token(String temp_token) {
		this.temp_token = temp_token;
	}
	public void setLbs_code(String lbs_code) {
		this.lbs_code = lbs_code;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setAccount_type(int account_type) {
		this.account_type = account_type;
	}
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}
	/**
	 * Resp is an inner class, not a static one, so Java code can only create it through a
	 * RegisterJsonBean instance. Its data stays null until it is filled.
	 */
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			String img;
			public String getImg() {
				return img;
			}
		}
	}
}
