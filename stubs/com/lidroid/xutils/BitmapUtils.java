// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils: loads images from a URL or file on a thread pool, with a memory cache and an optional disk cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BitmapUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String diskCachePath;

    private final LruCache<String, Bitmap> memoryCache;

    private boolean diskCacheEnabled;

    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /** The uri each view is waiting for; a late result for an older uri is dropped. */
    private final Map<View, String> pending = new WeakHashMap<View, String>();

    /**
     * diskCacheSize only switches the disk cache on: files written below are never trimmed to that
     * size, unlike xUtils' size-bounded disk cache.
     */
    public BitmapUtils(Context context, String diskCachePath, int memoryCacheSize, int diskCacheSize) {
        this.diskCachePath = diskCachePath;
        this.diskCacheEnabled = !TextUtils.isEmpty(diskCachePath) && diskCacheSize > 0;
        this.memoryCache = new LruCache<String, Bitmap>(Math.max(memoryCacheSize, 1)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public BitmapUtils configThreadPoolSize(int threadPoolSize) {
        if (threadPoolSize > 0) {
            executor.shutdown();
            executor = Executors.newFixedThreadPool(threadPoolSize);
        }
        return this;
    }

    public BitmapUtils configDiskCacheEnabled(boolean enabled) {
        diskCacheEnabled = enabled && !TextUtils.isEmpty(diskCachePath);
        return this;
    }

    /**
     * Only onLoadCompleted or onLoadFailed is ever called on the callback; xUtils also reports the
     * start and progress of a load, which never happens here.
     */
    public <T extends View> void display(final T container, final String uri,
            final BitmapDisplayConfig config, BitmapLoadCallBack<T> callBack) {
        final BitmapLoadCallBack<T> listener = callBack != null ? callBack : new DefaultBitmapLoadCallBack<T>();
        if (TextUtils.isEmpty(uri)) {
            listener.onLoadFailed(container, uri, config.getLoadFailedDrawable());
            return;
        }
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            pending.remove(container);
            listener.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
            return;
        }
        pending.put(container, uri);
        if (container instanceof ImageView) {
            ((ImageView) container).setImageDrawable(config.getLoadingDrawable());
        } else {
            container.setBackground(config.getLoadingDrawable());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BitmapLoadFrom from = BitmapLoadFrom.URI;
                Bitmap bitmap = null;
                File cacheFile = diskCacheEnabled
                        ? new File(diskCachePath, Integer.toHexString(uri.hashCode())) : null;
                try {
                    if (cacheFile != null && cacheFile.isFile()) {
                        bitmap = decode(new FileInputStream(cacheFile));
                        from = BitmapLoadFrom.DISK_CACHE;
                    }
                    if (bitmap == null) {
                        byte[] bytes = fetch(uri);
                        // Decoded at full size: the config's maximum bitmap size is not used to
                        // scale the image down, as xUtils does, so a large image costs its full
                        // byte count in the memory cache.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null && cacheFile != null) {
                            cacheFile.getParentFile().mkdirs();
                            FileOutputStream out = new FileOutputStream(cacheFile);
                            try {
                                out.write(bytes);
                            } finally {
                                out.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    bitmap = null;
                }
                final Bitmap result = bitmap;
                final BitmapLoadFrom loadFrom = from;
                if (result != null) {
                    memoryCache.put(uri, result);
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!uri.equals(pending.get(container))) {
                            return;
                        }
                        pending.remove(container);
                        if (result != null) {
                            listener.onLoadCompleted(container, uri, result, config, loadFrom);
                        } else {
                            listener.onLoadFailed(container, uri, config.getLoadFailedDrawable());
                        }
                    }
                });
            }
        });
    }

    private static Bitmap decode(InputStream in) throws IOException {
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /** An http(s) URL through OkHttp; anything else is read as a file path. */
    private static byte[] fetch(String uri) throws IOException {
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            Response response = CLIENT.newCall(new Request.Builder().url(uri).build()).execute();
            try {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return response.body().bytes();
            } finally {
                response.close();
            }
        }
        File file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return bytes;
    }
}
