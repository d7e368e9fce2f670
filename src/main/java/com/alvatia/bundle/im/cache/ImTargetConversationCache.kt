package com.alvatia.bundle.im.cache

import com.alvatia.bundle.im.model.ZbjConversationListData
import io.rong.imlib.model.Conversation

/**
 * 描述： 缓存当前打开的会话（对方、会话id、咨询信息）
 */
class ImTargetConversationCache {

    companion object {
        @get:JvmName("sharedInstance")
        val instances = ImTargetConversationCache()

        @JvmStatic
        fun getInstances() = instances
    }

    var currentConversationTargetId: String? = ""        //对方融云Id
    var conversationType: Conversation.ConversationType? = null
    var conversationSessionId: String? = ""              //会话id
    var zbjId: String? = ""                              //对方的猪八戒id
    var title: String? = ""                              //会话名称
    var faceImg: String? = ""                            //对方头像
    var groupName: String? = ""
    var groupRemark: String? = ""
    var isCustomer = false                               //对方是否客服
    var seatId: String? = ""
    var consultantId: String? = ""
    var consultId: String? = ""
    var userAdvisoryId: String? = ""                     //项目id
    var consultInfoMap: MutableMap<String?, String?> = HashMap()   //会话id -> 咨询id
    var select_ZbjConversationData: ZbjConversationListData? = null

    fun clear() {
        currentConversationTargetId = ""
        conversationType = null
        conversationSessionId = ""
        zbjId = ""
        title = ""
        faceImg = ""
        groupName = ""
        groupRemark = ""
        isCustomer = false
        seatId = ""
        consultantId = ""
        consultId = ""
        userAdvisoryId = ""
        select_ZbjConversationData = null
    }
}
