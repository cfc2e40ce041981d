package cn.sylato.bean.json;

public class RegionJsonBean {
	String lang;
	String url;
	String content;
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public class Resp {
		String data;
		public String getData() {
			return data;
		}
	}
}
