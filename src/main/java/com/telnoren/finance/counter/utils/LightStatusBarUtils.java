/*
 * Switches the status bar between dark and light icons by toggling one system UI flag on the
 * activity's decor view.
 */
package com.telnoren.finance.counter.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark status bar text on a light status bar (Android 6.0 and later).
 */
public class LightStatusBarUtils {

    /**
     * dark true sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons and false clears it; below API
     * 23 nothing changes.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Starts from the current flags so only this bit changes and the other flags stay as
            // they were.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
