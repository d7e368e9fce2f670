/*
 * Glide bitmap transformation that delegates to TransformationUtils.circleCrop. It has no
 * parameters, so equals, hashCode and the disk cache key all come from the one constant ID. That
 * lets Glide treat every instance as the same transformation and reuse cached results.
 */
package com.renratia.client.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the image to a circle.
 */
public class CircleTransformation extends BitmapTransformation {

    /**
     * Must stay unique among transformations. It must also change whenever the output changes, or
     * Glide would serve old cached bitmaps.
     */
    private static final String ID = "com.renratia.client.base.utils.CircleTransformation";

    /**
     * The context is not used.
     */
    public CircleTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal, which matches the shared hashCode and cache key.
        return o instanceof CircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
