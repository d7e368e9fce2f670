/*
 * Holds the data payload of the Rong token reply: history conversations, Rong Cloud and service
 * tokens, service addresses and flags; data stays null until assigned.
 */
package com.alvatia.bundle.im.model

class GetRongTokenResponse : ZBJIMBaseResponse() {
    var data: Data? = null

    class Data {
        var conversationList: MutableList<ReceiptConversationModel>? = null// 历史会话列表
        var rongCloudToken: String? = ""// 融云Token
        var kefuRongCloudId: String? = ""// 客服融云id
        var kefuUrl: String? = ""// 客服地址
        var csTimeStamp: Long? = 0 //时间戳
        var status: Int? = 0
        var csToken: String? = ""// 客服接口Token
        var csUrl: String? = ""// 客服消息地址
        var hasNotDisplayPlaceOrder: Int? = 0
    }
}
