/*
 * Describes one service with its name, description, ident, product list and upgrade flag. token,
 * uid and lang have setters only, so they can be filled in but never read back through this class.
 */
package com.service.pay.json.product;

import java.util.List;

/**
 * Body and reply (nested) of PayHttpClient.getServiceList.
 */
public class ServiceList {
	String name;
	String desc;
	String ident;
	List<Products> products;
	boolean upgrade;
	String token;
	String uid;
	String lang;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}
	/**
	 * Returns the stored list itself, so the caller's changes show up here; null until set.
	 */
	public List<Products> getProducts() {
		return products;
	}
	public void setProducts(List<Products> products) {
		this.products = products;
	}
	public boolean isUpgrade() {
		return upgrade;
	}
	public void setUpgrade(boolean upgrade) {
		this.upgrade = upgrade;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
}
