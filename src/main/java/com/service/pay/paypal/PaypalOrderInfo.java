package com.service.pay.paypal;

import java.io.Serializable;

public class PaypalOrderInfo implements Serializable {
	String data;
	public String getData() {
		return data;
	}
}
