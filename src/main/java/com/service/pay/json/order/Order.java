package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {
	String data;
	String code;
	String msg;
	String product_category;
	Integer sp_id;
	String uid;
	String token;
	boolean iap;
	String currency;
	List<String> uids;
	List<String> bird_device_ids;
	String lang;
	String icc_id;
	String device_uid;
	public String getData() {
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
}
