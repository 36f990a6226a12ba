package com.solmera.fiveline.znet;

import com.lzy.okgo.cache.CacheMode;

/**
 * 网络请求配置类
 */

public class RequestConfig {
    /**
     * Defaults are cache time 0, three retries and no caching. The setters return this, so calls
     * can be chained.
     */
    private long cacheTime = 0L;
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    /**
     * HttpRequests applies all three values together, or none of them when no config is given.
     */
    public RequestConfig() {
    }

    public long getCacheTime() {
        return cacheTime;
    }

    /**
     * 设置请求重试次数
     *
     * @param retryCount 请求重试次数
     * @return RequestConfig
     */
    public RequestConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /**
     * 设置缓存时间
     *
     * @param cacheTime 缓存时间
     * @return RequestConfig
     */
    public RequestConfig setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /**
     * 设置缓存方式
     *
     * @param cacheMode 缓存方式
     * @return RequestConfig
     */
    public RequestConfig setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /**
     * 请求重试次数
     *
     * @return 重试次数
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 请求缓存方式
     *
     * @return 缓存方式
     */
    public CacheMode getCacheMode() {
        return cacheMode;
    }
}
