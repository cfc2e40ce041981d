/*
 * Gathers several SIM and service-order messages as inner classes of MTool. Each pairs request
 * fields, filled through setters and usually including a token, with a nested Result read through
 * getters. The Results range from a bare code to lists of orders or purchasable services, a trade
 * number with prices, and a token with a level. Where a Result has a data field, readers go
 * through getData and then to the list or values inside it.
 */
package cn.sylato.bean.json;

import java.io.Serializable;
import java.util.List;

/**
 * Bodies and replies (nested) of ApiClient.addMToolOrder, ApiClient.getMToolOrderList,
 * ApiClient.importOrcMTool, ApiClient.loginMTool, ApiClient.logoutMTool, ApiClient.orderSimMTool,
 * ApiClient.requestCardServiceList and ApiClient.unbindMTool.
 */
public class MTool {
	/**
	 * Each message class is a non-static inner class of MTool, so each needs an MTool instance to
	 * create, e.g. new MTool().new OrderList(), and each Result needs its enclosing message
	 * object.
	 */
	public class OrderList {
		String token;
		public void setToken(String token) {
			this.token = token;
		}
		public class Result implements Serializable {
			OrderList.Result.DataBean data;
			public OrderList.Result.DataBean getData() {
				return data;
			}
			public class DataBean implements Serializable {
				/**
				 * Null, not empty, until assigned.
				 */
				List<MTool.OrderList.Result.DataBean.OrdersBean> orders;
				public List<MTool.OrderList.Result.DataBean.OrdersBean> getOrders() {
					return orders;
				}
				public class OrdersBean implements Serializable {
					String trade_no;
					String price_cny;
					/**
					 * create_utc is held as a String here, not an int.
					 */
					String create_utc;
					int is_paid;
					String product_title;
					public String getTrade_no() {
						return trade_no;
					}
					public String getPrice_cny() {
						return price_cny;
					}
					public String getCreate_utc() {
						return create_utc;
					}
					/**
					 * Returns the raw int stored for is_paid, 0 if never assigned, not a boolean.
					 */
					public int isIs_paid() {
						return is_paid;
					}
					public String getProduct_title() {
						return product_title;
					}
				}
			}
		}
	}
	public class Request {
		String device_uid;
		String token;
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public class Result {
			int code;
			public int getCode() {
				return code;
			}
		}
	}
	public class Order {
		String token;
		String device_uid;
		String service_name;
		String icc_id;
		String ubia_package_id;
		String begin_date;
		public void setToken(String token) {
			this.token = token;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setService_name(String service_name) {
			this.service_name = service_name;
		}
		public void setIcc_id(String icc_id) {
			this.icc_id = icc_id;
		}
		public void setUbia_package_id(String ubia_package_id) {
			this.ubia_package_id = ubia_package_id;
		}
		public void setBegin_date(String begin_date) {
			this.begin_date = begin_date;
		}
		public class Result implements Serializable {
			Order.Result.DataBean data;
			/**
			 * Unlike most Result classes here, Order's carries code and msg next to data.
			 */
			int code;
			String msg;
			public Order.Result.DataBean getData() {
				return data;
			}
			public int getCode() {
				return code;
			}
			public String getMsg() {
				return msg;
			}
			public class DataBean implements Serializable {
				String trade_no;
				/**
				 * Prices are doubles here, while OrdersBean keeps price_cny as a String and
				 * ServicesBean keeps price_usd as an int and price_cny as a String, so values move
				 * between them only with conversion.
				 */
				double price_usd;
				double price_cny;
				public String getTrade_no() {
					return trade_no;
				}
				public double getPrice_usd() {
					return price_usd;
				}
				public double getPrice_cny() {
					return price_cny;
				}
			}
		}
	}
	public class ServiceList {
		String icc_id;
		String device_uid;
		String token;
		public void setIcc_id(String icc_id) {
			this.icc_id = icc_id;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setToken(String token) {
			this.token = token;
		}
		public class Result {
			ServiceList.Result.DataBean data;
			public ServiceList.Result.DataBean getData() {
				return data;
			}
			public class DataBean {
				List<ServiceList.Result.DataBean.ServicesBean> services;
				/**
				 * supplier is an int beside the list and reads 0 if never assigned.
				 */
				int supplier;
				public List<ServiceList.Result.DataBean.ServicesBean> getServices() {
					return services;
				}
				public int getSupplier() {
					return supplier;
				}
				public class ServicesBean {
					String ubia_package_id;
					String icc_id;
					String name;
					String title;
					int price_usd;
					String price_cny;
					public String getUbia_package_id() {
						return ubia_package_id;
					}
					public String getIcc_id() {
						return icc_id;
					}
					public String getName() {
						return name;
					}
					public String getTitle() {
						return title;
					}
					public int getPrice_usd() {
						return price_usd;
					}
					public String getPrice_cny() {
						return price_cny;
					}
				}
			}
		}
	}
	public class User {
		String account;
		String password;
		String token;
		public void setAccount(String account) {
			this.account = account;
		}
		public void setPassword(String password) {
			this.password = password;
		}
		public void setToken(String token) {
			this.token = token;
		}
		/**
		 * Its data holds a token of its own, separate from the token field that the User request
		 * carries.
		 */
		public class Result {
			User.Result.DataBean data;
			public User.Result.DataBean getData() {
				return data;
			}
			public class DataBean {
				String token;
				int level;
				public String getToken() {
					return token;
				}
				public int getLevel() {
					return level;
				}
			}
		}
	}
}
