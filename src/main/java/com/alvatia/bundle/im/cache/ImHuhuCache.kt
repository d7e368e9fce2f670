/*
 * One shared instance holds a list of GetHuhuHelpIdItem and a current id; huhuId starts as an
 * empty string, not null.
 */
package com.alvatia.bundle.im.cache

import com.alvatia.bundle.im.model.GetHuhuHelpIdItem

/**
 * 描述： 缓存呼呼小助手的id列表与当前会话的呼呼小助手id
 */
class ImHuhuCache {

    companion object {
        @JvmStatic
        val instances = ImHuhuCache()
    }

    var markList: MutableList<GetHuhuHelpIdItem> = arrayListOf()
    var huhuId: String? = ""
}
