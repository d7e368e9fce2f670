/*
 * Holds one process-wide list of conversation rows. getInstances() never actually returns null,
 * and setListData turns null into a new empty list, so listData itself is never null.
 */
package com.alvatia.bundle.im.cache

import com.alvatia.bundle.im.model.ZbjConversationListBean

/**
 * 描述： 缓存会话列表数据
 */
class ConversationListDataCache {

    companion object {
        private val instances = ConversationListDataCache()

        @JvmStatic
        fun getInstances(): ConversationListDataCache? = instances
    }

    /**
     * The setter is renamed for Java because its JVM signature would otherwise clash with
     * setListData, which takes a nullable list.
     */
    @set:JvmName("assignListData")
    var listData: MutableList<ZbjConversationListBean> = arrayListOf()

    fun setListData(listData: MutableList<ZbjConversationListBean>?) {
        this.listData = listData ?: arrayListOf()
    }

    fun clear() {
        listData = arrayListOf()
    }
}
