/*
 * Abstract base for caches keyed by a remote path and a local path. Subclasses implement lookup,
 * insert and removal, and bound their size with the capacity given to the constructor, read back
 * through getCacheLength.
 */
package com.alvatia.witkey_utils;

public abstract class BaseFileCache<V> {
    private int saveTime = 0;//保存时间
    private int cacheLength = 0;//缓存长度
    /**
     *
     * @param cacheCode 缓存码 建议规则: 项目包名+长度+类型
     * @param cacheSize 缓存长度
     */
    public BaseFileCache(String cacheCode, int cacheSize) {
        this.cacheLength = cacheSize;
    }

    public int getCacheLength() {
        return cacheLength;
    }
    public abstract CacheObject<V> getCache(String httpPath, String localPath);
    public abstract boolean removeCache(String httpPath, String localPath);
    public abstract boolean addCache(V data, String httpPath, String localPath);



}
