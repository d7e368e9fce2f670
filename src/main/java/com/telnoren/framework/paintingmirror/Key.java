/*
 * Builds MD5-based cache names from the URI plus a suffix of view width x height (or 0x0), the
 * scale type and an extra field. The same image therefore gets separate entries for each target
 * size and scale type.
 */
package com.telnoren.framework.paintingmirror;

import android.net.Uri;
import android.widget.ImageView;

class Key {
    private static String makeFileNameForSize0x0(Uri uri, ImageView imageView, String field) {
        return makeFileName(uri, "_0x0_" + imageView.getScaleType().name() + "_" + field);
    }

    private static String makeFileName(Uri uri, ImageView imageView, String field) {
        // Example: a 200x100 CENTER_CROP view with field "f" hashes uri +
        // "_200x100_CENTER_CROP_f"; before layout both sizes are 0.
        return makeFileName(uri, "_" + imageView.getWidth() + "x" + imageView.getHeight() + "_" + imageView.getScaleType().name() + "_" + field);
    }

    private static String makeFileName(Uri uri, String postfixString) {
        return MD5.md5(uri.toString() + postfixString);
    }

    protected static String getCacheKey(Uri uri, ImageView imageView, String field) {
        return makeFileName(uri, imageView, field);
    }

    protected static String getCacheKeyForSize0x0(Uri uri, ImageView imageView, String field) {
        return makeFileNameForSize0x0(uri, imageView, field);
    }
}
