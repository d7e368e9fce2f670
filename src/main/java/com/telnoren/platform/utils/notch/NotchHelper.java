/*
 * Sizes a placeholder view to the depth of the screen's top display cutout, so content can sit
 * below a notch under a translucent status bar. setTranslucentStatusBarView first asks
 * isNotchScreen whether a cutout exists, then asks getTopNotchHeight for its size, and writes that
 * size into the view's layout params. From Android 9, both checks read the platform DisplayCutout
 * from the window insets. On Android 8 they call vendor-specific NotchUtil methods chosen by ROM
 * type, and below Android 8 no notch is reported.
 */
package com.telnoren.platform.utils.notch;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;

import com.telnoren.platform.utils.OSUtils;

import java.util.List;

/**
 * 刘海屏工具类
 */

public class NotchHelper {
    public static final String TAG = NotchHelper.class.getSimpleName();

    /**
     * 刘海屏全面屏判断(目前支持至安卓9.0)
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean isNotchScreen(Activity activity) {
        boolean isNoch = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Root insets exist only once the decor view is attached; before that this chain
            // throws, and the catch in setTranslucentStatusBarView absorbs it.
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                List<Rect> rects = displayCutout.getBoundingRects();
                // A cutout counts as a notch only if it reports at least one bounding rectangle.
                if (rects != null && !rects.isEmpty()) {
                    isNoch = true;
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OSUtils.ROM type = OSUtils.getRomType();
            switch (type) {
                case MIUI: {
                    isNoch = NotchUtil.hasNotchInAtMiui(activity);
                }
                break;
                case EMUI: {//Huawei.
                    isNoch = NotchUtil.hasNotchAtHuawei(activity);
                }
                break;
                case ColorOS: {//OPPO.
                    isNoch = NotchUtil.hasNotchInAtOPPO(activity);
                }
                break;
                case FuntouchOS: {//vivo.
                    isNoch = NotchUtil.hasNotchAtVoio(activity);
                }
                break;
                default:
                    break;
            }
        }

        return isNoch;
    }

    /**
     * 获取刘海屏手机高度(目前支持至安卓9.0)
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static int getTopNotchHeight(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                // The safe top inset is the distance content must keep from the top edge, and it
                // is used as the notch height.
                return displayCutout.getSafeInsetTop();
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            OSUtils.ROM type = OSUtils.getRomType();
            switch (type) {
                case MIUI: {
                    // Each vendor helper returns a size array, and element 1 is used as the
                    // height.
                    return NotchUtil.getNotchSizeAtMiui(activity)[1];
                }
                case EMUI: {//Huawei.
                    return NotchUtil.getNotchSizeAtHuawei(activity)[1];
                }
                case ColorOS: {//OPPO.
                    return NotchUtil.getNotchSizeAtOPPO(activity)[1];
                }
                case FuntouchOS: {//vivo.
                    return NotchUtil.getNotchSizeAtVivo(activity)[1];
                }
                default:
                    break;
            }
        }
        // 0 covers a null cutout, an unlisted ROM and any API below 26, and the caller treats 0 as
        // failure.
        return 0;
    }

    /**
     * 状态栏沉浸
     *
     * @param activity
     * @param view
     */
    public static void setTranslucentStatusBarView(Activity activity, View view) {
        try {
            if (isNotchScreen(activity)) {
                int notchHeight = getTopNotchHeight(activity);
                // With a zero height the view keeps its size, and only a log line is written.
                if (notchHeight == 0) {
                    Log.i(TAG, "获取刘海高度失败");
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    if (layoutParams != null) {
                        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request puts the size into
                        // the width; sensor or reverse landscape values take the height branch.
                        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            layoutParams.width = notchHeight;
                        } else {
                            layoutParams.height = notchHeight;
                        }
                        // Setting the params again is what makes the view lay out with the new
                        // size.
                        view.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
