/*
 * Acknowledges received pushes: the outer object holds a mobile info string and a list of ListBean
 * records. Each record names a device uid, event time, type, channel, account and uuid, and has
 * both getters and setters.
 */
package cn.sylato.bean.json;

import java.util.List;

/**
 * Body and reply (nested) of OamClient.pushAck.
 */
public class OamPushAckBean {
	String mobile_info;
	List<ListBean> list;
	public void setMobile_info(String mobile_info) {
		this.mobile_info = mobile_info;
	}
	public void setList(List<ListBean> list) {
		this.list = list;
	}
	/**
	 * Non-static inner class, so records are created through an outer instance, e.g. ack.new
	 * ListBean().
	 */
	public class ListBean {
		String device_uid;
		int event_time;
		String type;
		int channel;
		String account;
		String uuid;
		public String getDevice_uid() {
			return device_uid;
		}
		public void setDevice_uid(String device_uid) {
			this.device_uid = device_uid;
		}
		public int getEvent_time() {
			return event_time;
		}
		public void setEvent_time(int event_time) {
			this.event_time = event_time;
		}
		public String getType() {
			return type;
		}
		public void setType(String type) {
			this.type = type;
		}
		public int getChannel() {
			return channel;
		}
		public void setChannel(int channel) {
			this.channel = channel;
		}
		public String getAccount() {
			return account;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public String getUuid() {
			return uuid;
		}
		public void setUuid(String uuid) {
			this.uuid = uuid;
		}
	}
}
