/*
 * One shared instance holds an unread total that starts at 0 and that callers read and overwrite
 * directly.
 */
package com.alvatia.bundle.im.cache

/**
 * 描述： 缓存未读消息总数
 */
class ImUnreadMessageCountCache {

    companion object {
        private val instances = ImUnreadMessageCountCache()

        fun getInstances(): ImUnreadMessageCountCache? = instances
    }

    var count = 0
}
