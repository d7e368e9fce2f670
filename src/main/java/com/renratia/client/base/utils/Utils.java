/*
 * Hands out the application Context held in ZworkSettings.app for code without a Context of its
 * own.
 */
package com.renratia.client.base.utils;

import android.content.Context;

import com.renratia.client.base.ZworkSettings;

/**
 * Base公用工具类
 */
public class Utils {
    public static Context getContext(){
        return ZworkSettings.app;
    }
}
