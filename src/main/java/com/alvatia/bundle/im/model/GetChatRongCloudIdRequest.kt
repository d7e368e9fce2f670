/*
 * Describes a POST to common/getChatRongCloudId for a task and the other party, signed in
 * assembleToken by hashing the sorted pairs ktzbjfark, taskId, toUserId with MD5.md5 into token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getChatRongCloudId")
class GetChatRongCloudIdRequest : ZBJIMBaseRequest(){

    // 任务id
    var taskId: String? = ""
    // 对方三方id
    var toUserId: Long = -1

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        arg["taskId"] = this.taskId.toString()
        // toUserId is a Long, so it is signed as its decimal text, giving toUserId=-1 when it was
        // never set.
        arg["toUserId"] = this.toUserId.toString()

        val keys = arrayOf("ktzbjfark","taskId","toUserId")
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
