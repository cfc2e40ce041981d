package cn.sylato.bean.json;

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
		String data;
		public String getData() {
			return data;
		}
	}
}
