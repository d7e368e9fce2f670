/*
 * Posts kefuId, seatId and crowdId to clear unread message counts and sets token to an MD5
 * signature built over those fields plus a fixed signing entry.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("im/delNotReadMessageNum")
class ClearUnreadMsgStatusRequest : ZBJIMBaseRequest() {

    var kefuId: String? = ""

    var seatId: String? = ""

    var crowdId: String? = ""

    override fun assembleToken() {
        var s = ""
        val map: MutableMap<String, String> = HashMap()

        // A null id is signed as the text "null", because toString on a nullable String gives
        // that.
        map["kefuId"] = kefuId.toString()

        map["ktzbjfark"] = "YOUR_SIGN_KEY"

        map["seatId"] = seatId.toString()

        map["crowdId"] = crowdId.toString()

        val arr = arrayOf("kefuId", "ktzbjfark", "seatId", "crowdId")

        // Natural string order gives crowdId, kefuId, ktzbjfark, seatId, so the signed text is
        // crowdId=…&kefuId=…&ktzbjfark=…&seatId=… whatever order the array lists them in.
        arr.sort()

        for (key in arr) {
            s += "$key=${map[key]}&"
        }
        // Removes the final '&'; s is never empty here because four pairs are always appended.
        s = s.substring(0, s.length - 1)
        s = MD5.md5(s)

        token = s

    }

}
