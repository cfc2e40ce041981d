/*
 * Read-only mirror of the configuration reply: Resp wraps one DataBean, whose fields group the
 * firmware_ver_check, freq_pir_battery, ap_prefix_array and android_private_config blocks with
 * cnpay, a flag and a wiki URL string. Every getter returns the parsed field itself, and any block
 * missing from the reply comes back null.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Reply of ApiClient.getAppConfig.
 */
public class AppConfigJsonBean {
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			Resp.DataBean.FirmwareVerCheckBean firmware_ver_check;
			List<String> cnpay;
			boolean not_appraisal_alert;
			Resp.DataBean.FreqPirBatteryBean freq_pir_battery;
			String bird_wiki_url;
			Resp.DataBean.ApPrefixArrayBean ap_prefix_array;
			Resp.DataBean.AndroidPrivateConfigBean android_private_config;
			public Resp.DataBean.FirmwareVerCheckBean getFirmware_ver_check() {
				return firmware_ver_check;
			}
			public List<String> getCnpay() {
				return cnpay;
			}
			/**
			 * A boolean, so an absent key reads as false.
			 */
			public boolean isNot_appraisal_alert() {
				return not_appraisal_alert;
			}
			public Resp.DataBean.FreqPirBatteryBean getFreq_pir_battery() {
				return freq_pir_battery;
			}
			public String getBird_wiki_url() {
				return bird_wiki_url;
			}
			public Resp.DataBean.ApPrefixArrayBean getAp_prefix_array() {
				return ap_prefix_array;
			}
			public Resp.DataBean.AndroidPrivateConfigBean getAndroid_private_config() {
				return android_private_config;
			}
			public class ApPrefixArrayBean {
				/**
				 * Keyed by the capitalised name YBox; getYBox returns this list itself, not a
				 * copy.
				 */
				List<String> YBox;
				public List<String> getYBox() {
					return YBox;
				}
			}
			public class AndroidPrivateConfigBean {
				Resp.DataBean.AndroidPrivateConfigBean.YboxBean ybox;
				public Resp.DataBean.AndroidPrivateConfigBean.YboxBean getYbox() {
					return ybox;
				}
				public class YboxBean {
					/**
					 * Three key strings returned exactly as parsed; nothing here checks them for
					 * null or empty values.
					 */
					String googleAPIKey;
					String AMapByGoogleAPIKey;
					String AMapAPIKey;
					public String getGoogleAPIKey() {
						return googleAPIKey;
					}
					public String getAMapByGoogleAPIKey() {
						return AMapByGoogleAPIKey;
					}
					public String getAMapAPIKey() {
						return AMapAPIKey;
					}
				}
			}
			public class FirmwareVerCheckBean {
				/**
				 * Nested list: each inner list holds strings, and this type fixes no length for
				 * them.
				 */
				List<List<String>> version_range;
				/**
				 * An int, 0 when the reply omits it.
				 */
				int query_period_sec;
				public List<List<String>> getVersion_range() {
					return version_range;
				}
				public int getQuery_period_sec() {
					return query_period_sec;
				}
			}
			public class FreqPirBatteryBean {
				String warn;
				String info;
				public String getWarn() {
					return warn;
				}
				public String getInfo() {
					return info;
				}
			}
		}
	}
}
