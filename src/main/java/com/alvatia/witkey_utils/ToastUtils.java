/*
 * Shows toast messages through two paths. The public show method drops the message while
 * ApplicationGlobal.isBackHome is set, when the context is null, or when the context is an
 * Activity that is finishing; otherwise it hands the text to ZBJToast. showCustom draws a Toasty
 * custom toast with a caller-chosen icon, text colour, tint, duration and flags, and skips null or
 * empty text. getDrawable loads a drawable resource in a way that works on every API level.
 */
package com.alvatia.witkey_utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnoren.platform.R;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.utils.ZBJToast;

import es.dmoral.toasty.Toasty;

public class ToastUtils {


    public final static int TOAST_ERROR = 1;
    public final static int TOAST_SUCCESS = 2;
    public final static int TOAST_INFO = 3;
    public final static int TOAST_WARNING = 4;
    public final static int TOAST_NORMOL = 5;


    public static void show(@NonNull Context context, @NonNull String msg, int toastType) {
        // Any one of these three conditions drops the message with no feedback. The isFinishing
        // check applies only when the context is an Activity, so an application context always
        // passes.
        if (ApplicationGlobal.isBackHome || context == null ||
                (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }

        ZBJToast.show(context, msg);
    }


    private static void showError(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showCustom(context, msg, ToastUtils.getDrawable(context, R.drawable.ic_clear_white_48dp),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#ff4141"),
                    Toast.LENGTH_SHORT, true, true);
        }
    }

    private static void showSuccess(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showCustom(context, msg, ToastUtils.getDrawable(context, R.drawable.ic_check_white_48dp),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#8cd154"),
                    Toast.LENGTH_SHORT, true, true);
        }
    }

    private static void showInfo(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showCustom(context, msg, ToastUtils.getDrawable(context, R.drawable.ic_info_outline_white_48dp),
                    Color.parseColor("#FFFFFF"), Color.parseColor("#333333"),
                    Toast.LENGTH_SHORT, true, true);
        }
    }


    private static void showWarning(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toasty.warning(context, msg, Toast.LENGTH_SHORT, true).show();
        }
    }


    private static void showNormal(@NonNull Context context, @NonNull String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Drawable drawable = context.getResources().getDrawable(com.alvatia.witkey.R.drawable.ic_launcher);
            Toasty.normal(context, msg, Toast.LENGTH_SHORT, drawable).show();
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither builds a view. Unlike show, there is
     * no back-home or finishing-Activity guard here; those checks are left to the caller.
     */
    public static void showCustom(@NonNull Context context, @NonNull String message, Drawable icon, @ColorInt int textColor, @ColorInt int tintColor, int duration, boolean withIcon, boolean shouldTint) {
        if (!TextUtils.isEmpty(message)) {
            Toasty.custom(context, message, icon, textColor, tintColor, duration, withIcon, shouldTint).show();
        }
    }

    private static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        // Context.getDrawable exists only from API 21 (LOLLIPOP). Older devices fall back to the
        // Resources variant, which newer APIs deprecate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id);
        }
        return context.getResources().getDrawable(id);
    }
}
