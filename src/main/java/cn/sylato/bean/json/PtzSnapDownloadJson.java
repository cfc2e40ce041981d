/*
 * Asks for one device's preset snapshots by uid and reads back, through Resp and data, a list
 * pairing each snapshot url with its preset index.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getPresetSnap.
 */
public class PtzSnapDownloadJson {
	String device_uid;
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean> ptz_snaps;
			public List<PtzSnapDownloadJson.Resp.DataBean.PtzSnapsBean> getPtz_snaps() {
				return ptz_snaps;
			}
			public class PtzSnapsBean {
				String snap_url;
				/**
				 * Reads 0 if never assigned.
				 */
				int ptz_index;
				public String getSnap_url() {
					return snap_url;
				}
				public int getPtz_index() {
					return ptz_index;
				}
			}
		}
	}
}
