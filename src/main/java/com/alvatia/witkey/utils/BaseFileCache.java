/*
 * Abstract cache of values found by a remote URL or a local path; subclasses add, remove and fetch
 * entries.
 */
package com.alvatia.witkey.utils;

public abstract class BaseFileCache<V> {

    /** Cache的过期时长. */
    private int saveTime = 0;
    /** Cache最大长度. */
    private int cacheLength = 0;

    /**
     * Only length is kept here; BitmapFileCache uses minKey to pick a shared entry list.
     */
    public BaseFileCache(String minKey, int length) {
        this.cacheLength = length;
    }

    public int getCacheLength() {
        return cacheLength;
    }

    /**
     * 添加缓存.
     */
    public abstract boolean addCache(V data, String httpUrl, String localUrl);

    /**
     * 移除缓存
     */
    public abstract boolean removeCache(String httpUrl, String localUrl);

    /**
     * 获取缓存
     */
    public abstract CacheObject<V> getCache(String httpUrl, String localUrl);

}
