/*
 * Describes a POST to common/getSelfRongId for a user of a given type within an organize id;
 * assembleToken signs the sorted key=value pairs with MD5.md5 and stores the digest in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getSelfRongId")
class GetCsInfoRequest : ZBJIMBaseRequest(){

    var userType: Int? = 0
    var userId: String = ""

    var organizeId: String = ""

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        // userType is nullable, so null is signed as the text null; left at its default, it is
        // signed as userType=0.
        arg["userType"] = userType.toString()
        arg["userId"] = userId
        arg["organizeId"] = organizeId
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"

        val keys = arrayOf("userId","organizeId","userType","ktzbjfark")
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token

    }
}
