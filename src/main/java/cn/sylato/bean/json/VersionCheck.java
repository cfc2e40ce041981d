/*
 * Request that describes the installed app (its version, OS, OS version, language and app id),
 * with a reply giving the newest version and its release notes. Every field is a String, so
 * versions are sent as text and nothing here compares them.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.checkNewVersion.
 */
public class VersionCheck {
	String app_version;
	String os;
	String os_version;
	String app_lang;
	String app;
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setOs(String os) {
		this.os = os;
	}
	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}
	public void setApp_lang(String app_lang) {
		this.app_lang = app_lang;
	}
	public void setApp(String app) {
		this.app = app;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			String release_info;
			String new_version;
			public String getRelease_info() {
				return release_info;
			}
			public String getNew_version() {
				return new_version;
			}
		}
	}
}
