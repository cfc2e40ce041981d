/*
 * Sends a language, a url and a content string, then reads back through Resp and data a region
 * name, a third-party url and a country code.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.ipToRegion.
 */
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
	/**
	 * Non-static inner class, tied to an enclosing RegionJsonBean instance.
	 */
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			String region_name;
			String third_party_url;
			String country_code;
			public String getRegion_name() {
				return region_name;
			}
			public String getThird_party_url() {
				return third_party_url;
			}
			public String getCountry_code() {
				return country_code;
			}
		}
	}
}
