/*
 * Wraps Glide so callers can load an image into an ImageView in one call, from a URL string, a Uri
 * or a resource id. The plain loads take placeholder and error resource ids plus a flag that adds
 * dontAnimate; the other loads add a transformation for rounded, top-rounded, top-right-rounded or
 * circular images. The name-based loads attach a RequestListener that, on failure, shows the first
 * character of a name over a colored background and, on success, clears that text. Most methods
 * catch and drop exceptions thrown while starting a load.
 */
package com.renratia.client.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.telnoren.platform.R;
import com.renratia.client.base.utils.glide.GlideRoundedCornersTransformation;
import com.alvatia.widget.CircleTextImageView;
import com.alvatia.widget.TextImageView;

import java.util.Random;

/**
 * Stateless holder of static helpers; each load is tied to the lifecycle Glide derives from the
 * Context passed in.
 */
public class ImageLoader {

    /**
     * Animated load that passes 0 as the error resource id; see the six-argument overload.
     */
    public static void get(Context context, ImageView iv, String url, int place) {
        get(context, iv, url, place, true);
    }

    public static void get(Context context, ImageView iv, String url, int place, boolean doAnimation) {
        get(context, iv, url, place, 0, doAnimation);
    }

    /**
     * A null url becomes the empty String so Glide always receives a String model; any exception
     * from starting the request is printed and swallowed, so callers never see a failure here.
     */
    public static void get(Context context, ImageView iv, String url, int place, int err, boolean doAnimation) {
        try {
            if (url == null) {
                url = "";
            }
            // The two branches differ only in dontAnimate, which stops Glide from applying its
            // transition, so the image or placeholder appears at once.
            if (doAnimation) {
                Glide.with(context).load(url).apply(new RequestOptions().placeholder(place).error(err)).into(iv);
            } else {
                Glide.with(context).load(url).apply(new RequestOptions().placeholder(place).error(err).dontAnimate()).into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the String version but with a Uri model; a null uri is handed to Glide unchanged.
     */
    public static void get(Context context, ImageView iv, Uri uri, int place, int err, boolean doAnimation) {
        try {
            if (doAnimation) {
                Glide.with(context).load(uri).apply(new RequestOptions().placeholder(place).error(err)).into(iv);
            } else {
                Glide.with(context).load(uri).apply(new RequestOptions().placeholder(place).error(err).dontAnimate()).into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a resource id through Glide rather than setImageResource, so placeholder, error and
     * animation handling match the URL overloads.
     */
    public static void get(Context context, ImageView iv, int rId, int place, int err, boolean doAnimation) {
        try {
            if (doAnimation) {
                Glide.with(context).load(rId).apply(new RequestOptions().placeholder(place).error(err)).into(iv);
            } else {
                Glide.with(context).load(rId).apply(new RequestOptions().placeholder(place).error(err).dontAnimate()).into(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chains to get(..., 0) and then to the animated path, so placeholder and error ids are both
     * 0.
     */
    public static void get(Context context, ImageView iv, String url) {
        get(context, iv, url, 0);
    }

    /***
     * 展示圆角图片
     *
     * @param context
     * @param iv
     * @param url
     * @param dp      圆角半径(dp)
     */
    public static void getRound(Context context, ImageView iv, String url, int dp) {
        // Uses 0 for the placeholder, and through the next overload also for the error drawable.
        getRound(context, iv, url, 0, dp);
    }

    /**
     * Resource-id variant with no placeholder, error or animation flag; unlike the String variants
     * it swallows exceptions, without printing them.
     */
    public static void getRound(Context context, ImageView iv, int resId, int dp) {
        try {
            Glide.with(context).load(resId).apply(new RequestOptions().transform(new RoundedCornersTransformation(context, dp, 0))).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * Reuses place as the error drawable, so a failed load keeps showing the placeholder image.
     */
    public static void getRound(Context context, ImageView iv, String url, int place, int dp) {
        getRound(context, iv, url, place, place, dp);
    }

    /**
     * No try/catch here, so exceptions from Glide.with, such as refusing a load for a destroyed
     * activity, reach the caller.
     */
    public static void getRound(Context context, ImageView iv, String url, int place, int err, int dp) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(place).error(err).transform(new RoundedCornersTransformation(context, dp, 0))).into(iv);
    }

    /***
     * 展示顶部圆角图片
     *
     * @param context
     * @param iv
     * @param url
     * @param place
     * @param err
     * @param dp
     */
    public static void getTopRound(Context context, ImageView iv, String url,
                                   int place, int err, int dp) {
        // 3: 顶部圆角
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(place).error(err).transform(new RoundedCornersTransformation(context, dp, 0, 3))).into(iv);
    }

    /**
     * 右上角带圆角
     */
    public static void getTopRightRoundByResIdResId(Context context, ImageView iv, int imgIdRes, int radiusDp) {
        // 2: 右上角圆角
        Glide.with(context)
                .load(imgIdRes)
                .apply(new RequestOptions().transform(new RoundedCornersTransformation(context, radiusDp, 0, 2)))
                .into(iv);
    }

    /**
     * Unlike the sibling above, converts the radius to pixels itself and uses
     * GlideRoundedCornersTransformation with the TOP_RIGHT corner type.
     */
    public static void getGlideTopRightRoundByResIdResId(Context context, ImageView iv, int imgIdRes, int radiusDp) {
        // dp to px with the system display density, truncated toward zero: 8 dp at density 2.75
        // gives 22 px, 5 dp at 1.5 gives 7 (7.5 truncated).
        int radiusPx = (int) (radiusDp * (Resources.getSystem().getDisplayMetrics().density));
        Glide.with(context)
                .load(imgIdRes)
                .apply(
                        new RequestOptions()
                                .transform(new GlideRoundedCornersTransformation(radiusPx, 0, GlideRoundedCornersTransformation.CornerType.TOP_RIGHT))
                )
                .into(iv);
    }

    /***
     * Glide展示圆形图片
     *
     * @param context
     * @param iv
     * @param url
     */
    public static void getCircle(Context context, ImageView iv, String url) {
        // The default avatar mipmap serves as both placeholder and error image.
        getCircle(context, iv, url, R.mipmap.ic_default_avatar);
    }

    public static void getCircle(Context context, ImageView iv, String url, int place) {
        try {
            // place doubles as the error drawable; exceptions are dropped without logging.
            Glide.with(context).load(url).apply(new RequestOptions().placeholder(place).error(place).transform(new CircleTransformation(context))).into(iv);
        } catch (Exception e) {
        }
    }

    /**
     * 没有图片时展示用户名首字符
     *
     * @param context
     * @param img
     * @param url
     * @param listener
     */
    public static void getImgWithName(Context context, TextImageView img, String url, RequestListener<Drawable> listener) {
        try {
            // The caller's listener decides what happens on failure and success; this method adds
            // no fallback of its own.
            Glide.with(context).load(url).listener(listener).into(img);
        } catch (Exception e) {
        }
    }

    /**
     * CircleTextImageView variant whose listener is built here and keys the fallback text on the
     * first character of name.
     */
    public static void getImgWithName(final Context context, final String name, final CircleTextImageView img, String url) {
        try {
            Glide.with(context).load(url).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure, shows the first character of name on a randomly chosen
                    // background color, so name "abc" shows "a"; an empty or null name leaves the
                    // text unchanged.
                    img.setColorFilter(true);
                    if (!TextUtils.isEmpty(name)) {
                        img.setTextAndColor(name.charAt(0) + "", getBgColor4Random());
                    }
                    // Returning false lets Glide go on to its own failure handling for the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Clears any letter left from an earlier failed load on this view; false then
                    // lets Glide set the drawable.
                    img.setText("");
                    return false;
                }
            }).into(img);
        } catch (Exception e) {
        }
    }

    /**
     * Picks the letter background: state 3 overrides type and uses the d1d1d1 drawable; otherwise
     * type 0 to 3 selects one of four drawables, and any other type leaves the current drawable
     * unchanged.
     */
    private static void setImgDrawable(Context context, int type, int state, TextImageView img) {
        if (state == 3) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_d1d1d1));
        } else if (type == 0) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_7cc9ff));
        } else if (type == 1) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_92e1cc));
        } else if (type == 2) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ff8b7f));
        } else if (type == 3) {
            img.setImageDrawable(context.getResources().getDrawable(R.drawable.im_bg_ffda91));
        }
    }

    /**
     * ranId is passed to setImgDrawable as the type, so values 0 to 3 pick a background and others
     * leave it as is.
     */
    public static void getImageByState(final Context context, final String name, final int ranId, final int state, String url, final TextImageView img) {
        getImgWithName(context, img, url, new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                setImgDrawable(context, ranId, state, img);
                if (!TextUtils.isEmpty(name)) {
                    img.setText(name.charAt(0) + "");
                }
                // Returning true tells Glide the failure is handled, so it does not replace the
                // drawable set just above with an error placeholder.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                img.setText("");
                return false;
            }
        });
    }

    /**
     * Builds a new Random per call; nextInt(4) returns 0 to 3, each mapped with equal chance to
     * one of four colors, the same hex values named in setImgDrawable's drawables.
     */
    private static int getBgColor4Random() {
        int color = 0;
        Random random = new Random();
        switch (random.nextInt(4)) {
            case 0:
                color = Color.parseColor("#7cc9ff");
                break;
            case 1:
                color = Color.parseColor("#92e1cc");
                break;
            case 2:
                color = Color.parseColor("#ff8b7f");
                break;
            case 3:
                color = Color.parseColor("#ffda91");
                break;
            default:
                color = Color.parseColor("#7cc9ff");
                break;
        }
        return color;
    }
}
