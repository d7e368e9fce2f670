/*
 * POST request for imgroup/updateChatUserRemark that carries a target id, a new remark and the
 * current seat id, which assembleToken signs into token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("imgroup/updateChatUserRemark")
class UpdateChatUserRemarkRequest : ZBJIMBaseRequest() {
    var targetId: Long = 0
    var remark: String? = ""
    var currentSeatId: String? = ""

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SALT"
        map["targetId"] = this.targetId.toString()
        map["remark"] = this.remark.toString()
        map["currentSeatId"] = this.currentSeatId.toString()

        // Sorting gives currentSeatId, ktzbjfark, remark, targetId, so targetId 42 becomes
        // "targetId=42" at the end of the &-joined string before MD5.
        var arr = arrayOf("ktzbjfark", "targetId", "remark", "currentSeatId")
        arr.sort()
        for (a in arr) {
            sign += a + "=" + map[a] + "&"
        }
        sign = sign.substring(0, sign.length - 1)
        sign = MD5.md5(sign)
        token = sign
    }
}
