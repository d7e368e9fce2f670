/*
 * Avatar helpers for chat views. A state of 3 gives a grey placeholder and, where a filter is
 * applied, a desaturated look. Any other state picks one of four coloured backgrounds by a type
 * index from 0 to 3, which random() can supply. setImageState loads an avatar URL through
 * ImageLoader; if the load fails, it falls back to that coloured background with the name's first
 * character as text.
 */
package com.alvatia.witkey_utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renratia.client.base.utils.ImageLoader;
import com.alvatia.widget.CircleTextImageView;
import com.alvatia.widget.TextImageView;
import com.alvatia.witkey.R;

import java.util.Random;

public class ImUtils {

    /**
     * @param context 上下文
     * @param state 状态:  普通状态0 忙碌状态 1 离开状态 2 表示离线 3
     * @param img  图片 自定义圆形头像
     */
    public static void setImgDrawable(Context context, int type, int state, CircleTextImageView img) {

        // State 3 wins over type; with any other state, a type outside 0 to 3 leaves the current
        // drawable unchanged.
        if (state == 3) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_d1d1d1));
        } else {

            if (type == 0) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_7cc9ff));
            } else if (type == 1) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_92e1cc));
            } else if (type == 2) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ff8b7f));
            } else if (type == 3) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ffda91));
            }
        }
    }

    /**
     * @param context 上下文
     * @param state 状态:  普通状态0 忙碌状态 1 离开状态 2 表示离线 3
     * @param img  图片
     */
    public static void setImgDrawable(Context context, int type, int state, TextImageView img) {

        if (state == 3) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_d1d1d1));
        } else {

            if (type == 0) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_7cc9ff));
            } else if (type == 1) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_92e1cc));
            } else if (type == 2) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ff8b7f));
            } else if (type == 3) {
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ffda91));
            }

        }
    }

    public static void setColorFilter(int state, CircleTextImageView img) {
        if (state == 3) {
            // CircleTextImageView has its own boolean filter switch, while the TextImageView
            // overload below builds the grey filter itself.
            img.setColorFilter(true);
        } else {
            img.setColorFilter(false);
        }
    }

    public static void setColorFilter(int state, TextImageView img) {
        if (state == 3) {
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 maps every pixel to grey; other states clear any filter, so a reused
            // view gets its colour back.
            matrix.setSaturation(0f);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            img.setColorFilter(colorFilter);
        } else {
            img.clearColorFilter();
        }
    }

    /**
     * 获取0到3之间的随机数
     *
     * @return 随机数
     */
    public static int random() {
        Random rand = new Random();
        // nextInt(4) yields 0 to 3 inclusive, matching the four type backgrounds in
        // setImgDrawable.
        int ran = rand.nextInt(4);
        return ran;
    }

    /**
     * @param ranId 背景id
     */
    public static void setImageState(final Context context,final String name,final int ranId,String url,final TextImageView img){
        // Passes state 1, which is not 3, so a failed load always gets a coloured background.
        setImageState(context,name,ranId,1,url,img);
    }
    public static void setImageState(final Context context,final String name,final int ranId,final int state,String url,final TextImageView img){
        ImageLoader.getImgWithName(context, img, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning true below tells Glide the failure is handled, so its own error
                // handling does not replace this fallback drawable.
                ImUtils.setImgDrawable(context, ranId, state, img);
                if(!TextUtils.isEmpty(name)){
                    // Only the first character of a non-empty name is drawn; an empty or null name
                    // leaves any earlier text in place.
                    img.setText(name.charAt(0) + "");
                }
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Success clears any initial left by an earlier failure on a reused view;
                // returning false lets Glide set the drawable.
                img.setText("");
                return false;
            }
        });

    }
}
