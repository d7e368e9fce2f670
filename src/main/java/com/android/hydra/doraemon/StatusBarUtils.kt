/*
 * Gives an activity's window a white status bar with dark icons on API 23 and later; older systems
 * are left as they are.
 */
package com.android.hydra.doraemon

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Light status bar: a white bar with dark icons and text (Android 6.0 and later; earlier
 * systems keep their bar as it is).
 */
fun setStatusBarLightMode(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val window = activity.window
        // Translucent status must be cleared and bar-background drawing turned on, or
        // statusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.WHITE
        // Or-ing keeps any system UI flags that are already set.
        window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
