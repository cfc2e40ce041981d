/*
 * Reply wrapper whose data holds one PayPal order id; getData returns null when never filled.
 */
package com.service.pay.paypal;

import java.io.Serializable;

/**
 * Reply of PayHttpClient.createPaypalOrder.
 */
public class PaypalOrderInfo implements Serializable {
	DataBean data;
	public DataBean getData() {
		return data;
	}
	public class DataBean implements Serializable {
		String paypal_order_id;
		public String getPaypal_order_id() {
			return paypal_order_id;
		}
	}
}
