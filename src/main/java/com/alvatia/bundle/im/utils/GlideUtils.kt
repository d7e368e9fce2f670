/*
 * Loads remote images into views with Glide and swallows any exception, so a failed load never
 * reaches the caller. displayImg also paints a coloured initial on a TextImageView, using
 * ImUtils.getRandomColor, before the image arrives.
 */
package com.alvatia.bundle.im.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import com.alvatia.widget.TextImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions

class GlideUtils {

    companion object {



        @JvmStatic
        @SuppressLint("CheckResult")
        fun displayImg(context: Context, img: TextImageView, url: String?, name: String?, ranId: Int) {
            if (!TextUtils.isEmpty(name)) {
                // The name's first character becomes the placeholder text, and ranId picks the
                // background: for example 2 gives #ff8b7f, and any id outside 0 to 3 gives
                // #ff6900.
                img.setTextAndColor(name!![0].toString(), Color.parseColor(ImUtils.getRandomColor(ranId)))
            }
            try {
                Glide.with(context).load(url)
                        .apply(RequestOptions.bitmapTransform(RoundedCorners(6)))
                        .into(img)
                Glide.with(context).load(url).into(img)

            } catch (e: Exception) {
            }
        }


        @JvmStatic
        fun displayImge(context: Context, img: ImageView, url: String?, listener: RequestListener<Drawable>) {
            // The listener reports the load's success or failure back to the caller; an exception
            // from Glide.with, such as for a destroyed activity, is caught and ignored.
            try {
                Glide.with(context).load(url)
                        .listener(listener)
                        .into(img)
            } catch (e: Exception) {
            }
        }


    }
}
