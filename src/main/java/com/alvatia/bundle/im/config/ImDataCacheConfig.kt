/*
 * Both are const, so Kotlin callers inline these strings at compile time.
 */
package com.alvatia.bundle.im.config

/**
 * 描述： IM 本地缓存的键前缀
 */
object ImDataCacheConfig {
    const val IM_USER_KEY = "im_user_"
    const val IM_GROUP_USER_KEY = "im_group_user_"
}
