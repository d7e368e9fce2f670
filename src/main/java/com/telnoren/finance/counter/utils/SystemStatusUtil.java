/*
 * On API 23 and above, sets the status bar color and icon shade; older versions are left
 * untouched, and any exception is printed and swallowed.
 */
package com.telnoren.finance.counter.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class SystemStatusUtil {
    /**
     * 更改系统状态栏颜色和字体颜色
     * @param activity
     * @param resourceColorId
     * @param isDark
     */
    public static void applyStatusColor(Activity activity, int resourceColorId, boolean isDark){
        try{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = activity.getWindow();
                // isDark is inverted here: a light status bar is requested only when isDark is
                // false.
                LightStatusBarUtils.setLightStatusBar(activity, !isDark);
                // Translucency is cleared and bar background drawing enabled so that
                // setStatusBarColor takes visible effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(activity.getResources().getColor(resourceColorId,null));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
