package com.elvotec.topay.utils;

import io.reactivex.Flowable;

/**
 * 带时效的请求缓存：lifetime 毫秒内的订阅共享同一次请求的结果，过期后再次订阅 source。
 * One instance is kept per URL (CommonModel.Network.getEthInfo) and is used from io threads, so
 * every access to the cached stream is synchronized.
 */
public class TimeCache<T> {

    private final Flowable<T> mSource;
    private final long mLifetime;

    private Flowable<T> mCache;
    private long mCacheTime;

    public TimeCache(Flowable<T> source, long lifetimeMillis) {
        this.mSource = source;
        this.mLifetime = lifetimeMillis;
    }

    /**
     * Within the lifetime the same cached stream is returned, so all subscribers share one request
     * and its replayed result. A failed request is not kept: the next call fetches again.
     */
    public synchronized Flowable<T> getFlowable() {
        long now = System.currentTimeMillis();
        if (mCache == null || now - mCacheTime > mLifetime) {
            final Object[] self = new Object[1];
            Flowable<T> cache = mSource
                    .doOnError(t -> invalidate(self[0]))
                    .cache();
            self[0] = cache;
            mCache = cache;
            mCacheTime = now;
        }
        return mCache;
    }

    private synchronized void invalidate(Object cache) {
        if (mCache == cache) {
            mCache = null;
        }
    }
}
