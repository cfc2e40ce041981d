/*
 * Nests a dynamic-info query one level deeper than a flat body: the outer object holds only a
 * ReqGetDynamicInfoBean with the uids and four want_* flags. The reply Resp nests data, which
 * splits into a dynamic-info part and a notification part. The dynamic-info part lists per-device
 * states covering battery, signal, online state, expiry, activity and traffic. Callers build the
 * inner request, attach it with setReq_get_dynamic_info, and read replies by walking getData and
 * then one of the two reply getters.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getDynamicInfo.
 */
public class DynamicJsonBeanV2 {
	ReqGetDynamicInfoBean req_get_dynamic_info;
	public void setReq_get_dynamic_info(ReqGetDynamicInfoBean req_get_dynamic_info) {
		this.req_get_dynamic_info = req_get_dynamic_info;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			Resp.DataBean.ReplyGetDynamicInfoBean reply_get_dynamic_info;
			Resp.DataBean.ReplyGetNotificationBean reply_get_notification;
			public Resp.DataBean.ReplyGetDynamicInfoBean getReply_get_dynamic_info() {
				return reply_get_dynamic_info;
			}
			public Resp.DataBean.ReplyGetNotificationBean getReply_get_notification() {
				return reply_get_notification;
			}
			public class ReplyGetDynamicInfoBean {
				List<Resp.DataBean.ReplyGetDynamicInfoBean.DynamicStatesBean> dynamic_states;
				public List<Resp.DataBean.ReplyGetDynamicInfoBean.DynamicStatesBean> getDynamic_states() {
					return dynamic_states;
				}
				public class DynamicStatesBean {
					String device_uid;
					int battery;
					String online_state;
					int signal;
					boolean battery_flag;
					int expire_utc;
					int latest_active_utc;
					int traffic_remain;
					int traffic_end;
					/**
					 * Boxed Boolean, unlike every other flag here, so it can hold null where the
					 * primitive fields cannot; unboxing a null into a plain boolean throws
					 * NullPointerException.
					 */
					Boolean is_freq_pir;
					public String getDevice_uid() {
						return device_uid;
					}
					public int getBattery() {
						return battery;
					}
					public String getOnline_state() {
						return online_state;
					}
					public int getSignal() {
						return signal;
					}
					public boolean isBattery_flag() {
						return battery_flag;
					}
					public int getExpire_utc() {
						return expire_utc;
					}
					public int getLatest_active_utc() {
						return latest_active_utc;
					}
					public int getTraffic_remain() {
						return traffic_remain;
					}
					public int getTraffic_end() {
						return traffic_end;
					}
					public Boolean getIs_freq_pir() {
						return is_freq_pir;
					}
				}
			}
			public class ReplyGetNotificationBean {
				List<String> items;
				List<String> share_event_ids;
				public List<String> getItems() {
					return items;
				}
				public List<String> getShare_event_ids() {
					return share_event_ids;
				}
			}
		}
	}
	/**
	 * Non-static inner class, so it can only be created through an outer instance, e.g. bean.new
	 * ReqGetDynamicInfoBean(), and keeps a hidden reference to that instance.
	 */
	public class ReqGetDynamicInfoBean {
		List<String> uids;
		/**
		 * Each want_* flag left unset stays false.
		 */
		boolean want_app_config;
		boolean want_flow_info;
		boolean want_ticket_new_reply;
		boolean want_battery_and_signal;
		public void setUids(List<String> uids) {
			this.uids = uids;
		}
		public void setWant_app_config(boolean want_app_config) {
			this.want_app_config = want_app_config;
		}
		public void setWant_flow_info(boolean want_flow_info) {
			this.want_flow_info = want_flow_info;
		}
		public void setWant_ticket_new_reply(boolean want_ticket_new_reply) {
			this.want_ticket_new_reply = want_ticket_new_reply;
		}
		public void setWant_battery_and_signal(boolean want_battery_and_signal) {
			this.want_battery_and_signal = want_battery_and_signal;
		}
	}
}
