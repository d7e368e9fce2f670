/*
 * Describes a POST to common/getCrowdMemberInfo for one account in one group; assembleToken joins
 * ktzbjfark, thirdUserId and groupId as sorted key=value pairs, hashes them with MD5.md5 and
 * stores the result in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getCrowdMemberInfo")
class GetGroupMemberInfoRequest: ZBJIMBaseRequest(){

    // 三方账户id
    var thirdUserId: String? = ""
    // 群聊id
    var groupId: Long = 0

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        arg["thirdUserId"] = this.thirdUserId.toString()
        // groupId is a Long defaulting to 0, so it is signed as groupId=0 when it is not set.
        arg["groupId"] = this.groupId.toString()

        // Sorts to groupId, ktzbjfark, thirdUserId.
        val keys = arrayOf("ktzbjfark","thirdUserId","groupId")
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
