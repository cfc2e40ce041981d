/*
 * Outbound, it carries a token and an int order id through setters only; inbound, order_info holds
 * the signing fields, which are read through getters.
 */
package com.service.pay.weixin.gsonbean;

import java.io.Serializable;

/**
 * Body and reply (nested) of PayHttpClient.checkWxOrder.
 */
public class WeixinOrder implements Serializable {
	OrderInfoBean order_info;
	String token;
	int order_id;
	public OrderInfoBean getOrder_info() {
		return order_info;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
	/**
	 * Inner class, so new OrderInfoBean() needs a WeixinOrder instance; every getter returns null
	 * until its field is filled.
	 */
	public class OrderInfoBean implements Serializable {
		String appid;
		String partnerid;
		String prepayid;
		String noncestr;
		String timestamp;
		String pkg;
		String sign;
		public String getAppid() {
			return appid;
		}
		public String getPartnerid() {
			return partnerid;
		}
		public String getPrepayid() {
			return prepayid;
		}
		public String getNoncestr() {
			return noncestr;
		}
		public String getTimestamp() {
			return timestamp;
		}
		public String getPkg() {
			return pkg;
		}
		public String getSign() {
			return sign;
		}
	}
}
