/*
 * Caches values in memory under CacheKey, but only for keys whose key string contains one of the
 * keywords. Age is tracked for the whole cache, not per entry: once maxAgeSeconds have passed
 * since the last reset, every entry is dropped together. The cache is also capped at maxSize by
 * evicting the earliest-inserted key. On a miss, getValue marks the key as pending, so other
 * callers asking for the same key block until putValue stores it. A caller that receives a non-hit
 * result for a key it just marked should therefore call putValue for that key. Otherwise the other
 * waiters keep looping until they are interrupted.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

class ExpiringMemoryCache {
	private final LinkedHashMap<CacheRegistry.CacheKey, Object> cache;
	private final Object cacheLock;
	private ArrayList<String> keywords;
	private long lastResetTime;
	private long maxAgeSeconds;
	private boolean enabled;
	private final LinkedHashMap<CacheRegistry.CacheKey, Object> pendingMap;
	private final Object pendingLock;
	private int maxSize;

	/**
	 * Defaults are enabled, a maximum age of 86400 seconds (one day) and 10 entries; setKeywords
	 * keeps the non-null keywords and starts the age clock.
	 */
	public ExpiringMemoryCache(String... keyword) {
		enabled = true;
		maxAgeSeconds = 86400L;
		maxSize = 10;
		lastResetTime = 0L;
		cache = new LinkedHashMap<CacheRegistry.CacheKey, Object>();
		cacheLock = new Object();
		pendingMap = new LinkedHashMap<CacheRegistry.CacheKey, Object>();
		pendingLock = new Object();
		keywords = new ArrayList<String>();
		setKeywords(keyword);
	}

	/**
	 * LinkedHashMap iterates in insertion order, so the first non-null key is the earliest stored.
	 * With maxSize 10 and 10 entries, storing another entry first removes that key; a maxSize of
	 * zero or below evicts from any non-empty cache.
	 */
	private void evictIfFull() {
		int size = this.cache.size();
		if (size > 0 && size >= this.maxSize) {
			CacheRegistry.CacheKey oldest = null;
			Iterator<CacheRegistry.CacheKey> iterator = this.cache.keySet().iterator();

			do {
				if (!iterator.hasNext()) {
					break;
				}

				CacheRegistry.CacheKey key = iterator.next();
				if (key != null) {
					oldest = key;
					break;
				}
			} while (oldest == null);

			this.removeEntry(this.cache, oldest);
		}

	}

	private void setKeywords(String... keyword) {
		this.lastResetTime = System.currentTimeMillis();
		this.cache.clear();
		this.keywords.clear();

		for (String s : keyword) {
			if (s != null) {
				this.keywords.add(s);
			}
		}

	}

	private void clearIfExpired() {
		long now = System.currentTimeMillis();
		// Integer division truncates, so with a limit of 86400 seconds the cache clears only once
		// 86401 whole seconds have elapsed; the reset then restarts the clock.
		long elapsedSeconds = (now - this.lastResetTime) / 1000L;
		if (elapsedSeconds > this.maxAgeSeconds) {
			this.cache.clear();
			this.lastResetTime = now;
		}

	}

	/**
	 * Eviction runs before the expiry check, so a cache that is due to be cleared still loses its
	 * oldest entry first.
	 */
	private void storeValue(CacheRegistry.CacheKey cacheKey, Object cacheValue) {
		synchronized (this.cacheLock) {
			this.evictIfFull();
			this.clearIfExpired();
			this.cache.put(cacheKey, cacheValue);
		}

	}

	/**
	 * Takes cacheLock while getValue may already hold pendingLock; cacheLock is never held while
	 * pendingLock is taken, which keeps the lock order one-way.
	 */
	private boolean cacheHas(CacheRegistry.CacheKey key) {
		synchronized (this.cacheLock) {
			return hasEntry(this.cache, key);
		}
	}

	/**
	 * Returns null when the cache is disabled, the key is null or the key matches no keyword; a
	 * stored value comes back flagged true, and every other path returns whatever is stored once
	 * waiting ends, flagged false.
	 */
	public final CacheRegistry.CacheResult getValue(CacheRegistry.CacheKey cacheKey) {
		if (enabled && cacheKey != null) {
			if (!this.matchesKeywords(cacheKey)) {
				return null;
			} else {
				synchronized (cacheLock) {
					clearIfExpired();
					if (hasEntry(cache, cacheKey)) {
						return new CacheRegistry.CacheResult(getEntry(cache, cacheKey), true);
					}
				}

				synchronized (pendingLock) {
					if (hasEntry(pendingMap, cacheKey)) {
						// another caller is loading this key; wait until it is stored or released
						while (!cacheHas(cacheKey) && hasEntry(pendingMap, cacheKey)) {
							try {
								// notify wakes only one waiter, so the timeout lets the others
								// recheck. Interrupts are printed, the flag is restored and waiting ends.
								pendingLock.wait(1000L);
							} catch (InterruptedException e) {
								e.printStackTrace();
								Thread.currentThread().interrupt();
								break;
							}
						}
					} else {
						// Only key presence matters in pendingMap, so the stored value is null.
						pendingMap.put(cacheKey, null);
					}
				}
				// The value can still be null here, for example after an interrupt or for the
				// caller that has just marked the key pending.
				synchronized (cacheLock) {
					return new CacheRegistry.CacheResult(getEntry(cache, cacheKey), false);
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * A null config leaves every setting as it is; a lower maxCount removes at most one entry per
	 * later store instead of trimming at once.
	 */
	public void applyConfig(CacheRegistry.CacheConfig cacheConfig) {
		if (cacheConfig != null) {
			this.enabled = cacheConfig.isEnabled();
			this.maxAgeSeconds = cacheConfig.getTtl();
			this.maxSize = cacheConfig.getMaxCount();
		}

	}

	public final void putValue(CacheRegistry.CacheKey cacheKey, Object cachedValue) {
		if (enabled && cacheKey != null) {
			if (!this.matchesKeywords(cacheKey)) {
				return;
			}

			// The value is stored before the pending marker is released, so a woken waiter's
			// cacheHas check already sees it.
			this.storeValue(cacheKey, cachedValue);
			synchronized (this.pendingLock) {
				removeEntry(this.pendingMap, cacheKey);
				this.pendingLock.notify();
			}

		}
	}

	protected boolean hasEntry(LinkedHashMap<CacheRegistry.CacheKey, Object> grp, CacheRegistry.CacheKey key) {
		return grp != null && key != null && grp.containsKey(key);
	}

	protected Object getEntry(LinkedHashMap<CacheRegistry.CacheKey, Object> group, CacheRegistry.CacheKey key) {
		return group != null && key != null ? group.get(key) : null;
	}

	/**
	 * Matching is by substring: the keyword "user" matches the key "user_profile". With no
	 * keywords every key is rejected.
	 */
	public final boolean matchesKeywords(CacheRegistry.CacheKey cacheKey) {
		if (cacheKey != null && cacheKey.key != null) {
			for (String s : this.keywords) {
				if (s != null && cacheKey.key.contains(s)) {
					return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}

	protected Object removeEntry(LinkedHashMap<CacheRegistry.CacheKey, Object> grp, CacheRegistry.CacheKey key) {
		return grp != null && key != null ? grp.remove(key) : null;
	}

}
