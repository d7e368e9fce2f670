/*
 * Keeps the difference between the server clock and the local clock in seconds.
 */
package com.telnoren.sdk.login.core.common;

/**
 * 登录SDK的调试开关与服务器时间：getServerTime 为本机时间加上同步时记下的偏差（秒），未同步时为 0
 */
public class TimeUtils2 {

    public static boolean isDebug = false;

    private static long offset;
    private static boolean synced;

    public static void setServerTime(long serverTime) {
        // Example: server 1000, local 990, so offset is 10; five seconds later getServerTime
        // returns 995 + 10 = 1005. The integer division drops milliseconds.
        offset = serverTime - System.currentTimeMillis() / 1000;
        synced = true;
    }

    public static long getServerTime() {
        if (!synced) {
            return 0;
        }
        return System.currentTimeMillis() / 1000 + offset;
    }
}
