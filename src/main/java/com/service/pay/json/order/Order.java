/*
 * Serializable shape used both for an order request and for its reply. The request side is filled
 * only through setters, and the reply side (data, code, msg) is read only through getters.
 * DataBean nests the order's amounts, subject, item details and order id, and each DetailsBean
 * holds one item's USD amount.
 */
package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of PayHttpClient.addOrder, PayHttpClient.getPayHistory.
 */
public class Order implements Serializable {
	/**
	 * Fields keep their snake_case names, and with Java serialization a field's name is part of
	 * the serialized form, so renaming one changes that form.
	 */
	DataBean data;
	String code;
	String msg;
	String product_category;
	/**
	 * Declared as Integer rather than int, so sp_id stays null until it is set.
	 */
	Integer sp_id;
	String uid;
	String token;
	/**
	 * A primitive, so iap is false unless setIap is called.
	 */
	boolean iap;
	String currency;
	List<String> uids;
	List<String> bird_device_ids;
	String lang;
	String icc_id;
	String device_uid;
	public DataBean getData() {
		return data;
	}
	public String getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
	public void setProduct_category(String product_category) {
		this.product_category = product_category;
	}
	public void setSp_id(Integer sp_id) {
		this.sp_id = sp_id;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setIap(boolean iap) {
		this.iap = iap;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setUids(List<String> uids) {
		this.uids = uids;
	}
	public void setBird_device_ids(List<String> bird_device_ids) {
		this.bird_device_ids = bird_device_ids;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setIcc_id(String icc_id) {
		this.icc_id = icc_id;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	/**
	 * A non-static inner class, so each DataBean instance belongs to an enclosing Order instance.
	 */
	public class DataBean implements Serializable {
		String currency;
		double amount;
		int id;
		double amount_cny;
		double amount_usd;
		String subject;
		List<DataBean.DetailsBean> details;
		String order_id;
		public String getCurrency() {
			return currency;
		}
		public double getAmount() {
			return amount;
		}
		public int getId() {
			return id;
		}
		public double getAmount_cny() {
			return amount_cny;
		}
		/**
		 * Returns the same field as getAmount_cny; the lower-case getamount_usd below likewise
		 * matches getAmount_usd.
		 */
		public double getamount_cny() {
			return amount_cny;
		}
		public double getAmount_usd() {
			return amount_usd;
		}
		public double getamount_usd() {
			return amount_usd;
		}
		public String getSubject() {
			return subject;
		}
		public List<DataBean.DetailsBean> getDetails() {
			return details;
		}
		public String getOrder_id() {
			return order_id;
		}
		public class DetailsBean implements Serializable {
			double amount_usd;
			public double getAmount_usd() {
				return amount_usd;
			}
			public double getamount_usd() {
				return amount_usd;
			}
		}
	}
}
