/*
 * Holds one process-wide app key in a static field, which is null until setAppKey runs.
 */
package com.telnoren.finance.wallet.util;

/**
 * 日志上报的应用标识
 */
public class LogHelper {

    private static String appKey;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }
}
