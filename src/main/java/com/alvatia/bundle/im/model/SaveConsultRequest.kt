/*
 * POST request for im/saveConsultMapping that carries a session id and a consult id; assembleToken
 * signs them into token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

// 保存咨询
@Post("im/saveConsultMapping")
class SaveConsultRequest : ZBJIMBaseRequest() {
    var sessionId: String? = ""
    var consultId: String? = ""

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SALT"
        map["sessionId"] = this.sessionId.toString()
        map["consultId"] = this.consultId.toString()

        // Sorted keys give consultId, ktzbjfark, sessionId, so consultId "c9" and sessionId "s1"
        // sign "consultId=c9&ktzbjfark=…&sessionId=s1", and a null field signs as the text "null".
        var arr = arrayOf("ktzbjfark", "consultId", "sessionId")
        arr.sort()
        for (a in arr) {
            sign += a + "=" + map[a] + "&"
        }
        sign = sign.substring(0, sign.length - 1)
        sign = MD5.md5(sign)
        token = sign
    }
}
