/*
 * Carries a list of device uids out and reads back, through Resp, data, then a list of per-device
 * states, each pairing a device uid with its last-active time.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getDevicesDynamicInfo.
 */
public class DynamicJsonBean {
	List<String> uids;
	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setUids(List<String> uids) {
		this.uids = uids;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<DynamicJsonBean.Resp.DataBean.DynamicStatesBean> dynamic_states;
			public List<DynamicJsonBean.Resp.DataBean.DynamicStatesBean> getDynamic_states() {
				return dynamic_states;
			}
			public class DynamicStatesBean {
				String device_uid;
				int latest_active_utc;
				public String getDevice_uid() {
					return device_uid;
				}
				public int getLatest_active_utc() {
					return latest_active_utc;
				}
			}
		}
	}
}
