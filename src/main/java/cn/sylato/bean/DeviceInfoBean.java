/*
 * Holds the uid list sent in the request and, through Resp, a reply nested as data, then a list of
 * items, then per-device card and dynamic sections. Every nested type is a non-static inner class,
 * so each instance is tied to an instance of the class around it. The reply classes declare
 * getters only, so their package-private fields can be written only from inside the package or by
 * reflection. Getters return the stored references as they are, with no defaults.
 */
package cn.sylato.bean;

import cn.sylato.bean.GeoInfo;

import java.util.List;

/**
 * Request (uids) and reply of ApiClient.getMyDeviceInfo.
 */
public class DeviceInfoBean {
	/**
	 * Written through setUids, but there is no getter, so it can be read back only from inside the
	 * package.
	 */
	List<String> uids;
	public void setUids(List<String> uids) {
		this.uids = uids;
	}
	/**
	 * Because Resp is an inner class, code that creates one directly must write outer.new Resp()
	 * with a DeviceInfoBean as outer.
	 */
	public class Resp {
		/**
		 * Null until filled, and getData returns it unchanged, so check it before calling
		 * getItems.
		 */
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<DeviceInfoBean.Resp.DataBean.ItemsBean> items;
			public List<DeviceInfoBean.Resp.DataBean.ItemsBean> getItems() {
				return items;
			}
			/**
			 * dev_func and dev_func_ex here have the same names and types as the fields in
			 * DeviceInfo, so they can be copied across without conversion.
			 */
			public class ItemsBean {
				Resp.DataBean.ItemsBean.CardInfoBean card_info;
				Resp.DataBean.ItemsBean.DynamicInfoBean dynamic_info;
				int device_type;
				GeoInfo geo_info;
				List<String> capabilities;
				String device_uid;
				long add_utc;
				String belong_uid;
				String device_pwd;
				String device_name;
				/**
				 * Primitive booleans read false when never written, so a missing flag cannot be
				 * told apart from a false one; is_freq_pir in DynamicInfoBean avoids this by being
				 * boxed.
				 */
				boolean is_cloud_storage_opened;
				long dev_func;
				List<Integer> dev_func_ex;
				boolean is_dst_enabled;
				String address_id;
				String location;
				String model_num;
				boolean is_notice_enabled;
				String permissions;
				/**
				 * This is an int, while DeviceInfo.productId is a String, so copying it needs a
				 * conversion such as String.valueOf.
				 */
				int product_id;
				boolean is_owner;
				int time_diff;
				boolean is_panoramic_device;
				int cur_work_mode;
				int want_work_mode;
				boolean has_ticket_service;
				/**
				 * Kept apart from device_type above; the two are separate values even though both
				 * describe the device's type.
				 */
				int model_dev_type;
				int zone_id;
				int alexa_status;
				public Resp.DataBean.ItemsBean.CardInfoBean getCard_info() {
					return card_info;
				}
				public Resp.DataBean.ItemsBean.DynamicInfoBean getDynamic_info() {
					return dynamic_info;
				}
				public int getDevice_type() {
					return device_type;
				}
				public GeoInfo getGeo_info() {
					return geo_info;
				}
				public List<String> getCapabilities() {
					return capabilities;
				}
				public String getDevice_uid() {
					return device_uid;
				}
				public long getAdd_utc() {
					return add_utc;
				}
				public String getBelong_uid() {
					return belong_uid;
				}
				public String getDevice_pwd() {
					return device_pwd;
				}
				public String getDevice_name() {
					return device_name;
				}
				public boolean isIs_cloud_storage_opened() {
					return is_cloud_storage_opened;
				}
				public long getDev_func() {
					return dev_func;
				}
				public List<Integer> getDev_func_ex() {
					return dev_func_ex;
				}
				public boolean isIs_dst_enabled() {
					return is_dst_enabled;
				}
				public String getAddress_id() {
					return address_id;
				}
				public String getLocation() {
					return location;
				}
				public String getModel_num() {
					return model_num;
				}
				public boolean isIs_notice_enabled() {
					return is_notice_enabled;
				}
				public String getPermissions() {
					return permissions;
				}
				public int getProduct_id() {
					return product_id;
				}
				public boolean isIs_owner() {
					return is_owner;
				}
				public int getTime_diff() {
					return time_diff;
				}
				public boolean isIs_panoramic_device() {
					return is_panoramic_device;
				}
				public int getCur_work_mode() {
					return cur_work_mode;
				}
				public int getWant_work_mode() {
					return want_work_mode;
				}
				public boolean isHas_ticket_service() {
					return has_ticket_service;
				}
				public int getModel_dev_type() {
					return model_dev_type;
				}
				public int getZone_id() {
					return zone_id;
				}
				public int getAlexa_status() {
					return alexa_status;
				}
				public class DynamicInfoBean {
					/**
					 * Null means no value was set; unboxing it while null throws
					 * NullPointerException.
					 */
					Boolean is_freq_pir;
					/**
					 * This is a String, whereas DeviceInfo carries online and offline as booleans,
					 * so copying it needs an explicit mapping.
					 */
					String online_state;
					int signal;
					boolean is_battery_charging;
					int battery;
					public Boolean getIs_freq_pir() {
						return is_freq_pir;
					}
					public String getOnline_state() {
						return online_state;
					}
					public int getSignal() {
						return signal;
					}
					public boolean isIs_battery_charging() {
						return is_battery_charging;
					}
					public int getBattery() {
						return battery;
					}
				}
				public class CardInfoBean {
					boolean policy_suggest_sync_traffic;
					boolean policy_hint_use_ubia;
					String traffic_remain_mb;
					String traffic_remain_day;
					/**
					 * Named is_lock with getter isIs_lock, whereas the card section in
					 * DeviceListJsonV2Bean uses lock and isLock, so code that handles both replies
					 * must read each by its own name.
					 */
					boolean is_lock;
					boolean is_ubia_card;
					boolean is_flag_import;
					String card_disable_reason;
					String icc_id;
					int expire_utc;
					public boolean isPolicy_suggest_sync_traffic() {
						return policy_suggest_sync_traffic;
					}
					public boolean isPolicy_hint_use_ubia() {
						return policy_hint_use_ubia;
					}
					public String getTraffic_remain_mb() {
						return traffic_remain_mb;
					}
					public String getTraffic_remain_day() {
						return traffic_remain_day;
					}
					public boolean isIs_lock() {
						return is_lock;
					}
					public boolean isIs_ubia_card() {
						return is_ubia_card;
					}
					public boolean isIs_flag_import() {
						return is_flag_import;
					}
					public String getCard_disable_reason() {
						return card_disable_reason;
					}
					public String getIcc_id() {
						return icc_id;
					}
					public int getExpire_utc() {
						return expire_utc;
					}
				}
			}
		}
	}
}
