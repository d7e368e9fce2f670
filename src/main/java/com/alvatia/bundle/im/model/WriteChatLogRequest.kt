/*
 * Request holding the details of one chat message for a chat log, built on ZBJIMBaseRequest.
 * Callers set its public fields one by one before sending.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.tianpeng.client.tina.annotation.Post

@Post("mobile")
class WriteChatLogRequest : ZBJIMBaseRequest() {
    
     var mid: String? = null // 消息编号  
     var sessionId: String? = null // 当前会话id  
     var fromZbjId: String? = null // 发消息人的zbjId  
     var toZbjId: String? = null // 收消息人的zbjId  
     var fromRongId: String? = null // 发消息人在融云的id  
     var toRongId: String? = null // 收消息人在融云的id  
     var msgtype: String? = null // 消息类型  
     var msgaction: Int = 0 // 消息大类  
     var network: Int = 0 // 联网方式  
     /**
      * Starts at -1, unlike the other Int fields here, which start at 0.
      */
     var clientType: Int = -1 // 客户端类型  
     var clientVersion: String? = null // 客户端版本号  
     var clientChannel: String? = null // 渠道号  
     var clientTime: Long = 0 // 客户端时间  
     var activeTime: Long = 0 // 请求激活会话时间  
     var fromSeatId: String? = null // 发送席位id  
     var toSeatId: String? = null // 接收席位id  
     /**
      * Starts at -1, which differs from the 0 default of the other Long fields.
      */
     var groupChatId: Long = -1 // 群聊的组id  
     var content: String? = null // 消息内容  
     /**
      * Extra text sent with the message, null unless set.
      */
     var extra: String? = null
     var errorMsg: String? = null
     var loginId: String? = null
}
