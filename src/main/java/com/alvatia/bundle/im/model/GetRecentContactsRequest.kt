/*
 * Request posted to im/searchChatDialogue for one seat, with isDelDialogue defaulting to true;
 * assembleToken signs both fields with the fixed key in sorted order and stores the MD5 as token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("im/searchChatDialogue")
class GetRecentContactsRequest : ZBJIMBaseRequest() {
    var isDelDialogue = true
    var seatId :String ?= ""

    override fun assembleToken() {
        var token = ""
        val signMap = HashMap<String, String?>()
        // 添加固定的param
        signMap["ktzbjfark"] = "SIGN_KEY_PLACEHOLDER"
        // 添加传递的param
        signMap["seatId"] = seatId.toString()
        // The Boolean is signed in its text form, true or false.
        signMap["isDelDialogue"] = isDelDialogue.toString()
        // 排序并拼接
        val signedArray = arrayOf("ktzbjfark", "isDelDialogue", "seatId" )
        // Sorting yields isDelDialogue, ktzbjfark, seatId, e.g.
        // isDelDialogue=true&ktzbjfark=…&seatId=s1 once the last ampersand is dropped.
        signedArray.sort()
        for (item in signedArray)
            token += item + "=" + signMap[item] + "&"
        token = token.substring(0, token.length - 1)

        // MD5加密
        token = MD5.md5(token)
        this.token = token
    }
}
