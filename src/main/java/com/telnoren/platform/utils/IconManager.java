/*
 * Enables the launcher component named at construction without killing the app, so the icon that
 * component declares can appear.
 */
package com.telnoren.platform.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * <p>描述：app icon管理类.</p>
 */

public class IconManager {

    private PackageManager packageManager;
    private ComponentName componentNameDefault;

    /**
     * launchClassPkg is the class name of the component inside this context's package.
     */
    public IconManager(Context context, String launchClassPkg) {
        componentNameDefault = new ComponentName(context, launchClassPkg);
        packageManager = context.getPackageManager();
    }

    public void refreshIcon() {
        // DONT_KILL_APP keeps the running process alive while the component's state changes.
        packageManager.setComponentEnabledSetting(componentNameDefault,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
