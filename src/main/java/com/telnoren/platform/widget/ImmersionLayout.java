/*
 * Makes a linear layout extend under a translucent status bar. Once attached, it turns on
 * translucent status and navigation flags for the hosting Activity's window. Then, unless the
 * window is fullscreen, it adds the status bar height to its top padding and to its own height,
 * and clears the status bar background. It casts its Context to Activity throughout, so it must be
 * inflated with an Activity context.
 */
package com.telnoren.platform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 沉浸式布局
 */
public class ImmersionLayout extends LinearLayout {
    private TextView textView;
    private ImageView mNavButtonView;
    private String title;
    @ColorInt
    private int titleColor;
    @ColorInt
    private int backColor;

    @DrawableRes
    private int navigationIcon;

    private RelativeLayout container = null;
    private static final int default_height = 48;

    public ImmersionLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ImmersionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ImmersionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
    }

    /**
     * Requests a window feature by raw value; requestFeature must be called before the Activity's
     * content is set.
     */
    public void setImmersionStyle() {
        ((Activity) getContext()).getWindow().requestFeature(134217728);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ((Activity) getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Both flags are read back from the window after the flags above were set, so the
        // translucent check reflects the flag just applied.
        long fullscreen = ((Activity) getContext()).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        long flagTranslucentStatus = ((Activity) getContext()).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        if (fullscreen <= 0 && flagTranslucentStatus > 0) {  //非全屏模式 且 沉浸式
            // Padding pushes the children below the status bar, and the posted block grows the
            // view by the same amount so they are not squeezed; e.g. with a 48px-high layout and a
            // 24px status bar, top padding rises by 24 and height becomes 72.
            setPadding(getPaddingLeft(), getPaddingTop() + getStatusBarHeight(), getPaddingRight(), getPaddingBottom());
            post(new Runnable() {
                @Override
                public void run() {
                    // Posted because getHeight is still 0 until the first layout pass has run.
                    getLayoutParams().height = getHeight() + getStatusBarHeight();
                    requestLayout();
                }
            });
            // Status bar colour APIs exist only from Lollipop on; it paints the system status bar
            // background view transparent if found, else sets the window's status bar colour to 0,
            // which is fully transparent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View v = ((Activity) getContext()).findViewById(android.R.id.statusBarBackground);
                if (v != null) {
                    v.setBackgroundColor(Color.alpha(0));
                } else {
                    ((Activity) getContext()).getWindow().setStatusBarColor(Color.alpha(0));
                }
            }
        }
    }

    /**
     * get status bar height
     *
     * @return height in pixels
     */
    private int getStatusBarHeight() {
        int result = 0;
        // Returns 0 if the system dimension is not found, in which case no space is added.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
