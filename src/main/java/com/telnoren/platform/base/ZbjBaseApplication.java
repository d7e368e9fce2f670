/*
 * Stores the application context and the screen size in pixels before the base MaApplication
 * start-up runs.
 */
package com.telnoren.platform.base;

import android.util.DisplayMetrics;

import com.spinytech.macore.MaApplication;
import com.telnoren.platform.utils.ContextUtil;

/**
 * Base Application of the app and its plugins: a macore MaApplication (so the routers find it)
 * that records the screen size in WIDTH and HEIGHT (pixels) at start.
 */
public class ZbjBaseApplication extends MaApplication {

    /**
     * Zero until onCreate and set only there, so they keep the size and orientation the screen had
     * at launch.
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;

    @Override
    public void onCreate() {
        ContextUtil.setContext(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WIDTH = metrics.widthPixels;
        HEIGHT = metrics.heightPixels;
        super.onCreate();
    }
}
