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
        var str1 = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SALT"
        map["targetId"] = this.targetId.toString()
        map["remark"] = this.remark.toString()
        map["currentSeatId"] = this.currentSeatId.toString()

        var arr = arrayOf("ktzbjfark", "targetId", "remark", "currentSeatId")
        arr.sort()
        for (a in arr) {
            str1 += a + "=" + map[a] + "&"
        }
        str1 = str1.substring(0, str1.length - 1)
        str1 = MD5.md5(str1)
        token = str1
    }
}
