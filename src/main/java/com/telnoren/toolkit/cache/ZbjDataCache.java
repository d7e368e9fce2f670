/*
 * Wraps a CacheUtils instance as one app-wide cache for serializable objects, strings and bitmaps.
 * One of the init overloads must run first; until then mCacheUtils is null and every method
 * returns false or null. The save methods check their input, hand the CacheUtils put to
 * ZbjSchedulers.subscribeOn(1001) and return true. The read and remove methods call CacheUtils
 * directly on the calling thread.
 */
package com.telnoren.toolkit.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.telnoren.toolkit.ZbjSchedulers;

import java.io.Serializable;

public class ZbjDataCache {

    private CacheUtils mCacheUtils;

    /**
     * The holder class is initialized on its first access, so the JVM's class-loading rules create
     * the single instance lazily.
     */
    public static ZbjDataCache getInstance() {
        return ZbjDataCache.ZbjDataCacheHolder.mInstance;
    }

    public static class ZbjDataCacheHolder {
        public static ZbjDataCache mInstance = new ZbjDataCache();
    }

    public void init(Context context) {
        mCacheUtils = CacheUtils.getInstance(context);
    }

    /**
     * A null or empty cachePath falls back to the same default as init(Context).
     */
    public void init(Context context, String cachePath) {
        if (TextUtils.isEmpty(cachePath))
            mCacheUtils = CacheUtils.getInstance(context);
        else
            mCacheUtils = CacheUtils.getInstance(context, cachePath);
    }

    public boolean saveModelData(final String key, final Serializable obj, final int seconds) {
        if (mCacheUtils == null || obj == null)
            return false;

        // The write is handed to ZbjSchedulers, and the true returned below only means that
        // mCacheUtils and obj passed the checks; the result of put itself is never looked at.
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable() {
                    @Override
                    public void callable() {
                        mCacheUtils.put(key, obj, seconds);
                    }
                });

        return true;
    }

    /**
     * 清除指定缓存
     *
     * @param key
     * @return
     */
    public boolean removeData(String key) {
        if (mCacheUtils == null)
            return false;

        // Unlike the save methods, removal runs on the caller's thread and returns the result from
        // CacheUtils.
        return mCacheUtils.remove(key);
    }

    /**
     * 清除所有缓存
     */
    public boolean clear() {
        if (mCacheUtils == null)
            return false;
        mCacheUtils.clear();
        return true;
    }

    public Object getModelData(String key) {
        // An empty key returns null without reaching CacheUtils; the save methods do not check the
        // key at all.
        if (mCacheUtils == null || TextUtils.isEmpty(key))
            return null;
        return mCacheUtils.getSerializable(key);
    }

    public boolean saveStringData(final String key, final String text, final int seconds) {
        // Only the text is checked for emptiness, and the key is passed to CacheUtils as given.
        if (mCacheUtils == null || TextUtils.isEmpty(text))
            return false;
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable() {
                    @Override
                    public void callable() {
                        mCacheUtils.put(key, text, seconds);
                    }
                });
        return true;
    }

    /**
     * Same as the overload above, but it uses the put(key, text) form of CacheUtils, which takes
     * no seconds value.
     */
    public boolean saveStringData(final String key, final String text) {
        if (mCacheUtils == null || TextUtils.isEmpty(text))
            return false;
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable() {
                    @Override
                    public void callable() {
                        mCacheUtils.put(key, text);
                    }
                });
        return true;
    }

    public String getStringData(String key) {
        if (mCacheUtils == null || TextUtils.isEmpty(key))
            return null;
        return mCacheUtils.getString(key);
    }

    public boolean saveBitmapData(final String key, final Bitmap bmp) {
        if (mCacheUtils == null || bmp == null)
            return false;
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable() {
                    @Override
                    public void callable() {
                        mCacheUtils.put(key, bmp);
                    }
                });
        return true;
    }

    /**
     * 存储bitmap
     *
     * @param key
     * @param bmp
     * @param seconds 存储秒
     * @return
     */
    public boolean saveBitmapData(final String key, final Bitmap bmp, final int seconds) {
        if (mCacheUtils == null || bmp == null)
            return false;
        ZbjSchedulers.subscribeOn(1001)
                .run(new ZbjSchedulers.SNullRunnable() {
                    @Override
                    public void callable() {
                        mCacheUtils.put(key, bmp, seconds);
                    }
                });
        return true;
    }

    /**
     * Returns null on an empty key or before init, and otherwise whatever CacheUtils gives back
     * for that key.
     */
    public Bitmap getBitmapgData(String key) {
        if (mCacheUtils == null || TextUtils.isEmpty(key))
            return null;
        return mCacheUtils.getBitmap(key);
    }
}
