/*
 * Holds decoded entities in a process-wide LRU cache. Its byte budget is fixed once at class load
 * from the free heap, and each entry is weighted by its bitmap's size. save stores an entity under
 * a key. getCacheMirrorEntity returns it only while that key still equals one of the entity's two
 * cache keys.
 */
package com.telnoren.framework.paintingmirror;

import android.os.Build;
import android.support.v4.util.LruCache;

class CachePool {
    private static LruCache<String, MirrorEntity> cacheMap = null;
    private static CachePool instance = null;

    static {
        long maxMemsize = Runtime.getRuntime().maxMemory();
        long currentMemsize = Runtime.getRuntime().totalMemory();
        int cacheSize = 0;
        // Headroom is max heap minus currently allocated heap. Example: 256 MB max with 80 MB
        // allocated leaves 176 MB, so the budget is 50 MB; 40 MB of headroom gives 10 MB; 8 MB
        // gives 4 MB.
        if ((maxMemsize - currentMemsize) > 100 * 1024 * 1024) {
            cacheSize = 50 * 1024 * 1024;
        } else if ((maxMemsize - currentMemsize) > 10 * 1024 * 1024) {
            cacheSize = 10 * 1024 * 1024;
        } else {
            cacheSize = (int) ((maxMemsize - currentMemsize) / 2);
        }
        cacheMap = new LruCache<String, MirrorEntity>(cacheSize) {
            @Override
            protected int sizeOf(String key, MirrorEntity value) {
                // An entry with no live bitmap weighs 0 and never pushes others out.
                if (value.getBitmap() == null || value.getBitmap().isRecycled()) {
                    return 0;
                }
                // API 19 and later use getByteCount. Older versions estimate width*height*bytes
                // per pixel; for example, 100x200 ARGB_8888 gives 80000 bytes. Other configs count
                // 1 byte, and a null config throws inside the try, which leaves 1.
                if (Build.VERSION.SDK_INT >= 19) {
                    return value.getBitmap().getByteCount();
                } else {
                    int size = 1;
                    try {
                        switch (value.getBitmap().getConfig()) {
                            case RGB_565: {
                                size = 2;
                                break;
                            }
                            case ARGB_4444: {
                                size = 2;
                                break;
                            }
                            case ARGB_8888: {
                                size = 4;
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                    return value.getBitmap().getHeight() * value.getBitmap().getWidth() * size;
                }
            }
        };
    }

    private CachePool() {

    }

    public static CachePool getInstance() {
        if (null == instance) {
            synchronized (PaintingMirror.class) {
                if (null == instance) {
                    instance = new CachePool();
                }
            }
        }
        return instance;
    }

    protected void save(String key, MirrorEntity mirrorEntity) {
        MirrorEntity e = cacheMap.put(key, mirrorEntity);
    }

    protected MirrorEntity getCacheMirrorEntity(String key) {
        MirrorEntity mirrorEntity = cacheMap.get(key);
        // A hit whose entity has neither a sized key nor a 0x0 key equal to the requested key is
        // reported as a miss.
        return (mirrorEntity == null || (!mirrorEntity.getCacheKeyReally().equals(key) && !mirrorEntity.getCacheKey0x0().equals(key))) ? null : mirrorEntity;
    }
}
