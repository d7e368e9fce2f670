/*
 * Keeps Bitmaps in lists held in a static map, so every instance built with the same minKey shares
 * one list. addCache refreshes a matching entry, overwrites the highest-priority entry once the
 * list is full, or appends. getCache returns the first entry matching the HTTP or local URL and
 * records the use. removeCache recycles and drops the first match.
 */
package com.alvatia.witkey.utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapFileCache extends BaseFileCache<Bitmap> {

    /** 按Key共享的缓存列表. */
    private static Map<String, List<CacheObject<Bitmap>>> mCacheMap = null;
    /**
     * The list found under this instance's minKey; changes through it are seen by all instances
     * with that key.
     */
    private List<CacheObject<Bitmap>> mCacheKeyList = null;

    public BitmapFileCache(String minKey, int cacheLength) {
        super(minKey, cacheLength);
        if (mCacheMap == null) {
            mCacheMap = new HashMap<String, List<CacheObject<Bitmap>>>();
        }
        // The first instance for a minKey creates and registers the list; later ones reuse it.
        if (mCacheMap.get(minKey) == null) {
            mCacheKeyList = new ArrayList<CacheObject<Bitmap>>();
            mCacheMap.put(minKey, mCacheKeyList);
        } else {
            mCacheKeyList = mCacheMap.get(minKey);
        }
    }

    /**
     * 添加缓存.
     */
    public boolean addCache(Bitmap data, String httpUrl, String localUrl) {
        // An entry matches only when its bitmap hashCode equals data's and both stored URLs equal
        // the given ones; a stored null URL never matches.
        for (int i = 0; i < mCacheKeyList.size(); i++) {
            BitmapCacheObject bitmapObject = (BitmapCacheObject) mCacheKeyList
                    .get(i);
            boolean isDataEquals = false;
            boolean isHttpUrlEquals = false;
            boolean isLocalUrlEquals = false;
            isDataEquals = bitmapObject.getData().hashCode() == data.hashCode();
            if (bitmapObject.getHttpUrl() != null
                    && bitmapObject.getHttpUrl().equals(httpUrl)) {
                isHttpUrlEquals = true;
            }
            if (bitmapObject.getLocalUrl() != null
                    && bitmapObject.getLocalUrl().equals(localUrl)) {
                isLocalUrlEquals = true;
            }
            if (isDataEquals && isHttpUrlEquals && isLocalUrlEquals) {
                // A repeat add counts as a use and leaves the list size unchanged.
                bitmapObject.setLastUsedTime(System.currentTimeMillis());
                bitmapObject.setUsedCount(bitmapObject.getUsedCount() + 1);
                bitmapObject.updatePriority();
                return true;
            }
        }

        // Full list: the entry with the largest priority is overwritten; priorities [5, 9, 3]
        // replace index 1. If none exceeds 0, index 0 is replaced. Needs a length of at least 1:
        // with 0, an empty list reaches set(0, ...) and throws IndexOutOfBoundsException.
        if (mCacheKeyList.size() >= getCacheLength()) {
            long maxPiriority = 0;
            int ropeId = 0;

            for (int i = 0; i < mCacheKeyList.size(); i++) {
                CacheObject<Bitmap> iCacheObj = mCacheKeyList.get(i);
                if (iCacheObj.getPriority() > maxPiriority) {
                    maxPiriority = iCacheObj.getPriority();
                    ropeId = i;
                }
            }

            BitmapCacheObject newObj = new BitmapCacheObject();
            newObj.setData(data);
            newObj.setHttpUrl(httpUrl);
            newObj.setLocalUrl(localUrl);
            newObj.updatePriority();
            mCacheKeyList.set(ropeId, newObj);
            return true;
        }

        // Below capacity the entry is appended; every path returns true.
        BitmapCacheObject cacheObj = new BitmapCacheObject();
        cacheObj.setData(data);
        cacheObj.setHttpUrl(httpUrl);
        cacheObj.setLocalUrl(localUrl);
        mCacheKeyList.add(cacheObj);
        return true;
    }

    /**
     * 移除缓存
     */
    public boolean removeCache(String httpUrl, String localUrl) {
        // httpUrl is tested before localUrl, and a null argument skips its test. Returning right
        // after remove stops the for-each iterator from advancing over the changed list, which
        // would throw ConcurrentModificationException.
        for (CacheObject<Bitmap> cacheObj : mCacheKeyList) {
            BitmapCacheObject bitmapObject = (BitmapCacheObject) cacheObj;
            if (httpUrl != null && httpUrl.equals(bitmapObject.getHttpUrl())) {
                // The bitmap is recycled before removal, so a Bitmap taken earlier from this entry
                // must not be drawn afterwards.
                bitmapObject.getData().recycle();
                mCacheKeyList.remove(cacheObj);
                return true;
            } else if (localUrl != null
                    && localUrl.equals(bitmapObject.getLocalUrl())) {
                bitmapObject.getData().recycle();
                mCacheKeyList.remove(cacheObj);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取缓存
     */
    public CacheObject<Bitmap> getCache(String httpUrl, String localUrl) {
        // Same match order as removeCache; a hit records its use and priority and is returned, no
        // match gives null.
        for (CacheObject<Bitmap> cacheObj : mCacheKeyList) {
            BitmapCacheObject bitmapObject = (BitmapCacheObject) cacheObj;
            if (httpUrl != null && httpUrl.equals(bitmapObject.getHttpUrl())) {
                bitmapObject.setUsedCount(bitmapObject.getUsedCount() + 1);
                bitmapObject.setLastUsedTime(System.currentTimeMillis());
                bitmapObject.updatePriority();
                return bitmapObject;
            } else if (localUrl != null
                    && localUrl.equals(bitmapObject.getLocalUrl())) {
                bitmapObject.setUsedCount(bitmapObject.getUsedCount() + 1);
                bitmapObject.setLastUsedTime(System.currentTimeMillis());
                bitmapObject.updatePriority();
                return bitmapObject;
            }
        }
        return null;
    }

}
