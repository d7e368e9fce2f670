/*
 * getRomType runs the detection once and caches the result in a static field. detect reads system
 * properties by reflection on SystemProperties.get and returns the first check that matches, so
 * the order of the checks decides on a device that sets several of them.
 */
package com.telnoren.platform.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Tells the phone maker's system (ROM) from the system properties each one sets.
 */
public class OSUtils {

    public enum ROM {
        MIUI, EMUI, Flyme, ColorOS, FuntouchOS, SmartisanOS, Other
    }

    private static ROM romType;

    public static ROM getRomType() {
        if (romType == null) {
            romType = detect();
        }
        return romType;
    }

    private static ROM detect() {
        // An empty or null value, including the null that getProp returns when the lookup fails,
        // counts as the property not being set.
        if (!TextUtils.isEmpty(getProp("ro.miui.ui.version.name"))) {
            return ROM.MIUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.emui"))) {
            return ROM.EMUI;
        }
        if (!TextUtils.isEmpty(getProp("ro.build.version.opporom"))) {
            return ROM.ColorOS;
        }
        if (!TextUtils.isEmpty(getProp("ro.vivo.os.version"))) {
            return ROM.FuntouchOS;
        }
        if (!TextUtils.isEmpty(getProp("ro.smartisan.version"))) {
            return ROM.SmartisanOS;
        }
        // The last check uses the build display string instead of a property, and matches it
        // case-insensitively.
        if (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme")) {
            return ROM.Flyme;
        }
        return ROM.Other;
    }

    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
