/*
 * Sends a list of preset-snapshot items, each naming a device uid, snapshot name, preset index,
 * bucket and cloud provider. It reads back, through Resp and data, a list of snapshots with url,
 * bucket and cloud provider.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.confirmPresetSnap, ApiClient.deletePresetSnap,
 * ApiClient.putPresetSnap.
 */
public class PtzSnapUploadJson {
	List<ItemsBean> items;
	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}
	/**
	 * Static nested, so items can be made with a plain new and collected for setItems.
	 */
	public static class ItemsBean {
		String device_uid;
		String name;
		int ptz_index;
		String bucket;
		String cloud_provider;
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setPtz_index(int ptz_index) {
			this.ptz_index = ptz_index;
		}
		public void setBucket(String bucket) {
			this.bucket = bucket;
		}
		public void setCloud_provider(String cloud_provider) {
			this.cloud_provider = cloud_provider;
		}
	}
	public class Resp {
		Resp.DataBean data;
		public Resp.DataBean getData() {
			return data;
		}
		public class DataBean {
			List<Resp.DataBean.PtzSnapsBean> ptz_snaps;
			public List<Resp.DataBean.PtzSnapsBean> getPtz_snaps() {
				return ptz_snaps;
			}
			/**
			 * Carries no ptz_index, unlike the PtzSnapsBean of PtzSnapDownloadJson.
			 */
			public class PtzSnapsBean {
				String snap_url;
				String bucket;
				String cloud_provider;
				public String getSnap_url() {
					return snap_url;
				}
				public String getBucket() {
					return bucket;
				}
				public String getCloud_provider() {
					return cloud_provider;
				}
			}
		}
	}
}
