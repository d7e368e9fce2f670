/*
 * A Serializable, fully mutable holder; localBgColor is the only property not taken by the
 * constructor.
 */
package com.alvatia.bundle.im.cache

import java.io.Serializable

/**
 * 描述： 本地缓存的IM用户（单聊用户或群成员），localBgColor 为无头像时的底色序号，-1 表示未分配
 */
class ImUser(var id: String?, var groupId: Long?, var name: String?, var face: String?, var state: Int) : Serializable {
    var localBgColor: Int = -1
}
