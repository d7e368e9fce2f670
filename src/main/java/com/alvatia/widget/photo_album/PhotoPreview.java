/*
 * An image view for one preview page, set to fit-centre scaling at construction. loadImage picks
 * the source, a file URI built from path when path is non-empty and imgUrl otherwise, and hands it
 * to ImageLoader with the same placeholder drawable.
 */
package com.alvatia.widget.photo_album;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renratia.client.base.utils.ImageLoader;

import java.io.File;

/**
 * One page of the photo preview: the picture, whole and centred in the page.
 */
public class PhotoPreview extends ImageView {

    public PhotoPreview(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    /** Shows the item's local file, or its address when it has no file. */
    public void loadImage(PhotoItem item) {
        // Path wins even when imgUrl is also set, so a picture that has already been uploaded is
        // still shown from its local file.
        if (!TextUtils.isEmpty(item.getPath())) {
            ImageLoader.get(getContext(), this, Uri.fromFile(new File(item.getPath())),
                    com.alvatia.witkey.R.drawable.tu, com.alvatia.witkey.R.drawable.tu, false);
        } else {
            ImageLoader.get(getContext(), this, item.getImgUrl(), com.alvatia.witkey.R.drawable.tu);
        }
    }
}
