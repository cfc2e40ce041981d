/*
 * Carries a token and an order id, both as int and as string, on the way out and order info on the
 * way back; orderInfo has only a getter.
 */
package com.service.pay.json.sign;

import java.io.Serializable;

/**
 * Bodies and replies (nested) of PayHttpClient.createPaypalOrder, PayHttpClient.signAlipayOrder,
 * PayHttpClient.signMtAlipayOrder and PayHttpClient.signWxOrder.
 */
public class PaySign implements Serializable {
	String orderInfo;
	String order_id_v2;
	String token;
	int order_id;
	public String getOrderInfo() {
		return orderInfo;
	}
	public String getOrder_id_v2() {
		return order_id_v2;
	}
	public void setOrder_id_v2(String order_id_v2) {
		this.order_id_v2 = order_id_v2;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}
}
