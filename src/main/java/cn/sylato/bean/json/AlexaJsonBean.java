/*
 * Holds two request shapes for Alexa calls, each with its own nested reply: Alexa sends is_bound
 * alongside the token and device_uid, and AlexaUst sends only those two. The nested classes are
 * inner, not static, so code outside this class builds one through an enclosing instance, as in
 * new AlexaJsonBean().new Alexa().
 */
package cn.sylato.bean.json;

/**
 * Bodies and replies (nested) of ApiClient.getAlexaAccountStatus, ApiClient.getAlexaStatus,
 * ApiClient.postAlexaDevice, ApiClient.queryAlexaStatus and ApiClient.updateAlexa.
 */
public class AlexaJsonBean {
	public class Alexa {
		String token;
		String device_uid;
		int is_bound;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setIs_bound(int is_bound) {
			this.is_bound = is_bound;
		}
		public class Resp {
			Alexa.Resp.DataBean data;
			public Alexa.Resp.DataBean getData() {
				return data;
			}
			public class DataBean {
				String alexa_id;
				String timestamp_end;
				public String getAlexa_id() {
					return alexa_id;
				}
				public String getTimestamp_end() {
					return timestamp_end;
				}
			}
		}
	}
	public class AlexaUst {
		String token;
		String device_uid;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public class Resp {
			AlexaUst.Resp.DataBean data;
			public AlexaUst.Resp.DataBean getData() {
				return data;
			}
			public class DataBean {
				/**
				 * An int status; a reply without the key leaves it at 0.
				 */
				int alexa_status;
				public int getAlexa_status() {
					return alexa_status;
				}
			}
		}
	}
}
