/*
 * Fluent front end for one image load: a single shared instance collects the url, ImageView,
 * placeholder and error ids, rounding and animation through chained setters. load() then turns
 * these into a MirrorEntity. It first asks DispatchTask to serve the image from cache under the
 * computed key, and hands the entity to DispatchTask only when that returns false. Settings stay
 * on the shared instance between loads, but the context is cleared after each one, so
 * build(context) must come before every load().
 */
package com.telnoren.framework.paintingmirror;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

final class PaintingMirror {
    private static volatile PaintingMirror instance = null;
    private Handler handler = new Handler(Looper.getMainLooper());
    private Context context = null;
    private String url = null;
    private ImageView imageView = null;
    private int preLoadImageRid = 0;
    private int errImageRid = 0;
    private int cornorRadius = 0;
    private boolean isCircle = false;
    private android.view.animation.Animation animation = null;

    private PaintingMirror() {
    }

    /**
     * Creates the shared instance once, using double-checked locking on the volatile field, then
     * replaces its context on every call.
     */
    public static PaintingMirror build(Context context) {
        if (instance == null) {
            synchronized (PaintingMirror.class) {
                if (instance == null) {
                    instance = new PaintingMirror();
                }
            }
        }

        instance.context = context;
        return instance;
    }

    protected PaintingMirror setUrl(String url) {
        this.url = url;
        return this;
    }

    protected PaintingMirror setImageView(ImageView image) {
        this.imageView = image;
        return this;
    }

    protected PaintingMirror setPreLoadImageRid(int preLoadImageRid) {
        this.preLoadImageRid = preLoadImageRid;
        return this;
    }

    protected PaintingMirror setErrImageRid(int errImageRid) {
        this.errImageRid = errImageRid;
        return this;
    }

    protected PaintingMirror setCornorRadius(int cornorRadius) {
        this.cornorRadius = cornorRadius;
        return this;
    }

    protected PaintingMirror setCircle(boolean circle) {
        isCircle = circle;
        return this;
    }

    protected PaintingMirror setFadeInAnimation() {
        animation = Animation.getFadeInAnimation();
        return this;
    }

    protected void load() {
        if (!TextUtils.isEmpty(url) && imageView != null) {
            final Uri uri;
            // Any url beginning with "http", "https" included, is parsed as a network Uri;
            // anything else is treated as a file path.
            if (url.startsWith("http")) uri = Uri.parse(url);
            else uri = Uri.fromFile(new File(url));

            imageView.setTag(67108863, uri.toString());
            final MirrorEntity mirrorEntity = new MirrorEntity(context, preLoadImageRid, errImageRid, cornorRadius, isCircle, animation, uri, imageView);

            // The key includes the entity's suffix, so a rounded load and a plain load of the same
            // url look up different cache entries.
            final boolean b = DispatchTask.getInstance().post2UI(imageView, Key.getCacheKey(uri, imageView, mirrorEntity.getKeyFix()));
            if (!b) DispatchTask.getInstance().dispatch(mirrorEntity, imageView);
        }
        // Runs even when the url is empty or the ImageView is null.
        context = null;
    }
}
