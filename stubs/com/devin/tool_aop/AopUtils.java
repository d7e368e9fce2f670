// Stand-in for devin tool_aop's AopUtils: keeps the application and the debug flag for the aspects.
package com.devin.tool_aop;

import android.app.Application;

public class AopUtils {
    private static Application sApplication;
    private static boolean sDebug;

    public static void init(Application application, boolean debug) {
        sApplication = application;
        sDebug = debug;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
