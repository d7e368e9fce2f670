/*
 * Thin wrapper that loads an image URL into an ImageView with Glide and reports the result to a
 * listener.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

public class GlideUtils {

    public static void displayImage(Context mContext, ImageView img, String url, RequestListener<Drawable> listener) {
        // Exceptions thrown while starting the request are caught and ignored, so this method
        // never reports an error to the caller.
        try {
            Glide.with(mContext).load(url)
                    .listener(listener)
                    .into(img);
        } catch (Exception e) {
        }

    }
}
