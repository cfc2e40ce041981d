/*
 * The outer class is empty; only the inner Resp chain carries data, reaching prompt_message
 * through getData().
 */
package com.service.pay.paypal;

/**
 * Capture of a PayPal order.
 */
public class CaptruePaypalOrder {
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			String prompt_message;
			public String getPrompt_message() {
				return prompt_message;
			}
		}
	}
}
