/*
 * Paged request posted to common/listRecentContactsAndCrowds for a rong id and seat id;
 * assembleToken signs all four fields plus the fixed key, sorted by name, and stores the MD5 of
 * the joined pairs as token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/listRecentContactsAndCrowds")
class GetRecentContactsAndCrowdsRequest : ZBJIMBaseRequest() {
    var rongId :String ?= ""
    var currentSeatId :String ?= ""
    var nowPage = 1
    /**
     * Page size is fixed at 50; nowPage starts at 1, and the token must be rebuilt after changing
     * it.
     */
    val pageSize = 50

    override fun assembleToken() {
        var token = ""
        val signMap = HashMap<String, String?>()
        // 添加固定的param
        signMap["ktzbjfark"] = "SIGN_KEY_PLACEHOLDER"
        signMap["rongId"] = rongId.toString()
        signMap["currentSeatId"] = currentSeatId.toString()
        signMap["nowPage"] = nowPage.toString()
        signMap["pageSize"] = pageSize.toString()

        // 排序并拼接
        val signedArray = arrayOf("ktzbjfark", "pageSize", "nowPage", "currentSeatId", "rongId")
        // Sorted order is currentSeatId, ktzbjfark, nowPage, pageSize, rongId, e.g.
        // currentSeatId=s1&ktzbjfark=…&nowPage=2&pageSize=50&rongId=r1.
        signedArray.sort()
        for (item in signedArray)
            token += item + "=" + signMap[item] + "&"
        token = token.substring(0, token.length - 1)

        // MD5加密
        token = MD5.md5(token)
        this.token = token
    }
}
