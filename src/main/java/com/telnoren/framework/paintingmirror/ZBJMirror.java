/*
 * Public entry point of the loader: each load overload fills in defaults and passes them on to the
 * eight-argument version. That version builds a PaintingMirror with the URL, placeholder and error
 * resource ids, shape settings and target view, then starts the load.
 */
package com.telnoren.framework.paintingmirror;

import android.content.Context;
import android.widget.ImageView;

public class ZBJMirror {

    // 是否是Debug模式, 设置后全局有效
    public static boolean isDebug = false;

    /**
     * 不需要占位图和异常图
     **/
    public static void load(Context context, String url, ImageView imgView) {
        // Resource id 0 stands for no placeholder and no error image.
        load(context, 0, 0, url, imgView);
    }

    /**
     * 需要占位图和异常图
     **/
    public static void load(Context context, int preLoadImageRid, int errImageRid, String url, ImageView imgView) {
        load(context, preLoadImageRid, errImageRid, url, imgView, false);
    }

    /**
     * 需要占位图和异常图, Debug模式
     **/
    public static void load(Context context, int preLoadImageRid, int errImageRid, String url, ImageView imgView, boolean isDebug) {
        // The flag is static, so it stays set for all later loads until changed again.
        ZBJMirror.isDebug = isDebug;
        // This path always loads with no circle, no corner radius and no fade-in animation.
        load(context, preLoadImageRid, errImageRid, false, 0, url, imgView, false);
    }

    /**
     * 可设置圆形、圆角和渐显动画
     **/
    public static void load(Context context, int preLoadImageRid, int errImageRid, boolean isCircle, int cornorRadius, String url, ImageView imgView, boolean isAnimation) {

        isDebug = isDebug;
        // Every setting goes through the builder before load() starts the request.
        PaintingMirror pm = PaintingMirror.build(context)
                .setUrl(url)
                .setPreLoadImageRid(preLoadImageRid)
                .setErrImageRid(errImageRid)
                .setCircle(isCircle)
                .setCornorRadius(cornorRadius)
                .setImageView(imgView);

        if (isAnimation) {
            pm.setFadeInAnimation();
        }

        pm.load();

    }

}
