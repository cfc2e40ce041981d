/*
 * Account-and-password login body, together with its reply. The body carries credentials, app and
 * device details, several registration ids and a list of PushChannelTokensBean entries. The reply
 * Result nests Data with session tokens, login node, avatar url, two int settings, an ExtraBean
 * display name and an AppConfigBean of three key and secret pairs. These pairs are laid out like
 * those in LoginAuthJsonBean's reply but are distinct types.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.login.
 */
public class LoginJsonBean {
	String account;
	String password;
	String app;
	String app_version;
	/**
	 * Each regid_* field, like device_token and hw_token, is a separate String that stays null
	 * unless set.
	 */
	String regid_jg;
	String regid_xm;
	String regid_vivo;
	String device_token;
	String brand;
	/**
	 * An int here, while LoginAuthJsonBean's device_type is a String; it reads 0 if never set.
	 */
	int device_type;
	String lang;
	String hw_token;
	/**
	 * The setter stores the caller's list without copying it.
	 */
	List<PushChannelTokensBean> push_channel_tokens;
	public void setAccount(String account) {
		this.account = account;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public void setApp(String app) {
		this.app = app;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setRegid_jg(String regid_jg) {
		this.regid_jg = regid_jg;
	}
	public void setRegid_xm(String regid_xm) {
		this.regid_xm = regid_xm;
	}
	public void setRegid_vivo(String regid_vivo) {
		this.regid_vivo = regid_vivo;
	}
	public void setDevice_token(String device_token) {
		this.device_token = device_token;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public void setDevice_type(int device_type) {
		this.device_type = device_type;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setHw_token(String hw_token) {
		this.hw_token = hw_token;
	}
	public void setPush_channel_tokens(List<PushChannelTokensBean> push_channel_tokens) {
		this.push_channel_tokens = push_channel_tokens;
	}
	public class Result {
		Result.Data data;
		public Result.Data getData() {
			return data;
		}
		public class Data {
			Result.Data.ExtraBean extra;
			Result.Data.AppConfigBean app_config;
			String token;
			String kuid;
			String token_secret;
			String uuid;
			String login_node;
			String avatar_url;
			/**
			 * notice_type and email_auth are raw ints and read as 0 if never assigned.
			 */
			int notice_type;
			int email_auth;
			public Result.Data.ExtraBean getExtra() {
				return extra;
			}
			public Result.Data.AppConfigBean getApp_config() {
				return app_config;
			}
			public String getToken() {
				return token;
			}
			public String getKuid() {
				return kuid;
			}
			public String getToken_secret() {
				return token_secret;
			}
			public String getUuid() {
				return uuid;
			}
			public String getLogin_node() {
				return login_node;
			}
			public String getAvatar_url() {
				return avatar_url;
			}
			public int getNotice_type() {
				return notice_type;
			}
			public int getEmail_auth() {
				return email_auth;
			}
			/**
			 * Same three key and secret types as in LoginAuthJsonBean's Resp, but declared again
			 * under Result.Data, so values from one cannot be assigned to the other.
			 */
			public class AppConfigBean {
				Result.Data.AppConfigBean.AiBean ai;
				Result.Data.AppConfigBean.CloudBean cloud;
				Result.Data.AppConfigBean.TxBean tencent_cloud;
				public Result.Data.AppConfigBean.AiBean getAi() {
					return ai;
				}
				public Result.Data.AppConfigBean.CloudBean getCloud() {
					return cloud;
				}
				public Result.Data.AppConfigBean.TxBean getTencent_cloud() {
					return tencent_cloud;
				}
				public class AiBean {
					String key;
					String secret;
					public String getKey() {
						return key;
					}
					public String getSecret() {
						return secret;
					}
				}
				public class CloudBean {
					String key;
					String secret;
					public String getKey() {
						return key;
					}
					public String getSecret() {
						return secret;
					}
				}
				public class TxBean {
					String key;
					String secret;
					public String getKey() {
						return key;
					}
					public String getSecret() {
						return secret;
					}
				}
			}
			/**
			 * Holds only display_name; getExtra returns null if no extra was assigned.
			 */
			public class ExtraBean {
				String display_name;
				public String getDisplay_name() {
					return display_name;
				}
			}
		}
	}
	/**
	 * Static nested, unlike Result, so entries can be built with a plain new
	 * PushChannelTokensBean() and added to the list passed to setPush_channel_tokens.
	 */
	public static class PushChannelTokensBean {
		String channel_name;
		String token;
		public void setChannel_name(String channel_name) {
			this.channel_name = channel_name;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
}
