/*
 * Detailed notifications. Each item wraps a share detail (share id, device name, sender account)
 * and a validity flag.
 */
package cn.sylato.bean.result;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getNotificationDetail.
 */
public class ResultNotificationDetail {
	List<NotificationItem> items;
	public List<NotificationItem> getItems() {
		return items;
	}
	public class NotificationItem {
		NotificationItem.ShareDetailBean share_detail;
		boolean is_valid;
		public NotificationItem.ShareDetailBean getShare_detail() {
			return share_detail;
		}
		/**
		 * Named getIs_valid, not isIs_valid as other boolean getters in these beans are, so code
		 * that looks getters up by name must use this form.
		 */
		public boolean getIs_valid() {
			return is_valid;
		}
		public class ShareDetailBean {
			String share_id;
			String device_name;
			String from_account;
			public String getShare_id() {
				return share_id;
			}
			public String getDevice_name() {
				return device_name;
			}
			public String getFrom_account() {
				return from_account;
			}
		}
	}
}
