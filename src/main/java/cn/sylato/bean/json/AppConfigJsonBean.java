package cn.sylato.bean.json;

import java.util.List;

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
			String freq_pir_battery;
			String bird_wiki_url;
			String ap_prefix_array;
			Resp.DataBean.AndroidPrivateConfigBean android_private_config;
			public Resp.DataBean.FirmwareVerCheckBean getFirmware_ver_check() {
				return firmware_ver_check;
			}
			public List<String> getCnpay() {
				return cnpay;
			}
			public boolean isNot_appraisal_alert() {
				return not_appraisal_alert;
			}
			public String getFreq_pir_battery() {
				return freq_pir_battery;
			}
			public String getBird_wiki_url() {
				return bird_wiki_url;
			}
			public String getAp_prefix_array() {
				return ap_prefix_array;
			}
			public Resp.DataBean.AndroidPrivateConfigBean getAndroid_private_config() {
				return android_private_config;
			}
			public class ApPrefixArrayBean {
				List<String> YBox;
				public List<String> getYBox() {
					return YBox;
				}
			}
			public class AndroidPrivateConfigBean {
				String ybox;
				public String getYbox() {
					return ybox;
				}
				public class YboxBean {
				}
			}
			public class FirmwareVerCheckBean {
				List<List<String>> version_range;
				String query_period_sec;
				public List<List<String>> getVersion_range() {
					return version_range;
				}
				public String getQuery_period_sec() {
					return query_period_sec;
				}
			}
			public class FreqPirBatteryBean {
			}
		}
	}
}
