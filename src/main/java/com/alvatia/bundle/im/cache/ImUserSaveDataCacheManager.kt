/*
 * Holds one lazily created shared slot for temporarily saved ImUser data, which clear empties.
 */
package com.alvatia.bundle.im.cache

/**
 * 描述： 用于缓存临时保存的登录的用户信息
 */
class ImUserSaveDataCacheManager {

    companion object {
        @JvmStatic
        val instances: ImUserSaveDataCacheManager by lazy { ImUserSaveDataCacheManager() } //懒加载
    }

    var imUser: ImUser? = null

    val instance: ImUserSaveDataCacheManager
        get() = instances

    fun clear() {
        imUser = null
    }


}
