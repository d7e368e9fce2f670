/*
 * Each check reaches a system API by reflection, a system property or a package feature, and every
 * reflective failure turns into false, null or {0, 0}. Size methods return {width, height} in
 * pixels: getNotchSizeAtOPPO is a constant, and getNotchSizeAtVivo converts dp by the screen
 * density.
 */
package com.telnoren.platform.utils.notch;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Notch (cutout) queries of the phone makers' systems before Android 9. Each answers "no notch" /
 * {0, 0} when its system is not there.
 */
public class NotchUtil {

    /**
     * Passed as the feature id to FtFeature.isFeatureSupport.
     */
    private static final int VIVO_NOTCH = 0x00000020;

    public static boolean hasNotchInAtMiui(Context context) {
        // Only the exact value "1" counts; a missing property or a failed lookup gives false.
        return "1".equals(getProp("ro.miui.notch"));
    }

    public static boolean hasNotchAtHuawei(Context context) {
        Object result = invoke(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen");
        // Anything other than a Boolean true, including null from a failed invoke, means no notch.
        return result instanceof Boolean && (Boolean) result;
    }

    public static boolean hasNotchInAtOPPO(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasNotchAtVoio(Context context) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = clazz.getMethod("isFeatureSupport", int.class);
            // A null result fails the unboxing, and that exception is caught, so the answer is
            // false.
            return (Boolean) method.invoke(clazz, VIVO_NOTCH);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getNotchSizeAtMiui(Context context) {
        return new int[]{dimen(context, "notch_width"), dimen(context, "notch_height")};
    }

    public static int[] getNotchSizeAtHuawei(Context context) {
        Object result = invoke(context, "com.huawei.android.util.HwNotchSizeUtil", "getNotchSize");
        return result instanceof int[] ? (int[]) result : new int[]{0, 0};
    }

    /**
     * OPPO publishes a fixed notch of 324 x 80 pixels.
     */
    public static int[] getNotchSizeAtOPPO(Context context) {
        return new int[]{324, 80};
    }

    /**
     * vivo publishes a notch of 100 x 27 dp.
     */
    public static int[] getNotchSizeAtVivo(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // dp times density, truncated: at density 3.0 this gives {300, 81}, and at 2.75 it gives
        // {275, 74}.
        return new int[]{(int) (100 * density), (int) (27 * density)};
    }

    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static Object invoke(Context context, String className, String methodName) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            // Calls a public no-argument method, passing the Class as the receiver, which works
            // for static methods.
            return clazz.getMethod(methodName).invoke(clazz);
        } catch (Exception e) {
            return null;
        }
    }

    private static String getProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
