/*
 * Request made of an int app type and a language. The reply's data is a plain array of title
 * strings.
 */
package cn.sylato.bean.json.sobot;

/**
 * Body and reply (nested) of ApiClient.getTicketTitle.
 */
public class TicketTitleBean {
	int app_type;
	String lang;
	public void setApp_type(int app_type) {
		this.app_type = app_type;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public class Resp {
		String[] data;
		public String[] getData() {
			return data;
		}
	}
}
