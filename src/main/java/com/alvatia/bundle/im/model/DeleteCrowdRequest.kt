/*
 * Describes a POST to common/delRecentCrowd; assembleToken joins kefuId, seatId, crowdId and
 * ktzbjfark as sorted key=value pairs, hashes the string with MD5.md5 and stores it in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/delRecentCrowd")
class DeleteCrowdRequest : ZBJIMBaseRequest(){

    // 当前客服ID 融云
    var kefuId: String? = ""
    // 当前客服账户ID
    var seatId: String? = ""
    // 群聊id
    var crowdId: String? = ""

    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        arg["kefuId"] = this.kefuId.toString()
        arg["seatId"] = this.seatId.toString()
        arg["crowdId"] = this.crowdId.toString()

        val keys = arrayOf("ktzbjfark","kefuId","seatId","crowdId")
        // Sorting gives crowdId, kefuId, ktzbjfark, seatId, because e sorts before t in kefuId and
        // ktzbjfark.
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        // Drops the trailing & left by the loop; the key list is never empty, so there is always
        // one to remove.
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
