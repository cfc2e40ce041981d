/*
 * Reply of the device list: DataBean holds three separate lists, and device_uid is the only field
 * they all share. items carries name, add time, zone, Alexa state and place per device. infos
 * carries card, dynamic, capability and permission details. claim_lifetime_plan_items carries uids
 * alone. The lists share no index or reference, so joining an item to its info means matching the
 * uid strings. Every nested type is a non-static inner class with getters only.
 */
package cn.sylato.bean;

import cn.sylato.bean.GeoInfo;

import java.util.List;

/**
 * Reply of ApiClient.getDeviceListV2.
 */
public class DeviceListJsonV2Bean {
	/**
	 * Null until filled, and getData returns it unchanged, so check it before reaching the lists.
	 */
	DataBean data;
	public DataBean getData() {
		return data;
	}
	public class DataBean {
		/**
		 * Any of the three lists may be null when never filled; the getters return them as they
		 * are, with no empty-list fallback.
		 */
		List<DeviceListJsonV2Bean.DataBean.ItemsBean> items;
		List<DeviceListJsonV2Bean.DataBean.InfosBean> infos;
		List<DeviceListJsonV2Bean.DataBean.ClaimLifetimePlanItemsBean> claim_lifetime_plan_items;
		public List<DeviceListJsonV2Bean.DataBean.ItemsBean> getItems() {
			return items;
		}
		public List<DeviceListJsonV2Bean.DataBean.InfosBean> getInfos() {
			return infos;
		}
		public List<DeviceListJsonV2Bean.DataBean.ClaimLifetimePlanItemsBean> getClaim_lifetime_plan_items() {
			return claim_lifetime_plan_items;
		}
		/**
		 * Compared with ItemsBean in DeviceInfoBean, this class adds device_user and lacks
		 * device_name, add_utc, zone_id, geo_info, alexa_status and is_panoramic_device. Most of
		 * those sit in ItemsBean of this reply instead.
		 */
		public class InfosBean {
			DataBean.InfosBean.CardInfoBean card_info;
			DataBean.InfosBean.DynamicInfoBean dynamic_info;
			List<Integer> dev_func_ex;
			String device_uid;
			String belong_uid;
			String device_pwd;
			String device_user;
			boolean is_cloud_storage_opened;
			/**
			 * A long, like DeviceInfo.dev_func, so the value copies across without narrowing.
			 */
			long dev_func;
			boolean is_dst_enabled;
			String address_id;
			String location;
			String model_num;
			boolean is_notice_enabled;
			String permissions;
			int product_id;
			boolean is_owner;
			int device_type;
			boolean has_ticket_service;
			int time_diff;
			int cur_work_mode;
			int want_work_mode;
			int model_dev_type;
			List<String> capabilities;
			public DataBean.InfosBean.CardInfoBean getCard_info() {
				return card_info;
			}
			public DataBean.InfosBean.DynamicInfoBean getDynamic_info() {
				return dynamic_info;
			}
			public List<Integer> getDev_func_ex() {
				return dev_func_ex;
			}
			public String getDevice_uid() {
				return device_uid;
			}
			public String getBelong_uid() {
				return belong_uid;
			}
			public String getDevice_pwd() {
				return device_pwd;
			}
			public String getDevice_user() {
				return device_user;
			}
			public boolean isIs_cloud_storage_opened() {
				return is_cloud_storage_opened;
			}
			public long getDev_func() {
				return dev_func;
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
			public int getDevice_type() {
				return device_type;
			}
			public boolean isHas_ticket_service() {
				return has_ticket_service;
			}
			public int getTime_diff() {
				return time_diff;
			}
			public int getCur_work_mode() {
				return cur_work_mode;
			}
			public int getWant_work_mode() {
				return want_work_mode;
			}
			public int getModel_dev_type() {
				return model_dev_type;
			}
			public List<String> getCapabilities() {
				return capabilities;
			}
			public class DynamicInfoBean {
				/**
				 * Boxed, so null means not set; unboxing it while null throws
				 * NullPointerException.
				 */
				Boolean is_freq_pir;
				String online_state;
				int signal;
				boolean is_battery_charging;
				int battery;
				/**
				 * Only this dynamic section has it, not the one in DeviceInfoBean, and it reads 0
				 * when never written.
				 */
				int latest_active_utc;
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
				public int getLatest_active_utc() {
					return latest_active_utc;
				}
			}
			public class CardInfoBean {
				boolean policy_hint_use_ubia;
				/**
				 * Named lock with getter isLock, whereas the card section in DeviceInfoBean uses
				 * is_lock and isIs_lock.
				 */
				boolean lock;
				boolean policy_suggest_sync_traffic;
				/**
				 * Traffic figures are kept as Strings, so any arithmetic on them needs parsing,
				 * and a null or non-numeric value has to be handled there.
				 */
				String traffic_remain_mb;
				String traffic_remain_day;
				boolean is_ubia_card;
				boolean is_flag_import;
				String card_disable_reason;
				String icc_id;
				int expire_utc;
				public boolean isPolicy_hint_use_ubia() {
					return policy_hint_use_ubia;
				}
				public boolean isLock() {
					return lock;
				}
				public boolean isPolicy_suggest_sync_traffic() {
					return policy_suggest_sync_traffic;
				}
				public String getTraffic_remain_mb() {
					return traffic_remain_mb;
				}
				public String getTraffic_remain_day() {
					return traffic_remain_day;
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
		/**
		 * Light per-device entry without card or dynamic details; pair it with InfosBean by
		 * device_uid.
		 */
		public class ItemsBean {
			String device_uid;
			long add_utc;
			int alexa_status;
			String device_name;
			int zone_id;
			GeoInfo geo_info;
			public String getDevice_uid() {
				return device_uid;
			}
			public long getAdd_utc() {
				return add_utc;
			}
			public int getAlexa_status() {
				return alexa_status;
			}
			public String getDevice_name() {
				return device_name;
			}
			public int getZone_id() {
				return zone_id;
			}
			public GeoInfo getGeo_info() {
				return geo_info;
			}
		}
		/**
		 * Carries nothing but a uid; being in this list is all the entry records.
		 */
		public class ClaimLifetimePlanItemsBean {
			String device_uid;
			public String getDevice_uid() {
				return device_uid;
			}
		}
	}
}
