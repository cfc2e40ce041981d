package cn.sylato.bean.json;

/**
 * APN settings returned for a 4G device; apn_info is itself a JSON text.
 */
public class ApnInfoJsonBean {
	public class Resp {
		DataBean data;
		public DataBean getData() {
			return data;
		}
		public class DataBean {
			String apn_info;
			public String getApn_info() {
				return apn_info;
			}
		}
	}
}
