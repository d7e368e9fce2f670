/*
 * Builds deep links that open two map apps at a place, and tests whether each app is installed by
 * looking up its package. CommonUtils.showSelectMapDialog uses both link builders.
 */
package com.renratia.client.base.utils;

import android.content.pm.PackageManager;

import com.renratia.client.base.ZworkSettings;

/**
 * Whether the AMap (Gaode) and Baidu map apps are installed, and the links that open them at a
 * place.
 */
public class OpenLocalMapUtil {

    public static final String GAODE_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception becomes false.
     */
    private static boolean isInstalled(String packageName) {
        try {
            ZworkSettings.app.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * lat/lon in GCJ-02, as the AMap app takes them.
     */
    public static String getGdMapUri(String appName, double lat, double lon, String name) {
        // The doubles are concatenated with their default text form. For example, lat 30.5 and lon
        // 104.0 give "&lat=30.5&lon=104.0&dev=0".
        return "androidamap://viewMap?sourceApplication=" + appName + "&poiname=" + name
                + "&lat=" + lat + "&lon=" + lon + "&dev=0";
    }

    /**
     * lat/lon in GCJ-02; the Baidu app is told so with coord_type.
     */
    public static String getBaiduMapUri(String appName, double lat, double lon, String name) {
        // An intent: URI whose #Intent;scheme=bdapp;package=...;end suffix carries the real scheme
        // and target package for Intent.parseUri. location is written as "lat,lon".
        return "intent://map/marker?location=" + lat + "," + lon + "&title=" + name + "&content=" + name
                + "&coord_type=gcj02&src=" + appName + "#Intent;scheme=bdapp;package=" + BAIDU_PACKAGE + ";end";
    }
}
