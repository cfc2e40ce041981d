/*
 * Request fields go out through setters only; the inner Result hands back a date string and a days
 * array.
 */
package cn.sylato.bean.json;

/**
 * Body and reply (nested) of ApiClient.getCalendarEvent.
 */
public class CalendarJsonBean {
	String token;
	String date;
	String device_uid;
	/**
	 * An int here, whereas DeviceEditBean carries time_diff as a String.
	 */
	int time_diff;
	public void setToken(String token) {
		this.token = token;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public void setDevice_uid(String device_uid) {
		this.device_uid = device_uid;
	}
	public void setTime_diff(int time_diff) {
		this.time_diff = time_diff;
	}
	public class Result {
		Result.Data data;
		public Result.Data getData() {
			return data;
		}
		public class Data {
			String date;
			/**
			 * Null, not an empty array, when the reply has no days key.
			 */
			String[] days;
			public String getDate() {
				return date;
			}
			public String[] getDays() {
				return days;
			}
		}
	}
}
