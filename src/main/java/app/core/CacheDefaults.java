package app.core;

/**
 * 缓存默认配置。
 *
 */
public final class CacheDefaults {

    /** 是否使用磁盘缓存。 */
    public static boolean useDiskCache = true;

    /** 是否使用内存缓存。 */
    public static boolean useMemoryCache = true;

    /** 最大TTL（毫秒）。 */
    public static long maxTtl = 24 * 60 * 60 * 1000L;

    /** 默认TTL（毫秒）。 */
    public static long defaultTtl = 24 * 60 * 60 * 1000L;
}
