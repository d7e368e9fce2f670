/*
 * Holds two process-wide login helpers: the user name of the last password login, kept in a static
 * field, and the channel value read from the app's manifest meta-data.
 */
package com.telnoren.sdk.login.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道：取 manifest meta-data "UMENG_CHANNEL"，没有时为空串
 */
public class LoginSDKUtils {

    /**
     * Static, so it lasts as long as the process and stays null until setLastUserName runs.
     */
    private static String lastUserName;

    /**
     * 本进程里最近一次密码登录成功的账号
     */
    public static String getLastUserName() {
        return lastUserName;
    }

    /**
     * Package-private, so only code in the core package can record a name.
     */
    static void setLastUserName(String userName) {
        lastUserName = userName;
    }

    public static String getChannel(Context context) {
        try {
            // GET_META_DATA must be passed or metaData is not filled in; any exception, such as a
            // failed package lookup, is printed and falls through to the empty-string return.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also handles values the manifest parser stores as non-strings,
                // such as a numeric channel.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
