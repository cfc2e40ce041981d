/*
 * Sends icc_id with the session token and reads back one DataBean describing the card's plan:
 * expiry, data amounts, supplier details and live-control settings.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.queryCard4G.
 */
public class Card4GInfo {
	String icc_id;
	String token;
	public void setIcc_id(String icc_id) {
		this.icc_id = icc_id;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			/**
			 * Stored as an int, so it cannot hold values above 2147483647; it sits beside the
			 * String expired_at.
			 */
			int expired_at_utc;
			String expired_at;
			/**
			 * Mixed precision: data_left is a double while data_total and data_used are floats, so
			 * arithmetic across them is carried out in double.
			 */
			double data_left;
			boolean flow_unlimit;
			float data_total;
			float data_used;
			String activated_at;
			String supplier;
			String package_url;
			String batch;
			String operator;
			boolean is_lifetime_plan;
			boolean is_live_control;
			/**
			 * Defaults to 0, just as both boolean flags default to false, when the reply omits
			 * them.
			 */
			int live_keep_seconds;
			public int getExpired_at_utc() {
				return expired_at_utc;
			}
			public String getExpired_at() {
				return expired_at;
			}
			public double getData_left() {
				return data_left;
			}
			public boolean isFlow_unlimit() {
				return flow_unlimit;
			}
			public float getData_total() {
				return data_total;
			}
			public float getData_used() {
				return data_used;
			}
			public String getActivated_at() {
				return activated_at;
			}
			public String getSupplier() {
				return supplier;
			}
			public String getPackage_url() {
				return package_url;
			}
			public String getBatch() {
				return batch;
			}
			public String getOperator() {
				return operator;
			}
			public boolean isIs_lifetime_plan() {
				return is_lifetime_plan;
			}
			public boolean isIs_live_control() {
				return is_live_control;
			}
			public int getLive_keep_seconds() {
				return live_keep_seconds;
			}
		}
	}
}
