package com.telnoren.platform.utils.gson.annotation

/**
 * @describe Gson解析 注解 自定义注解，标识是否参与序列化的字段
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class WExclus
