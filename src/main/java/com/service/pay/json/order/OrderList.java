/*
 * Read-only reply shape: data holds a list of infos, and each info pairs a list of products with
 * one order_base_info. A product holds its subscription flag, icc_id, device uids, days and
 * subject. The base info holds the order's id, amounts, currency, creation time, and its paid,
 * refunded and upgrade flags. Every level exposes getters only.
 */
package com.service.pay.json.order;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of PayHttpClient.getPayHistory.
 */
public class OrderList implements Serializable {
	DataBean data;
	public DataBean getData() {
		return data;
	}
	public class DataBean implements Serializable {
		List<OrderList.DataBean.InfosBean> infos;
		public List<OrderList.DataBean.InfosBean> getInfos() {
			return infos;
		}
		/**
		 * The classes nest as non-static inner classes three levels deep, so each instance belongs
		 * to an instance of the class around it.
		 */
		public class InfosBean implements Serializable {
			List<DataBean.InfosBean.ProductsBean> products;
			DataBean.InfosBean.OrderBaseInfoBean order_base_info;
			public List<DataBean.InfosBean.ProductsBean> getProducts() {
				return products;
			}
			public DataBean.InfosBean.OrderBaseInfoBean getOrder_base_info() {
				return order_base_info;
			}
			public class ProductsBean implements Serializable {
				boolean is_subscription;
				String icc_id;
				List<String> device_uids;
				int days;
				String subject;
				/**
				 * The getter reads isIs_ because the field itself already starts with is_.
				 */
				public boolean isIs_subscription() {
					return is_subscription;
				}
				public String getIcc_id() {
					return icc_id;
				}
				public List<String> getDevice_uids() {
					return device_uids;
				}
				public int getDays() {
					return days;
				}
				public String getSubject() {
					return subject;
				}
			}
			public class OrderBaseInfoBean implements Serializable {
				double order_amount;
				String order_id;
				String order_currency;
				/**
				 * The CNY and USD amounts are floats, while order_amount is a double.
				 */
				float amount_cny;
				float amount_usd;
				/**
				 * create_utc is kept as a plain int; no conversion to a date happens here.
				 */
				int create_utc;
				boolean is_paid;
				boolean is_refunded;
				boolean is_upgrade;
				public double getOrder_amount() {
					return order_amount;
				}
				public String getOrder_id() {
					return order_id;
				}
				public String getOrder_currency() {
					return order_currency;
				}
				public float getAmount_cny() {
					return amount_cny;
				}
				public float getAmount_usd() {
					return amount_usd;
				}
				public int getCreate_utc() {
					return create_utc;
				}
				public boolean isIs_paid() {
					return is_paid;
				}
				public boolean isIs_refunded() {
					return is_refunded;
				}
				public boolean isIs_upgrade() {
					return is_upgrade;
				}
			}
		}
	}
}
