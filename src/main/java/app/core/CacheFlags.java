package app.core;

/**
 * 缓存与日志标志
 *
 */
public final class CacheFlags {

    /** 日志开关。 */
    public static boolean loggingEnabled = false;

    /** 缓存开关（默认启用）。 */
    public static boolean cacheEnabled = true;
}
