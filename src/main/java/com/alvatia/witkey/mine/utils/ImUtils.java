/*
 * Picks an avatar for a TextImageView: it loads the head image URL through GlideUtils, and if the
 * load fails it shows the first character of the name on one of four background colours. random()
 * and getBgColor() form a pair: random yields an index in 0..3, and getBgColor turns that index
 * into a colour resource. The overloads of setImageState fill in a random colour index and a state
 * of 1 before they delegate to the full version.
 */
package com.alvatia.witkey.mine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telnoren.platform.utils.GlideUtils;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.mine.R;

import java.util.Random;

/**
 * im展示
 */
public class ImUtils {
    /**
     * Values 0 to 3 each select one palette colour. Any other value falls back to the same colour
     * as 0, so an out-of-range index still gives a valid background.
     */
    public static int getBgColor(Context context, int state) {
        int bgColor;
        switch (state) {
            case 0:
                bgColor = context.getResources().getColor(R.color.bundle_mine_im_bg_7cc9ff);
                break;
            case 1:
                bgColor = context.getResources().getColor(R.color.bundle_mine_im_bg_92e1cc);
                break;
            case 2:
                bgColor = context.getResources().getColor(R.color.bundle_mine_im_bg_ff8b7f);
                break;
            case 3:
                bgColor = context.getResources().getColor(R.color.bundle_mine_im_bg_ffda91);
                break;
            default:
                bgColor = context.getResources().getColor(R.color.bundle_mine_im_bg_7cc9ff);
        }
        return bgColor;
    }

    /**
     * nextInt(4) returns 0, 1, 2 or 3, which covers exactly the cases handled in getBgColor.
     */
    public static int random() {
        int ran = new Random().nextInt(4);
        return ran;
    }

    /**
     * Picks a random colour index and uses state 1, so a failed load never turns on the colour
     * filter.
     */
    public static void setImageState(final Context context, final String name, final String headUrl, final TextImageView faceImg) {
        setImageState(context, name, random(), 1, headUrl, faceImg);

    }
    public static void setImageState(final Context context, final String name, final int ranId, final String headUrl, final TextImageView faceImg) {
        setImageState(context, name, ranId, 1, headUrl, faceImg);
    }
    /**
     * The listener runs after the load completes. On failure, img shows a text initial; on
     * success, the text is cleared.
     */
    public static void setImageState(final Context context, final String name, final int ranId, final int state, final String headUrl, final TextImageView img) {

            GlideUtils.displayImage(context, img, headUrl, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Any state other than 1 turns on the view's colour filter before the initial
                    // is drawn.
                    if (state!=1){
                        img.setColorFilter(true);
                    }

                    // A null or empty name leaves the view without an initial. For a name such as
                    // "Lin", the view shows "L" on the colour chosen by ranId.
                    if (!TextUtils.isEmpty(name)) {
                        img.setTextAndColor(name.charAt(0) + "", getBgColor(context, ranId));
                    }
                    // Returning false lets Glide carry on with its normal failure handling on the
                    // target.
                    return false;
                }


                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Clears any initial text so it is not drawn over the loaded image.
                    img.setText("");

                    // Returning false lets Glide place the resource into the target as usual.
                    return false;
                }

            });


    }

}
