/*
 * Wraps one private SharedPreferences file, named by the caller or by the package name, in typed
 * put and get calls. getInstance builds a new wrapper on every call. Each put writes through its
 * own editor committed with apply, and get maps a requested Class to the matching typed getter
 * with a fixed default.
 */
package com.android.hydra.doraemon

import android.content.Context
import android.content.SharedPreferences

/**
 * 存储基础操作类，Kotlin实现
 * 支持基本类型，String，及集合类型
 */

class StorageUtils private constructor(context: Context, repositoryName: String) {

    companion object {

        /**
         * 获取服务实例
         * @param context 上下文
         * @param repositoryName 指定存储名 为空时默认包名
         */
        @JvmStatic fun getInstance(context: Context, repositoryName: String? = null): StorageUtils {
            // A null name falls back to the package name, while an empty string is passed on
            // unchanged.
            var name = repositoryName
            if (name == null) {
                name = context.packageName
            }
            return StorageUtils(context,name!!)
        }
    }

    /**
     * Only the preferences object is kept, and the context itself is not stored.
     */
    private val sharedPreferences = context.applicationContext
            .getSharedPreferences(repositoryName, Context.MODE_PRIVATE)

    /**
     * 存储方法，支持Boolean，Float，Int，Long，String<p></p>
     * 其他类型不做存储
     * @param name 存储的key
     * @param any 支持Boolean，Float，Int，Long，String
     */
    fun put(name: String, any: Any) {
        val editor = sharedPreferences.edit()
        // Values of any other type match no branch, so apply commits an empty edit and nothing is
        // stored.
        when (any) {
            is Boolean -> editor.putBoolean(name, any)
            is Float -> editor.putFloat(name, any)
            is Int -> editor.putInt(name, any)
            is Long -> editor.putLong(name, any)
            is String -> editor.putString(name, any)
        }
        editor.apply()
    }

    /**
     * 存取Set<String>的方法，存取Set<String>，取出时同样的类型
     * @param name 存储的key
     * @param any 存储的集合
     */
    fun put(name: String, any: Set<String>) {
        val editor = sharedPreferences.edit()
        editor.putStringSet(name, any)
        editor.apply()
    }

    /**
     * 根据传入的key以及对应的返回类型获取对应的值，若未查找到，则返回为0，null，false等
     * 不支持的类型返回null
     *
     * @param name 存储的key
     * @param clazz 返回值类型
     * @return 存储的值
     */
    operator fun get(name: String, clazz: Class<*>): Any? {
        var returned: Any? = null
        // The branches compare against Kotlin classes' Java classes, which for Boolean, Float, Int
        // and Long are the primitive types, so a boxed class such as java.lang.Integer matches no
        // branch and yields null.
        when(clazz) {
            Boolean::class.java -> {
                returned = sharedPreferences.getBoolean(name, false)
            }
            Float::class.java -> {
                returned = sharedPreferences.getFloat(name, 0f)
            }
            Int::class.java -> {
                returned = sharedPreferences.getInt(name, 0)
            }
            Long::class.java -> {
                returned = sharedPreferences.getLong(name, 0)
            }
            String::class.java -> {
                returned = sharedPreferences.getString(name, null)
            }
        }
        return returned
    }

    /**
     * 根据传入的key获取对应的Set<String>，若未查找到，则返回null
     *
     * @param name 存储的key
     * @return 存储的集合
     */
    operator fun get(name: String): Set<String>? {
        return sharedPreferences.getStringSet(name, null)
    }
}
