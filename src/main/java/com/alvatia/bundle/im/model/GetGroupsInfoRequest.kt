/*
 * Describes a POST to common/getCrowdInfo for one group; assembleToken signs
 * groupId=…&ktzbjfark=…, which is already sorted order, with MD5.md5 and stores it in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getCrowdInfo")
class GetGroupsInfoRequest: ZBJIMBaseRequest(){

    // 群组id
    var groupId = ""

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        arg["groupId"] = this.groupId

        val keys = arrayOf("ktzbjfark","groupId")
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        // Removes the final & so the string ends with the last value.
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
