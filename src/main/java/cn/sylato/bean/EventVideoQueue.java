package cn.sylato.bean;

import java.util.LinkedList;

/**
 * First-in first-out queue of event files waiting for download.
 */
public class EventVideoQueue {
	public LinkedList<EventResult> listData = new LinkedList<>();

	public synchronized void addLast(EventResult eventResult) {
		listData.addLast(eventResult);
	}

	/**
	 * Null when the queue is empty.
	 */
	public synchronized EventResult removeHead() {
		return listData.pollFirst();
	}
}
