/*
 * Keeps one process-wide registry that maps names to ExpiringMemoryCache instances and fans
 * operations out to them. findResult asks each cache in turn and returns the first non-null
 * CacheResult. store writes the same entry into every cache, and configureAll or configure push a
 * CacheConfig into all caches or into one. CacheKey pairs a string key with a tag object. register
 * and getCache synchronize on the registry, and findResult copies the cache list under that same
 * lock.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 缓存管理中心
 */
public class CacheRegistry {

    /**
     * 单例变量.
     */
    private static volatile CacheRegistry instance;
    /**
     * key: 缓存名称; value: 对应的缓存.
     */
    private HashMap<String, ExpiringMemoryCache> cacheMap = new HashMap<String, ExpiringMemoryCache>();

    /**
     * 获取对象.
     */
    public static CacheRegistry getInstance() {
        // Double-checked locking. The field is volatile, so a thread that sees it non-null also
        // sees the fully built registry.
        if (instance == null) {
            synchronized (CacheRegistry.class) {
                if (instance == null) {
                    instance = new CacheRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 在所有缓存中查找目标数据.
     *
     */
    public final CacheResult findResult(CacheKey target) {
        if (target == null) {
            return null;
        }
        // The caches are copied under the lock, since getValue may wait for another loader.
        ArrayList<ExpiringMemoryCache> caches;
        synchronized (this) {
            caches = new ArrayList<ExpiringMemoryCache>(cacheMap.values());
        }
        // HashMap iteration order decides which cache answers first. The first non-null result
        // wins, and null means no cache returned one.
        for (ExpiringMemoryCache cache : caches) {
            if (cache == null) {
                continue;
            }

            CacheResult result = cache.getValue(target);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    /**
     * 按名称获取缓存.
     *
     */
    public final synchronized ExpiringMemoryCache getCache(String cacheName) {
        return cacheMap.get(cacheName);
    }

    /**
     * 设置所有缓存策略.
     *
     */
    public final void configureAll(CacheConfig Config) {

        if (Config == null) {
            return;
        }
        // A null config is ignored, and null slots, which register accepts, are skipped.
        for (ExpiringMemoryCache cache : cacheMap.values()) {
            if (cache == null) {
                continue;
            }
            cache.applyConfig(Config);
        }

    }

    /**
     * 存入数据到缓存中.
     *
     */
    public final void store(CacheKey key, Object value) {

        // The same key and value go to every registered cache.
        for (ExpiringMemoryCache mCache : cacheMap.values()) {
            if (mCache == null) {
                continue;
            }
            mCache.putValue(key, value);
        }

    }

    /**
     * 设置指定缓存策略.
     *
     */
    public final void configure(String cacheName, CacheConfig Config) {
        if (cacheName == null || Config == null) {
            return;
        }
        // An unknown name does nothing.
        ExpiringMemoryCache cache = cacheMap.get(cacheName);
        if (cache != null) {
            cache.applyConfig(Config);
        }
    }

    /**
     * 注册缓存.
     */
    public final synchronized void register(String cacheName
            , ExpiringMemoryCache cache) {

        // Registering a name that already exists replaces the earlier cache.
        cacheMap.put(cacheName, cache);
    }

    /**
     * 判断是否有缓存与目标匹配.
     */
    public final boolean contains(CacheKey target) {
        if (target == null) {
            return false;
        }


        for (ExpiringMemoryCache cache : cacheMap.values()) {

            if (cache == null) {
                continue;
            }
            // Matching uses each cache's matchesKeywords, not the getValue lookup that findResult
            // uses.
            if (cache.matchesKeywords(target)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 缓存对象.
     *
     */
    static final class CacheKey {
        /**
         * 缓存对象的key.
         */
        String key;
        /**
         * 缓存对象附属的key.
         */
        Object tag;

        @Override
        public boolean equals(Object o) {
            // key is compared with equals and tag by identity. Two keys with equal but distinct
            // tag objects are therefore unequal.
            boolean equals = false;
            if (this == o) {
                equals = true;
            } else if (o != null && CacheKey.class == o.getClass()) {
                final CacheKey cacheKey = (CacheKey)o;
                if (key == null) {
                    equals = cacheKey.key == null && this.tag == cacheKey.tag;
                } else {
                    equals = key.equals(cacheKey.key) && this.tag == cacheKey.tag;
                }
            }
            return equals;
        }

        @Override
        public int hashCode() {

            int strHashCode = (key == null) ? 0 : key.hashCode();

            // With key null and tag null, the hash is 31 * 31 = 961. Identical tags share one
            // hashCode, so equal keys hash alike.
            return 31 * (31 + strHashCode) + ((tag != null) ? tag.hashCode() : 0);
        }
    }

    /**
     * 缓存策略.
     *
     */
    static final class CacheConfig {
        private boolean enabled = true;     // 是否缓存下载
        /**
         * The default time limit is 24 * 3600 = 86400. maxCount defaults to 10 and ratio to 0.
         */
        private long ttl = 24L * 3600L;     // 时间限制
        private int maxCount = 10;          // 数量限制
        private double ratio = 0;          // 同类型的数据的比例

        public final void setRatio(double mRatio) {
            ratio = mRatio;
        }

        public final void setMaxCount(int mMaxCount) {
            maxCount = mMaxCount;
        }

        public final void setTtl(long mTTL) {
            ttl = mTTL;
        }

        public final void setEnabled(boolean mEnabled) {
            enabled = mEnabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

        public final long getTtl() {
            return ttl;
        }

        public final int getMaxCount() {
            return maxCount;
        }

        public final double getRatio() {
            return ratio;
        }
    }

    /**
     * 缓存查询结果.
     *
     */
    static final class CacheResult {
        /**
         * 查询指定的缓存目标对象.
         */
        Object value;
        /**
         * 附带的标志.
         */
        boolean flag;

        /**
         * Plain pair of the found value and its flag.
         */
        public CacheResult(Object mValue, boolean mFlag) {
            value = mValue;
            flag = mFlag;
        }
    }
}
