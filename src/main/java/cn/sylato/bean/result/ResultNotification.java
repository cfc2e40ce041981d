/*
 * Reply made of two string lists: the notification items and the event ids of shares.
 */
package cn.sylato.bean.result;

import java.util.List;

/**
 * Body and reply (nested) of ApiClient.getNotifications.
 */
public class ResultNotification {
	List<String> items;
	List<String> share_event_ids;
	public List<String> getItems() {
		return items;
	}
	public List<String> getShare_event_ids() {
		return share_event_ids;
	}
}
