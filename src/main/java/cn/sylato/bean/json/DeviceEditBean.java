/*
 * One request holder covers both device calls, each setter filling one field; Result nests a
 * single importX flag.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.editDevice, ApiClient.updateDevice.
 */
public class DeviceEditBean {
	String token;
	String device_uid;
	String icc_id;
	String name;
	/**
	 * time_diff is a String here and enable_dst an int rather than a boolean; left unset,
	 * enable_dst stays 0.
	 */
	String time_diff;
	int enable_dst;
	public void setToken(String token) {
		this.token = token;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setIcc_id(String icc_id) {
		this.icc_id = icc_id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTime_diff(String time_diff) {
		this.time_diff = time_diff;
	}
	public void setEnable_dst(int enable_dst) {
		this.enable_dst = enable_dst;
	}
	public class Result {
		Result.DataBean data;
		public Result.DataBean getData() {
			return data;
		}
		public class DataBean {
			/**
			 * False when the key is absent.
			 */
			boolean importX;
			public boolean isImportX() {
				return importX;
			}
		}
	}
}
