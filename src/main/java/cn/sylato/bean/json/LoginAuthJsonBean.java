/*
 * Login body for an access-token flow, together with its reply. The caller sets app and device
 * details, language, source, brand and a list of PushBean channel and token pairs. The reply Resp
 * nests data with session fields, user details and an AppConfigBean holding three key and secret
 * pairs.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.loginOpenAuth.
 */
public class LoginAuthJsonBean {
	String app;
	String app_version;
	String access_token;
	/**
	 * A String here, whereas LoginJsonBean sends device_type as an int.
	 */
	String device_type;
	String lang;
	String source;
	String brand;
	List<PushBean> push;
	public void setApp(String app) {
		this.app = app;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public void setDevice_type(String device_type) {
		this.device_type = device_type;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list show up in this bean.
	 */
	public void setPush(List<PushBean> push) {
		this.push = push;
	}
	/**
	 * Non-static inner class, so each entry is built through an outer instance, e.g. bean.new
	 * PushBean().
	 */
	public class PushBean {
		String channel;
		String token;
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public void setToken(String token) {
			this.token = token;
		}
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			Resp.DataBean.AppConfigBean app_config;
			String user_email;
			String token;
			String kuid;
			String token_secret;
			String uuid;
			int notice_type;
			String login_node;
			String user_name;
			/**
			 * Returns false when the value was never set as well as when it was false.
			 */
			boolean prompt_unlinked_email_account;
			public Resp.DataBean.AppConfigBean getApp_config() {
				return app_config;
			}
			public String getUser_email() {
				return user_email;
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
			public int getNotice_type() {
				return notice_type;
			}
			public String getLogin_node() {
				return login_node;
			}
			public String getUser_name() {
				return user_name;
			}
			public boolean isPrompt_unlinked_email_account() {
				return prompt_unlinked_email_account;
			}
			public class AppConfigBean {
				Resp.DataBean.AppConfigBean.AiBean ai;
				Resp.DataBean.AppConfigBean.CloudBean cloud;
				/**
				 * The field is named tencent_cloud while its type is TxBean; the three config
				 * types share the same key and secret shape but are separate classes and cannot be
				 * assigned to one another.
				 */
				Resp.DataBean.AppConfigBean.TxBean tencent_cloud;
				public Resp.DataBean.AppConfigBean.AiBean getAi() {
					return ai;
				}
				public Resp.DataBean.AppConfigBean.CloudBean getCloud() {
					return cloud;
				}
				public Resp.DataBean.AppConfigBean.TxBean getTencent_cloud() {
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
		}
	}
}
