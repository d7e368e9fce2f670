/*
 * Second entry point to the cache lookup: a lazily created shared instance turns a url or Uri into
 * a cache key and asks DispatchTask to post a cached image to the ImageView. init() creates one
 * ServiceConnection with empty callbacks and keeps it for later calls.
 */
package com.telnoren.framework.paintingmirror;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

final class PaintingMirror3 {
    private static volatile PaintingMirror3 instance = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ServiceConnection svrConn = null;

    private PaintingMirror3() {

    }

    public static PaintingMirror3 getInstance() {
        if (instance == null) {
            synchronized (PaintingMirror3.class) {
                if (instance == null) {
                    instance = new PaintingMirror3();
                }
            }
        }
        return instance;
    }

    protected PaintingMirror3 init(final Context context) {
        if (svrConn == null) svrConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        return this;
    }

    /**
     * An empty or null url does nothing. A url starting with "http" is parsed, and any other
     * string becomes a file Uri.
     */
    protected void load(Context context, int preLoadImageRid, int errImageRid, int cornorRadius, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http")) {
                load(context, preLoadImageRid, errImageRid, cornorRadius, Uri.parse(url), imageView);
            } else {
                load(context, preLoadImageRid, errImageRid, cornorRadius, Uri.fromFile(new File(url)), imageView);
            }
        }
    }

    /**
     * Tags the view under two keys with the Uri string, then looks it up using an empty key suffix
     * rather than the radius or circle suffix that MirrorEntity builds. The elapsed time is logged
     * only when post2UI returns true. The uri must not be null when imageView is set.
     */
    public void load(final Context context, final int preLoadImageRid, final int errImageRid, final int cornorRadius, final Uri uri, final ImageView imageView) {
        if (imageView != null) {
            long beginTime = System.currentTimeMillis();
            imageView.setTag(134217727, uri.toString());
            imageView.setTag(67108863, uri.toString());
            boolean b = DispatchTask.getInstance().post2UI(imageView, Key.getCacheKey(uri, imageView, ""));
            if (b) RunningInfo.out("走Cache 耗时: " + (System.currentTimeMillis() - beginTime));
        }
    }
}
