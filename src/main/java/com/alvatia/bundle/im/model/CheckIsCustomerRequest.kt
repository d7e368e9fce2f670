/*
 * Posts a uid to check customer rights and signs the request by overriding assembleToken to fill
 * token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/checkIsCustomer")
class CheckIsCustomerRequest : ZBJIMBaseRequest() {

    var uid: String? = ""

    /**
     * Joins key=value pairs in sorted key order with '&', drops the trailing '&' and MD5-hashes
     * the result; ktzbjfark sorts before uid, so the signed text is ktzbjfark=…&uid=42 for uid 42.
     */
    override fun assembleToken() {
        var s = ""
        val map: MutableMap<String, String> = HashMap()

        // A null uid becomes the text "null" through toString and is signed as such.
        map["uid"] = uid.toString()

        map["ktzbjfark"] = "YOUR_SIGN_KEY"

        val arr = arrayOf("uid", "ktzbjfark")

        arr.sort()

        for (key in arr) {
            s += "$key=${map[key]}&"
        }
        s = s.substring(0, s.length - 1)
        s = MD5.md5(s)

        token = s

    }

}
