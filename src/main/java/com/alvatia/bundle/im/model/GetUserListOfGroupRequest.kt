/*
 * Describes a POST to im/getUserDetailByGroup for a group and the current seat, signing both with
 * the ktzbjfark entry into the inherited token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("im/getUserDetailByGroup")
class GetUserListOfGroupRequest : ZBJIMBaseRequest() {

    var groupId: String? = ""
    var currentSeatId: String? = ""

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SECRET"
        map["groupId"] = groupId.toString()
        map["currentSeatId"] = currentSeatId.toString()
        val keys = arrayOf("ktzbjfark", "currentSeatId", "groupId")
        keys.sort()
        // With groupId g1 and currentSeatId s2, the string becomes
        // currentSeatId=s2&groupId=g1&ktzbjfark=… before hashing.
        for (key in keys) {
            sign += "$key=${map[key]}&"
        }
        sign = sign.substring(0, sign.length - 1)
        token = MD5.md5(sign)
    }
}
