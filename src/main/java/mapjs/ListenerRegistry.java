/*
 * Keeps, per int key, a deduplicated listener list plus one current value, in a concurrent map of
 * Buckets. MapJsBridge keys by a listener class's hashCode. Every method swallows any Throwable.
 */
package mapjs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {
	private ConcurrentHashMap<Integer, Bucket> listenerMap = new ConcurrentHashMap<Integer, Bucket>();
	/**
	 * Raw generic; value is the single entry last given to setItem, and that entry is also kept in
	 * items.
	 */
	private class Bucket<T> {
		public Bucket() {}
		public List<T> items = Collections.synchronizedList(new ArrayList<T>());
		public T value = null;
	}

	public <T> void addListener(Integer key, T value) {
		if (value != null && listenerMap != null) {
			try {
				Bucket clist = listenerMap.get(key);
				if (clist == null) {
					clist = new Bucket();
					// If two first adds race, the loser drops its new Bucket and uses the one
					// already stored.
					Bucket prev = listenerMap.putIfAbsent(key, clist);
					if (prev != null) clist = prev;
				}
				synchronized (clist.items) {
					// contains uses equals, so adding an equal listener twice keeps one entry.
					if (clist.items != null && !clist.items.contains(value)) {
						clist.items.add(value);
					}
				}
			} catch (Throwable _t) {
				// leave blank
			}
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getListeners(int key) {
		try {
			Bucket clist = listenerMap.get(key);
			if (clist != null) {
				// Returns the live synchronized list, not a copy, so callers lock it while
				// iterating. Null means nothing was ever stored under the key.
				return clist.items;
			}
		} catch (Throwable _t) {
			// leave blank
		}

		return null;
	}

	public <T> void removeListener(Integer key, T value) {
		if (value != null && listenerMap != null) {
			try {
				if (listenerMap.containsKey(key)) {
					Bucket clist = listenerMap.get(key);
					if (clist != null) {
						if (clist.items != null && clist.items.contains(value)) {
							clist.items.remove(value);
						}
					}
				}
			} catch (Throwable _t) {
				// leave blank
			}
		}
	}
	/**
	 * 单值写入
	 * @param key
	 * @param value
	 */
	public <T> void setItem(int key, T value) {
		if (listenerMap == null) return;
		try {
			Bucket clist = listenerMap.get(key);
			if (clist == null) {
				clist = new Bucket();
				Bucket prev = listenerMap.putIfAbsent(key, clist);
				if (prev != null) clist = prev;
			}
			// Compared by reference. On the first call value is null and removeListener ignores
			// null, so only the add runs. Setting B after A removes A and adds B.
			if (clist.value != value) {
				removeListener(key, clist.value);
				clist.value = value;
				addListener(key, value);
			}
		} catch (Throwable _t) {
			// leave blank
		}
	}
}
