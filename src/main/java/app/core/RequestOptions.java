/*
 * Mutable holder for request settings: cache and HTTPS flags, a host list, a scheme and a user
 * agent. Each setter overwrites one field without checks, and the getters return what was last
 * set.
 */
package app.core;

/**
 * 数据请求配置。
 *
 */
public final class RequestOptions {

    /** 是否启用缓存。 */
    private boolean cacheable = false;

    /** 是否启用HTTPS。 */
    private boolean secure = false;

    /** 请求主机列表。 */
    private String[] hosts;

    /** 协议类型。 */
    private String scheme;

    /** 用户代理。 */
    private String userAgent;

    /**
     * 设置协议类型。
     *
     */
    public final void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * 设置是否启用缓存。
     *
     */
    public final void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    /**
     * 设置主机列表。
     *
     */
    public final void setHosts(String[] hosts) {
        // The array is kept as given, so the caller and getHosts share the same array.
        this.hosts = hosts;
    }

    /**
     * 获取主机列表。
     */
    public final String[] getHosts() {
        return this.hosts;
    }

    /**
     * 获取协议类型。
     *
     */
    public final String getScheme() {
        return scheme;
    }

    /**
     * 设置用户代理。
     *
     */
    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * 设置是否启用HTTPS。
     *
     */
    public final void setSecure(boolean secure) {
        this.secure = secure;
    }

    /**
     * 获取用户代理。
     */
    public final String getUserAgent() {
        return userAgent;
    }

    /**
     * Both flags are false until set.
     */
    public final boolean isCacheable() {
        return cacheable;
    }

    public final boolean isSecure() {
        return secure;
    }
}
