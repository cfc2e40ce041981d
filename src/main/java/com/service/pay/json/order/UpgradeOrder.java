package com.service.pay.json.order;

import java.io.Serializable;

public class UpgradeOrder {
	String token;
	String uid;
	String service_ident;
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
	public class Resp implements Serializable {
		String data;
		public String getData() {
			return data;
		}
	}
}
