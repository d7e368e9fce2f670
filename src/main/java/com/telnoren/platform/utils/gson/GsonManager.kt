/*
 * Provides one shared, lazily built Gson and a reified parse helper on top of it. Fields marked
 * with WExclus are skipped in both directions, nulls are written, and primitive int, double and
 * long values go through the lenient adapters.
 */
package com.telnoren.platform.utils.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.telnoren.platform.utils.gson.adapter.GsonDoubleAdatper
import com.telnoren.platform.utils.gson.adapter.GsonIntegerAdatper
import com.telnoren.platform.utils.gson.adapter.GsonLongAdatper
import com.telnoren.platform.utils.gson.annotation.WExclus

/**
 * @describe Gson解析工具
 */
object GsonManager {


    /**
     * Built once on first access; the synchronized lazy lock makes concurrent first callers share
     * the same instance.
     */
    val gson: Gson by lazy(LazyThreadSafetyMode.SYNCHRONIZED, {
        GsonBuilder()
                //加入自定义的ExclusionStrategy规则
                .setExclusionStrategies(WitkeyExclusionStrategy())
                .enableComplexMapKeySerialization()
                .serializeNulls()  //序列化时是否输出为null值的属性
                .registerTypeAdapter(Int::class.java, GsonIntegerAdatper())
                .registerTypeAdapter(Double::class.java, GsonDoubleAdatper())
                .registerTypeAdapter(Long::class.java, GsonLongAdatper())
                .create()
    })

    inline fun <reified R : Any> parse(json: String): R {
        // The anonymous TypeToken keeps R's full generic type, so parse<List<Item>>(json) yields
        // typed items rather than raw maps.
        return gson.fromJson<R>(json, object : TypeToken<R>() {}.type)
    }

    /**
     * 自定义的字段过滤规则
     *
     */
    private class WitkeyExclusionStrategy : ExclusionStrategy {
        override fun shouldSkipClass(clazz: Class<*>?): Boolean {
            return false
        }

        override fun shouldSkipField(f: FieldAttributes): Boolean {
            return f.getAnnotation(WExclus::class.java) != null
        }
    }
}
