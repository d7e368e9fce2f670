/*
 * Holds two process-wide static strings that stay null until some code assigns them.
 */
package com.telnoren.finance.wallet;

/**
 * 存放一些默认的配置
 */
public class ColorConfig {

    public static String COLOR_TYPE = null;
    public static String COLOR_TYPE_PATH = null;


}
