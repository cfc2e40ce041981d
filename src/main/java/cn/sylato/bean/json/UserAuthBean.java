/*
 * Request made of a token and a language. The nested reply returns email_auth as an int, which
 * stays 0 if it is never filled.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.registerUser, ApiClient.registerUserByEmail.
 */
public class UserAuthBean {
	String token;
	String lang;
	public void setToken(String token) {
		this.token = token;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			int email_auth;
			public int getEmail_auth() {
				return email_auth;
			}
		}
	}
}
