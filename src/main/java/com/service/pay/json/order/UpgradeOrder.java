/*
 * Request body that is filled only through setters, with the reply shape nested as Resp. Resp's
 * DataBean holds the new order's id, amounts, subject, details, order id and currency, all read
 * through getters.
 */
package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of PayHttpClient.upgradeOrder.
 */
public class UpgradeOrder {
	String token;
	String uid;
	String service_ident;
	/**
	 * sp_id is an int here, so an unset value is 0 rather than the null that Order's Integer would
	 * hold.
	 */
	int sp_id;
	String currency;
	String lang;
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setService_ident(String service_ident) {
		this.service_ident = service_ident;
	}
	public void setSp_id(int sp_id) {
		this.sp_id = sp_id;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	/**
	 * Resp and its nested classes implement Serializable while the outer request class does not;
	 * as a non-static inner class, each Resp needs an enclosing UpgradeOrder instance.
	 */
	public class Resp implements Serializable {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean implements Serializable {
			int id;
			double amount_cny;
			double amount_usd;
			String subject;
			List<Resp.DataBean.DetailsBean> details;
			String order_id;
			String currency;
			double amount;
			public int getId() {
				return id;
			}
			public double getAmount_cny() {
				return amount_cny;
			}
			public double getAmount_usd() {
				return amount_usd;
			}
			public String getSubject() {
				return subject;
			}
			public List<Resp.DataBean.DetailsBean> getDetails() {
				return details;
			}
			public String getOrder_id() {
				return order_id;
			}
			public String getCurrency() {
				return currency;
			}
			public double getAmount() {
				return amount;
			}
			public class DetailsBean implements Serializable {
				double amount_usd;
				public double getAmount_usd() {
					return amount_usd;
				}
			}
		}
	}
}
