/*
 * Reports whether external storage is mounted read-write; a read-only or absent card gives false.
 */
package com.renratia.client.base.utils;

import android.os.Environment;

/**
 * sd卡工具类
 */

public class SDCardUtils {
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
