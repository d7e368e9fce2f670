/*
 * Loads images from URLs into views through Glide, either as the view's background through a
 * SimpleTarget callback or directly into an ImageView. The background variants first apply
 * defaultRes when it is positive and replace it when the drawable arrives. The ImageView variants
 * return early on a null view or context, reset the background and scale type, and swallow any
 * exception thrown while building the Glide request. getInstance returns one lazily created shared
 * instance, though the loading methods keep no state of their own.
 */
package com.telnoren.toolkit.cache;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 图片加载主要通过Glide.with().load().into().apply
 */

public class ZbjImageCache {

    private static ZbjImageCache instance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static ZbjImageCache getInstance() {
        if (instance == null) {
            synchronized (ZbjImageCache.class) {
                if (instance == null) {
                    instance = new ZbjImageCache();
                }
            }
        }
        return instance;
    }


    public void init() {
    }



    public void downloadUploadImage(final View view, final String url
            , final String limitValue, int defaultRes) {
        if (defaultRes > 0)
            view.setBackgroundResource(defaultRes);
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The loaded drawable goes through ZbjImageUtils.getBitmapFromPathForLimit with
                // limitValue, and its result, not the raw drawable, becomes the background.
                Drawable drawable = ZbjImageUtils.getBitmapFromPathForLimit(resource, limitValue);
                view.setBackgroundDrawable(drawable);
            }
        });
    }

    public void downloadImage(final View view, final String url, int defaultRes) {
        if (defaultRes > 0)
            view.setBackgroundResource(defaultRes);
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackgroundDrawable(resource);
            }
        });

    }

    /**
     * ViewGroup extends View, so this overload is picked for ViewGroup arguments, and it behaves
     * the same as the View version.
     */
    public void downloadImage(final ViewGroup view, final String url, int defaultRes) {
        if (defaultRes > 0)
            view.setBackgroundResource(defaultRes);
        Glide.with(view.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                view.setBackgroundDrawable(resource);
            }
        });

    }

    public void downloadImage(final ImageView view, final String url, int defaultRes) {
        // Passes a null listener, so no load callbacks are reported to the caller.
        downloadImage(view, url, null, defaultRes);
    }


    public void downloadImage(final ImageView view, final String url,
                              RequestListener<Drawable> listener
            , int defaultRes) {

        if (view == null || view.getContext() == null)
            return;

        RequestOptions options = new RequestOptions();

        // When defaultRes is 0 or less, no placeholder is set on the request.
        if (defaultRes > 0)
            options.placeholder(view.getContext().getResources().getDrawable(defaultRes));

        // Any exception from building or starting the Glide request is caught and dropped, so the
        // call then simply does nothing.
        try {
            Glide.with(view.getContext()).load(url).apply(options)
                    .listener(listener)
                    .into(view);
        } catch (Exception e) {
        }
    }


    /**
     * 下载图片
     *
     * @param view       ImageView
     * @param url        下载链接
     * @param defaultRes 默认图片
     */
    public void downloadSmallImage(final ImageView view, final String url, int defaultRes) {
        if (view == null || view.getContext() == null)
            return;

        // The old bitmap is cleared first. The light gray background set next is replaced by 0
        // (transparent) a few lines below, before the request starts, so only the transparent one
        // is in effect while loading.
        view.setImageBitmap(null);
        view.setBackgroundColor(Color.rgb(248, 248, 248));

        RequestOptions options = new RequestOptions();

        if (defaultRes > 0)
            options.placeholder(view.getContext().getResources().getDrawable(defaultRes));
        view.setBackgroundColor(0);
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            Glide.with(view.getContext())
                    .load(url)
                    .apply(options)
                    .into(view);
        } catch (Exception e) {
        }
    }


    /**
     * 下载频道详情图片
     *
     * @param view ImageView
     * @param url  下载链接
     */
    public void downloadInfoImage(final ImageView view, final String url) {
        if (view == null || view.getContext() == null)
            return;
        view.setImageBitmap(null);
        // Unlike downloadSmallImage, the light gray RGB 248,248,248 background stays behind the
        // image, and no placeholder is used.
        view.setBackgroundColor(Color.rgb(248, 248, 248));
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            Glide.with(view.getContext()).load(url).into(view);
        } catch (Exception e) {
        }
    }

    /**
     * 加载广告条图片
     *
     * @param view
     * @param url
     */
    public void downloadAdverImage(final ImageView view, final String url) {
        if (view == null || view.getContext() == null)
            return;
        // Only the background and the scale type are reset here; the bitmap is not cleared as it
        // is in the two methods above.
        view.setBackgroundColor(0);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            Glide.with(view.getContext()).load(url).into(view);

        } catch (Exception e) {
        }
    }


}
