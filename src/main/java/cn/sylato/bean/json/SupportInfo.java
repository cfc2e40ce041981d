/*
 * Request for support contacts that names the app, a list of device uids and a language, with the
 * reply nested in Resp. The reply's DataBean holds a list of per-product contact entries and one
 * default entry. Both entry types carry the same comment, email and mobile strings, but they are
 * separate classes.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getCustomerSupportInfoV2.
 */
public class SupportInfo {
	String app;
	/**
	 * A list, so one request can cover several devices at once.
	 */
	List<String> uid;
	String lang;
	public void setApp(String app) {
		this.app = app;
	}
	public void setUid(List<String> uid) {
		this.uid = uid;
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
			List<Resp.DataBean.DeviceProductsBean> device_products;
			Resp.DataBean.DefaultSupportInfoBean default_support_info;
			public List<Resp.DataBean.DeviceProductsBean> getDevice_products() {
				return device_products;
			}
			public Resp.DataBean.DefaultSupportInfoBean getDefault_support_info() {
				return default_support_info;
			}
			public class DeviceProductsBean {
				String comment;
				String email;
				String mobile;
				public String getComment() {
					return comment;
				}
				public String getEmail() {
					return email;
				}
				public String getMobile() {
					return mobile;
				}
			}
			public class DefaultSupportInfoBean {
				String comment;
				String email;
				String mobile;
				public String getComment() {
					return comment;
				}
				public String getEmail() {
					return email;
				}
				public String getMobile() {
					return mobile;
				}
			}
		}
	}
}
