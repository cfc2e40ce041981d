/*
 * Three shapes share this holder: the outer fields form the package-list request, the nested Order
 * repeats those four fields and adds package_id and currency for the order call, and each has its
 * own nested Resp. Order and the Resp classes are inner classes, so they are created through an
 * existing enclosing instance. Only Order.Resp and its DataBean declare Serializable.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of ApiClient.addCard4GOrder, ApiClient.query4GPackages.
 */
public class Card4GPackages {
	String uid;
	String device_uid;
	String iccid;
	String token;
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	/**
	 * Built as outer.new Order(); its four shared fields are its own, so setting them on the outer
	 * object does not fill the order.
	 */
	public class Order {
		String uid;
		String device_uid;
		String iccid;
		String token;
		String package_id;
		String currency;
		public void setUid(String uid) {
			this.uid = uid;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setIccid(String iccid) {
			this.iccid = iccid;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public void setPackage_id(String package_id) {
			this.package_id = package_id;
		}
		public void setCurrency(String currency) {
			this.currency = currency;
		}
		/**
		 * Unlike the package-list reply, this one exposes code and msg alongside data, so callers
		 * can read the call's status as well as the order.
		 */
		public class Resp implements Serializable {
			Order.Resp.DataBean data;
			int code;
			String msg;
			public Order.Resp.DataBean getData() {
				return data;
			}
			public int getCode() {
				return code;
			}
			public String getMsg() {
				return msg;
			}
			public class DataBean implements Serializable {
				String order_id;
				int id;
				String currency;
				String subject;
				/**
				 * amount, amount_usd and amount_cny are separate doubles; none is derived from
				 * another here.
				 */
				double amount;
				double amount_usd;
				double amount_cny;
				public String getOrder_id() {
					return order_id;
				}
				public int getId() {
					return id;
				}
				public String getCurrency() {
					return currency;
				}
				public String getSubject() {
					return subject;
				}
				public double getAmount() {
					return amount;
				}
				public double getAmount_usd() {
					return amount_usd;
				}
				public double getAmount_cny() {
					return amount_cny;
				}
			}
		}
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<Resp.DataBean.PackagesBean> packages;
			String long_tip;
			String short_tip;
			public List<Resp.DataBean.PackagesBean> getPackages() {
				return packages;
			}
			public String getLong_tip() {
				return long_tip;
			}
			public String getShort_tip() {
				return short_tip;
			}
			public class PackagesBean {
				String package_id;
				String currency;
				String name;
				String note;
				/**
				 * Price is a String here, unlike the double amounts in the order reply, so any
				 * arithmetic on it needs parsing first.
				 */
				String price;
				public String getPackage_id() {
					return package_id;
				}
				public String getCurrency() {
					return currency;
				}
				public String getName() {
					return name;
				}
				public String getNote() {
					return note;
				}
				public String getPrice() {
					return price;
				}
			}
		}
	}
}
