/*
 * Describes a POST to common/getFaceBatch for one userId; assembleToken signs the ktzbjfark entry
 * and userId in sorted key order and stores the MD5.md5 digest in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getFaceBatch")
class GetUserFaceRequest : ZBJIMBaseRequest() {

    var userId: String? = ""

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SECRET"
        map["userId"] = userId.toString()
        val keys = arrayOf("ktzbjfark", "userId")
        keys.sort()
        for (key in keys) {
            sign += "$key=${map[key]}&"
        }
        // The loop always leaves a trailing &, which this removes.
        sign = sign.substring(0, sign.length - 1)
        token = MD5.md5(sign)
    }
}
