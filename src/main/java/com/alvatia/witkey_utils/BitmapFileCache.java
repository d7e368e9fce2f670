/*
 * Keeps bitmaps in lists that are shared process-wide by cache code, each entry tagged with a
 * remote path and a local path. addCache does one of three things: it refreshes the usage count,
 * time and priority of a matching entry, appends while below capacity, or overwrites the entry
 * with the largest priority value. getCache and removeCache pick the first entry whose remote or
 * local path matches. Instances built with the same cache code read and change one list.
 */
package com.alvatia.witkey_utils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BitmapFileCache extends BaseFileCache<Bitmap> {


    /**
     * Static, so every instance shares it; maps each cache code to its entry list, and the first
     * constructor call creates it.
     */
    private static Map<String, List<CacheObject<Bitmap>>> mCacheMap = null;

    /**
     * The list for this instance's cache code; it may be the same object that another instance
     * holds.
     */
    private List<CacheObject<Bitmap>> mCacheKeyList = null;

    public BitmapFileCache(String cacheCode, int lengthSize) {
        super(cacheCode, lengthSize);

        if(mCacheMap == null) {
            mCacheMap = new HashMap<>();
        }

        // A known code reuses its list, so entries outlive the instance; a new code gets an empty
        // list registered under it.
        if(mCacheMap.get(cacheCode) == null) {
            mCacheKeyList = new ArrayList<>();
            mCacheMap.put(cacheCode, mCacheKeyList);
        }else {
            mCacheKeyList = mCacheMap.get(cacheCode);
        }

    }

    @Override
    public boolean addCache(Bitmap data, String httpPath, String localPath) {
        boolean isExist = false;
        for(int i = 0; i < mCacheKeyList.size(); i ++) {
            BitmapCacheObject cacheObject = (BitmapCacheObject) mCacheKeyList.get(i);
            // An entry matches only when the bitmap hash codes agree and both stored paths are
            // non-null and equal to the given ones; a null path never matches, so adding with a
            // null path always inserts.
            boolean isDataEq = cacheObject.getData().hashCode() == data.hashCode();
            boolean isHttpUrlEq = cacheObject.getHttpUrl() != null ? cacheObject.getHttpUrl().equals(httpPath) : false;
            boolean isLocalUrlEq = cacheObject.getLocalUrl() != null ? cacheObject.getLocalUrl().equals(localPath) : false;
            if(isDataEq && isHttpUrlEq && isLocalUrlEq) {
                isExist = true;
                cacheObject.setLastUsedTime(System.currentTimeMillis());
                cacheObject.setUsedCount(cacheObject.getUsedCount() + 1);
                cacheObject.updatePriority();
                break;
            }
        }


        if(!isExist) {
            // Below capacity the entry is appended without updatePriority, unlike on the
            // replacement path.
            if(mCacheKeyList.size() < this.getCacheLength()) {
                BitmapCacheObject cacheObject = new BitmapCacheObject();
                cacheObject.setData(data);
                cacheObject.setHttpUrl(httpPath);
                cacheObject.setLocalUrl(localPath);
                mCacheKeyList.add(cacheObject);
            }else {
                // Eviction takes the first index with the largest getPriority strictly above zero;
                // if none is above zero, index 0 is overwritten. Example: priorities 0, 5, 3
                // replace index 1.
                int lastI = 0;
                long lastPriority = 0;
                for(int i = 0; i < mCacheKeyList.size(); i ++) {
                    CacheObject<Bitmap> cacheObject = mCacheKeyList.get(i);
                    if(cacheObject.getPriority() > lastPriority) {
                        lastPriority = cacheObject.getPriority();
                        lastI = i;
                    }
                }

                BitmapCacheObject cacheObject = new BitmapCacheObject();
                cacheObject.setData(data);
                cacheObject.setHttpUrl(httpPath);
                cacheObject.setLocalUrl(localPath);
                cacheObject.updatePriority();
                // The slot is overwritten in place, so the list size stays at capacity.
                mCacheKeyList.set(lastI, cacheObject);


            }
        }

        return true;
    }

    @Override
    public boolean removeCache(String httpPath, String localPath) {
        for(CacheObject<Bitmap> cacheObject: mCacheKeyList) {
            BitmapCacheObject bitmapCacheObject = (BitmapCacheObject) cacheObject;
            // Within each entry the remote path is tested first, then the local path; the first
            // matching entry in list order is removed.
            if((httpPath != null && httpPath.equals(bitmapCacheObject.getHttpUrl()))) {
                // The bitmap is recycled before removal, so callers still holding it from getCache
                // must not draw it afterwards.
                bitmapCacheObject.getData().recycle();
                mCacheKeyList.remove(cacheObject);
                // Returning right after remove stops the for-each loop from stepping over the
                // changed list, where its iterator could throw ConcurrentModificationException.
                return true;
            }

            if((localPath != null && localPath.equals(bitmapCacheObject.getLocalUrl()))) {
                bitmapCacheObject.getData().recycle();
                mCacheKeyList.remove(cacheObject);
                return true;
            }
        }
        return false;
    }

    @Override
    public CacheObject<Bitmap> getCache(String httpPath, String localPath) {

        for(CacheObject<Bitmap> cacheObject: mCacheKeyList) {
            BitmapCacheObject bitmapCacheObject = (BitmapCacheObject) cacheObject;
            if((httpPath != null && httpPath.equals(bitmapCacheObject.getHttpUrl()))) {
                // A hit counts as a use: count, time and priority are refreshed before the entry
                // is returned; null means no path matched.
                bitmapCacheObject.setUsedCount(bitmapCacheObject.getUsedCount() + 1);
                bitmapCacheObject.setLastUsedTime(System.currentTimeMillis());
                bitmapCacheObject.updatePriority();
                return bitmapCacheObject;
            }

            if((localPath != null && localPath.equals(bitmapCacheObject.getLocalUrl()))) {
                bitmapCacheObject.setUsedCount(bitmapCacheObject.getUsedCount() + 1);
                bitmapCacheObject.setLastUsedTime(System.currentTimeMillis());
                bitmapCacheObject.updatePriority();
                return bitmapCacheObject;
            }
        }
        return null;
    }



}
