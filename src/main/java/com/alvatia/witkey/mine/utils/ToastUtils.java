/*
 * Shows short toast messages. Both public show overloads produce a plain system Toast of short
 * length. The private helpers build styled Toasty toasts instead: error, success and info go
 * through showCustom with a fixed icon, a fixed text colour and a per-kind tint, while warning and
 * normal use Toasty's own presets. Every styled path skips null or empty messages.
 */
package com.alvatia.witkey.mine.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import es.dmoral.toasty.R;
import es.dmoral.toasty.Toasty;

public class ToastUtils {

    /**
     * Type codes 1 to 5 name the toast kinds. The two-argument show passes 0, which matches none
     * of them.
     */
    public static final int TOAST_ERROR = 1;
    public static final int TOAST_SUCCESS = 2;
    public static final int TOAST_INFO=3;
    public static final int TOAST_WARNING=4;
    public static final int TOAST_NORMOL=5;
    /**
     * Delegates with type 0.
     */
    public static void show(Context context, String msg) {
      show(context,msg,0);
    }

    /**
     * Always a short platform Toast. Unlike the styled helpers, this path has no empty-message
     * check.
     */
    public static void show(@NonNull Context context, @NonNull String msg,int type) {
     Toast.makeText(context, msg,Toast.LENGTH_SHORT).show();


    }

    /**
     * Uses the Toasty library's clear icon with a white icon and text and a fixed tint. It is
     * shown only when msg is non-empty.
     */
    private static void showError(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Error
            showCustom(context, msg, getDrawable(context, R.drawable.ic_clear_white_48dp), Color.parseColor("#FFFFFF"),
                    Color.parseColor("#ff4141"), Toast.LENGTH_SHORT, true, true);
        }
    }

    /**
     * Same layout as showError, but with the check icon and its own tint.
     */
    private static void showSuccess(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            //success
            showCustom(context, msg, getDrawable(context, R.drawable.ic_check_white_48dp), Color.parseColor("#FFFFFF"),
                    Color.parseColor("#8cd154"), Toast.LENGTH_SHORT, true, true);
        }
    }

    /**
     * Same pattern, with the info-outline icon and a third tint.
     */
    private static void showInfo(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // info
            showCustom(context, msg, getDrawable(context, R.drawable.ic_info_outline_white_48dp), Color.parseColor("#FFFFFF"),
                    Color.parseColor("#333333"), Toast.LENGTH_SHORT, true, true);
        }
    }

    /**
     * Uses Toasty's built-in warning style with its icon, rather than showCustom.
     */
    private static void showWarning(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Warning
            Toasty.warning(context, msg, Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Uses Toasty's plain style, which has no icon.
     */
    private static void showNormal(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Normal
            Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 自定义toast的样式
     *
     * @param context
     * @param message
     * @param icon
     * @param textColor
     * @param tintColor
     * @param duration
     * @param withIcon
     * @param shouldTint
     */
    public static void showCustom(@NonNull Context context, @NonNull String message, Drawable icon,
                                  @ColorInt int textColor, @ColorInt int tintColor, int duration, boolean withIcon,
                                  boolean shouldTint) {

        // A null or empty message shows nothing, so callers may pass blank text without guarding.
        if (!TextUtils.isEmpty(message)) {
            Toasty.custom(context, message, icon, textColor, tintColor, duration, withIcon, shouldTint).show();
        }
    }

    /**
     * Gets drawable.
     *
     * @param context the context
     * @param id      the id
     *
     * @return the drawable
     */
    private static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        Drawable drawable;

        // Context.getDrawable exists only from API 21 (Lollipop), so older releases fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(id);
        } else {
            drawable = context.getResources().getDrawable(id);
        }

        return drawable;
    }

}
