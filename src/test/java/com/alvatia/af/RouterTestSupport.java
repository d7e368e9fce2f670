/*
 * Writes the current Robolectric Application into ARouter's internal static context by reflection.
 */
package com.alvatia.af;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * ARouter keeps, in a static field, the Application it was first initialised with, while every
 * Robolectric test makes a new one: tests that navigate without a context call this first, so the
 * started screens land in the current test.
 */
public final class RouterTestSupport {

    private RouterTestSupport() {
    }

    public static void useCurrentApplication() throws Exception {
        // mContext is private in _ARouter; setAccessible lifts the access check, and the null
        // target sets the static field.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }
}
