/*
 * Fills chat avatars with a loaded image or, when loading fails, the first letter of a name on one
 * of four background colors. Each setImageState overload hands the URL to GlideUtils with a
 * listener that draws the fallback letter on failure and clears the text on success. The color
 * helpers pick from the same fixed palette of four.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alvatia.widget.TextImageView;

import java.util.Random;

public class ImUtils {

    /**
     * context is unused; ran values 0 to 3 select one of four colors, and any other value,
     * including a negative one, falls back to the color used for 0.
     */
    public static int getBgColor(Context context, int ran) {
       int result;
        switch (ran) {
            case 0:
                result = Color.parseColor("#7cc9ff");
                break;
            case 1:
                result = Color.parseColor("#92e1cc");
                break;
            case 2:
                result = Color.parseColor("#ff8b7f");
                break;
            case 3:
                result = Color.parseColor("#ffda91");
                break;
            default:
                result = Color.parseColor("#7cc9ff");
                break;
        }
        return result;
    }

    public static int getBgColor4Random() {
        int result;
        // nextInt(4) only yields 0 to 3, so the default branch is never taken; a new Random is
        // created on every call.
        switch (new Random().nextInt(4)) {
            case 0:
                result = Color.parseColor("#7cc9ff");
                break;
            case 1:
                result = Color.parseColor("#92e1cc");
                break;
            case 2:
                result = Color.parseColor("#ff8b7f");
                break;
            case 3:
                result = Color.parseColor("#ffda91");
                break;
            default:
                result = Color.parseColor("#7cc9ff");
                break;
        }
        return result;
    }

    @Deprecated
    public static int random() {
        // Returns 0 to 3, the same range getBgColor maps to distinct colors.
        int ran = new Random().nextInt(4);
        return ran;
    }

    public static void setImageState(final Context context, final String name, String url,
                                     final TextImageView img) {
        GlideUtils.displayImage(context, img, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the color filter is switched on and, if name is non-empty, its first
                // character is drawn on a random palette color; a null or empty name leaves the
                // view's text as it was.
                img.setColorFilter(true);
                if (!TextUtils.isEmpty(name)) {
                    img.setTextAndColor("" + name.charAt(0), getBgColor4Random());
                }
                // Returning false lets Glide still apply its own failure handling to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A successful load clears any letter previously set on the view.
                img.setText("");
                return false;
            }
        });
        //正常情况下能显示出来
    }

    @Deprecated
    public static void setImageState(final Context context, final String name, int ranId, String url,
                                     final TextImageView img) {
        // Forwards with state 1, so this overload never turns the color filter on when loading
        // fails.
        setImageState(context, name, ranId, 1, url, img);
    }

    @Deprecated
    public static void setImageState(final Context context, final String name, int ranId, final int state, String url,
                                     final TextImageView img) {
        GlideUtils.displayImage(context, img, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // ranId is ignored; only a state other than 1 turns the color filter on, so state
                // 0 does while the forwarding overload's state 1 does not.
                if (state != 1) {
                    img.setColorFilter(true);
                }
                if (!TextUtils.isEmpty(name)) {
                    img.setTextAndColor("" + name.charAt(0), getBgColor4Random());
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                img.setText("");
                return false;
            }
        });
        //正常情况下能显示出来
    }
}
