/*
 * Holds one product: an id, a day count kept as a string, two float prices (CNY and USD) and a
 * currency; each accessor only reads or writes its field, with no checks.
 */
package com.service.pay.json.product;

/**
 * A purchasable product of a service.
 */
public class Products {
	String id;
	String day_num;
	/**
	 * Both prices are public, so callers can change them without the setters.
	 */
	public float amount_cny;
	public float amount_usd;
	String currency;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDay_num() {
		return day_num;
	}
	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}
	public float getAmount_cny() {
		return amount_cny;
	}
	public void setAmount_cny(float amount_cny) {
		this.amount_cny = amount_cny;
	}
	public float getAmount_usd() {
		return amount_usd;
	}
	public void setAmount_usd(float amount_usd) {
		this.amount_usd = amount_usd;
	}
	public String getCurrency() {
		return currency;
	}
	public void setCurrency(String currency) {
		this.currency = currency;
	}
}
