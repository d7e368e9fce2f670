/*
 * Loads images into ImageViews from a memory cache, then a file cache, then the network on a fixed
 * thread pool. Each view's tag holds the latest URL it asked for, so a late result only lands on a
 * view still expecting that URL. All state is static and shared by every caller; init must run
 * before downloadImage, and the Handler it creates posts finished downloads back to the thread
 * that called init. Concurrent requests for one URL start a single download, while later views
 * wait in sameMap and are served when it ends.
 */
package com.alvatia.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.alvatia.log.Log;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片缓存管理器
 * 
 */
public class ZBJImageCache
{
    private static final int THREAD_COUNT = 10;
    /**
     * The fields set in init stay null until it runs, and a second init replaces the caches, the
     * handler and the waiting map.
     */
    private static ZBJImageCache instance;
    private static ImageMemoryCache memoryCache;
    private static ImageFileCache fileCache;
    private static Handler handler;
    private static ExecutorService sExecutorService;
    /**
     * Views waiting on an in-flight URL, keyed "url|millis" so several views can wait on the same
     * URL.
     */
    private static HashMap<String, ImageView> sameMap;
    /**
     * URLs currently being fetched; access is synchronized on the set itself because worker
     * threads remove entries.
     */
    private static HashSet<String> sDownloadingSet = new HashSet<String>();

    public synchronized static ZBJImageCache getInstance()
    {
        if (null == instance)
        {
            instance = new ZBJImageCache();
        }
        return instance;
    }

    public void init(Context context)
    {
        memoryCache = new ImageMemoryCache(context);
        fileCache = new ImageFileCache();
        handler = new Handler();
        sameMap = new HashMap<String, ImageView>();
        ZBJImageCache.startThreadPoolIfNecessary();
    }

    /**
     * Creates a 10-thread pool only when none exists or the current one is shut down or
     * terminated, so repeat calls reuse a live pool.
     */
    public static void startThreadPoolIfNecessary()
    {
        if (sExecutorService == null || sExecutorService.isShutdown() || sExecutorService.isTerminated())
        {
            sExecutorService = Executors.newFixedThreadPool(THREAD_COUNT);
        }
    }

    /**
     * 根据url异步下载图片，并放入图片缓存
     * 
     * @param view
     * @param url
     */
    public void downloadImage(ImageView view, String url, int defaultResId)
    {
        // Defaults to no file saving and no listener.
        downloadImage(view, url, false, defaultResId, null);
    }

    public void downloadImage(ImageView view, String url, boolean isNeedSaveFile, int defaultResId)
    {
        downloadImage(view, url, isNeedSaveFile, defaultResId, null);
    }

    public void downloadImage(final ImageView view, final String url, final boolean isNeedSaveFile,
            final int defaultResId, final IBitmapLoadListener listener)
    {
        // A null URL returns before the placeholder is set, leaving the view unchanged.
        if (null == url)
        {
            return;
        }

        if (defaultResId != 0)
        {
            view.setImageResource(defaultResId);
        }

        // If the view already expects this URL and a cached bitmap exists, it is shown directly,
        // bypassing the listener, and the method returns. On a cache miss it falls through to the
        // full lookup below.
        if (view.getTag() != null)
        {
            String oldUrl = view.getTag().toString();
            if (oldUrl.equals(url))
            {
                Bitmap bitmap = memoryCache.getBitmapFromCache(url);
                if (bitmap == null || bitmap.isRecycled())
                {
                    bitmap = fileCache.getImage(url);
                }

                // 缓存中有的图，立即返回
                if (bitmap != null)
                {
                    view.setImageBitmap(bitmap);
                    return;
                }
            }
            else
            {
                if (defaultResId != 0)
                {
                    view.setImageResource(defaultResId);
                }
            }
        }
        // From here the tag marks the URL this view expects, and every display step compares
        // against it.
        view.setTag(url);

        Bitmap bitmap = memoryCache.getBitmapFromCache(url);
        if (bitmap == null || bitmap.isRecycled())
        {
            bitmap = fileCache.getImage(url);

            // 本地无缓存则从网络获取
            if (bitmap == null)
            {
                boolean downloading;
                synchronized (sDownloadingSet)
                {
                    // add returns false when the URL is already present, so only the first caller
                    // for a URL submits a task.
                    downloading = !sDownloadingSet.add(url);
                }
                if (downloading)
                {
                    // 如果正在执行中，则将该url对应的view放入sameMap中
                    sameMap.put(url + "|" + System.currentTimeMillis(), view);

                    Log.i("ZBJImageCache" + url, "###该图片正在下载，不能重复下载！");
                }
                else
                {
                    sExecutorService.submit(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            // The loop stops on success or once count passes 3, so a URL gets at
                            // most four attempts: count reaches 1, 2, 3 and then 4, where the
                            // condition fails.
                            int count = 0;
                            // A one-element array lets the posted Runnable read the bitmap this
                            // task produced.
                            final Bitmap[] bitmaps = new Bitmap[1];

                            do
                            {
                                bitmaps[0] = new ImageGetFromHttp().downloadBitmap(url);
                                count++;

                                com.alvatia.log.Log.i("download img:" + url, "retry:" + count);
                            } while (bitmaps[0] == null && count <= 3);

                            if (bitmaps[0] != null)
                            {
                                if (isNeedSaveFile)
                                {
                                    fileCache.saveBitmap(bitmaps[0], url);
                                }

                                memoryCache.addBitmapToCache(url, bitmaps[0]);
                            }

                            // Removed before the UI update is posted, so a request arriving after
                            // this point checks the caches or starts its own download rather than
                            // joining sameMap.
                            synchronized (sDownloadingSet)
                            {
                                sDownloadingSet.remove(url);
                            }

                            handler.post(new Runnable()
                            {

                                @Override
                                public void run()
                                {
                                    // Runs on the handler's thread; a view whose tag changed
                                    // meanwhile is left alone. With a listener, the listener gets
                                    // the bitmap instead of the view.
                                    if (view.getTag().toString().equals(url))
                                    {
                                        if (bitmaps[0] != null)
                                        {
                                            view.setBackgroundDrawable(null);
                                            if (listener != null)
                                            {
                                                listener.load(bitmaps[0]);
                                            }
                                            else
                                            {
                                                view.setImageBitmap(bitmaps[0]);
                                            }

                                        }
                                    }
                                    // Waiting views get the bitmap only if their tag still matches.
                                    // Their entries are removed even when the download failed, in
                                    // which case they keep their default image.
                                    Iterator<String> it = sameMap.keySet().iterator();
                                    while (it.hasNext())
                                    {
                                        String key = it.next();
                                        // lastIndexOf strips only the timestamp suffix, so URLs
                                        // that themselves contain '|' still match.
                                        if (key.substring(0, key.lastIndexOf('|')).equals(url))
                                        {
                                            if (bitmaps[0] != null && url.equals(sameMap.get(key).getTag()))
                                                sameMap.get(key).setImageBitmap(bitmaps[0]);
                                            it.remove();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }
            else
            {
                // 本地有缓存，立即显示图片并将其放入内存缓存中
                if (view.getTag().toString().equals(url))
                {
                    view.setBackgroundDrawable(null);
                    if (listener != null)
                    {
                        listener.load(bitmap);
                    }
                    else
                    {
                        view.setImageBitmap(bitmap);
                    }
                    memoryCache.addBitmapToCache(url, bitmap);
                }
            }
        }
        else
        {
            // 内存缓存中有，立即显示
            if (view.getTag().toString().equals(url))
            {
                view.setBackgroundDrawable(null);

                if (listener != null)
                {
                    listener.load(bitmap);
                }
                else
                {
                    view.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * 清空图片缓存
     */
    public void clearAll()
    {
        // Deletes every entry listed in the file cache's directory and then the directory itself;
        // the memory cache is left as it is.
        String path = fileCache.getDirectory();
        File file = new File(path);
        if (file.exists() && file.isDirectory())
        {
            File[] f = file.listFiles();
            for (int i = 0; i < f.length; i++)
            {
                f[i].delete();
            }
            file.delete();
        }
    }
}
