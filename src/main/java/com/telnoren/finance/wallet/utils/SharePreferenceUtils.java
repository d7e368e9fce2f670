/*
 * Reads and writes string and long values in one private preferences file named after the app's
 * package name, so every key shares that file. Saves use commit, which writes synchronously and
 * returns whether the write succeeded.
 */
package com.telnoren.finance.wallet.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreference工具类
 */
public class SharePreferenceUtils {


    /**
     * 保存字符串数据
     */
    public static boolean saveData(Context context, String key, String data) {

        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, data);
        return editor.commit();
    }


    /**
     * 保存时间戳
     */
    public static boolean saveLongData(Context context, String key, Long data) {

        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putLong(key, data);
        return editor.commit();
    }


    /**
     * 获取字符串数据
     */
    public static String getData(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key gives null.
        String data = pre.getString(key, null);
        return data;
    }


    /**
     * 获取时间戳
     */
    public static Long getLongData(Context context, String key) {
        SharedPreferences pre = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A missing key gives 0, so a stored 0 and an absent value look the same.
        Long data = pre.getLong(key, 0l);
        return data;
    }
}
