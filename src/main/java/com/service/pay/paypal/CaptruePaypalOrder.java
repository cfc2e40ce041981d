package com.service.pay.paypal;

public class CaptruePaypalOrder {
	public class Resp {
		String data;
		public String getData() {
			return data;
		}
	}
}
