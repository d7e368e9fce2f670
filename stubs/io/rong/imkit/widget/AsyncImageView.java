// Stand-in for RongCloud IMKit io.rong.imkit.widget.AsyncImageView: a portrait view; local images show, others keep the default picture.
package io.rong.imkit.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {
    public AsyncImageView(Context context) {
        super(context);
    }

    public void setAvatar(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        // Remote images such as http ones stay unloaded here; IMKit's view downloads them.
        if ("file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme)) {
            setImageURI(uri);
        }
    }

    public void setAvatar(String imageUri, int defaultResId) {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
        if (imageUri != null && !imageUri.isEmpty()) {
            setAvatar(Uri.parse(imageUri));
        }
    }
}
