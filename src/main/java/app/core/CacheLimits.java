package app.core;

/**
 * 缓存限制配置接口
 * 
 */
public interface CacheLimits {
    
    /**
     * 获取最大缓存大小
     * @return 最大缓存大小
     */
    long getMaxSize();
    
    /**
     * 获取最大缓存数量
     * @return 最大缓存对象数量
     */
    int getMaxCount();
}
