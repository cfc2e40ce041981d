/*
 * The outer fields form a subscription-products request that is filled through setters only
 * (product type, uid, iOS flag, language, region code). The nested Resp tree models the reply:
 * data holds plain services and upgrade services, each with products grouped by days, and each
 * group lists price details. The two branches are parallel, with ProductsBeanX and
 * ProductDetailsBeanX repeating the fields of ProductsBean and ProductDetailsBean. Every nested
 * class is inner (non-static), so creating one with new needs an instance of its enclosing class,
 * and the reply classes offer getters only.
 */
package com.service.pay.json.product;

import java.io.Serializable;
import java.util.List;

/**
 * Body and reply (nested) of PayHttpClient.getSubscriptionProducts.
 */
public class SubscriptionServiceList {
	String product_type;
	String uid;
	boolean is_ios;
	String lang;
	String country_region_code;
	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setIs_ios(boolean is_ios) {
		this.is_ios = is_ios;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public void setCountry_region_code(String country_region_code) {
		this.country_region_code = country_region_code;
	}
	public class Resp implements Serializable {
		/**
		 * Stays null unless filled, so callers must check it before reaching the lists.
		 */
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean implements Serializable {
			List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> service_list;
			String free_service_tip;
			List<Resp.DataBean.UpgradeServiceListBean> upgrade_service_list;
			/**
			 * False when never set.
			 */
			boolean has_free_service;
			public List<SubscriptionServiceList.Resp.DataBean.ServiceListBean> getService_list() {
				return service_list;
			}
			public String getFree_service_tip() {
				return free_service_tip;
			}
			public List<Resp.DataBean.UpgradeServiceListBean> getUpgrade_service_list() {
				return upgrade_service_list;
			}
			public boolean isHas_free_service() {
				return has_free_service;
			}
			public class ServiceListBean implements Serializable {
				String ident;
				List<Resp.DataBean.ServiceListBean.ProductsBean> products;
				String name;
				String desc;
				public String getIdent() {
					return ident;
				}
				public List<Resp.DataBean.ServiceListBean.ProductsBean> getProducts() {
					return products;
				}
				public String getName() {
					return name;
				}
				public String getDesc() {
					return desc;
				}
				public class ProductsBean implements Serializable {
					/**
					 * The day count is text, not a number, so sorting or arithmetic on it needs
					 * parsing first.
					 */
					String days;
					List<Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> product_details;
					public String getDays() {
						return days;
					}
					public List<Resp.DataBean.ServiceListBean.ProductsBean.ProductDetailsBean> getProduct_details() {
						return product_details;
					}
					public class ProductDetailsBean implements Serializable {
						/**
						 * The price is a string paired with its currency, so it must be parsed
						 * before amounts are compared.
						 */
						String amount;
						String currency;
						String id;
						/**
						 * Read through isIs_subscription; false when never set.
						 */
						boolean is_subscription;
						String android_subscription_pay_channels;
						public String getAmount() {
							return amount;
						}
						public String getCurrency() {
							return currency;
						}
						public String getId() {
							return id;
						}
						public boolean isIs_subscription() {
							return is_subscription;
						}
						public String getAndroid_subscription_pay_channels() {
							return android_subscription_pay_channels;
						}
					}
				}
			}
			public class UpgradeServiceListBean implements Serializable {
				String name;
				String desc;
				String ident;
				List<Resp.DataBean.UpgradeServiceListBean.ProductsBeanX> products;
				public String getName() {
					return name;
				}
				public String getDesc() {
					return desc;
				}
				public String getIdent() {
					return ident;
				}
				public List<Resp.DataBean.UpgradeServiceListBean.ProductsBeanX> getProducts() {
					return products;
				}
				/**
				 * Same fields as ProductsBean, but a separate type for the upgrade branch, so code
				 * that handles both branches needs both types.
				 */
				public class ProductsBeanX implements Serializable {
					String days;
					List<Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX> product_details;
					public String getDays() {
						return days;
					}
					public List<Resp.DataBean.UpgradeServiceListBean.ProductsBeanX.ProductDetailsBeanX> getProduct_details() {
						return product_details;
					}
					public class ProductDetailsBeanX implements Serializable {
						/**
						 * Same fields as ProductDetailsBean, declared in a different order.
						 */
						String amount;
						boolean is_subscription;
						String android_subscription_pay_channels;
						String id;
						String currency;
						public String getAmount() {
							return amount;
						}
						public boolean isIs_subscription() {
							return is_subscription;
						}
						public String getAndroid_subscription_pay_channels() {
							return android_subscription_pay_channels;
						}
						public String getId() {
							return id;
						}
						public String getCurrency() {
							return currency;
						}
					}
				}
			}
		}
	}
}
