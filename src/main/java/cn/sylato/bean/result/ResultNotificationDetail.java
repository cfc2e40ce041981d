package cn.sylato.bean.result;

import java.util.List;

public class ResultNotificationDetail {
	List<NotificationItem> items;
	public List<NotificationItem> getItems() {
		return items;
	}
	public class NotificationItem {
		String share_detail;
		boolean is_valid;
		public String getShare_detail() {
			return share_detail;
		}
		public boolean getIs_valid() {
			return is_valid;
		}
	}
}
