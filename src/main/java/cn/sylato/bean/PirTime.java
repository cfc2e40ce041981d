package cn.sylato.bean;

import java.util.List;

/**
 * A time window of the PIR (motion) schedule; Task is one day of the schedule.
 */
public class PirTime {
	public int valid;
	public int startHour;
	public int startMin;
	public int endHour;
	public int endMin;
	public class Task {
		public List<PirTime> timeList;
		public byte day;
		public int valid;
		public byte num;
	}
}
