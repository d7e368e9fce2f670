/*
 * Describes a POST to im/getImGroupingList for a seat with a notShowAll flag; assembleToken signs
 * the sorted pairs with MD5.md5 into token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("im/getImGroupingList")
class GetGroupListOfUserRequest : ZBJIMBaseRequest(){

    // 是否不显示全部
    var notShowAll = false

    // 当前客服ID
    var currentSeatId: String? = ""

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        // The Boolean is signed as true or false, false by default.
        arg["notShowAll"] = this.notShowAll.toString()
        arg["currentSeatId"] = this.currentSeatId.toString()

        // Sorts to currentSeatId, ktzbjfark, notShowAll.
        val keys = arrayOf("ktzbjfark","notShowAll","currentSeatId")
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
