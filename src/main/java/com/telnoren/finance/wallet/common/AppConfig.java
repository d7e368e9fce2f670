/*
 * Holds app-wide static flags and a version string that any code can read or change.
 */
package com.telnoren.finance.wallet.common;

public class AppConfig {
    public static boolean debugMode = false;
    public static boolean isRelase = true;
    public static String version = "0.0.1";
}
