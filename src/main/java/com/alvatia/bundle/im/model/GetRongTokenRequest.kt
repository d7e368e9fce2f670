/*
 * Describes a POST to common/getRongToken with customer-service, seat, user, platform and
 * organization ids. assembleToken joins every field and the ktzbjfark entry as key=value pairs in
 * sorted key order, then stores the MD5.md5 digest in the inherited token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/getRongToken")
class GetRongTokenRequest : ZBJIMBaseRequest() {
    var customerServiceId: String? = ""
    var seatId: String? = ""
    var userId: String? = ""
    var platformFlag: String? = "1"
    var organizeId: String? = ""

    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        map["ktzbjfark"] = "YOUR_SIGN_SECRET"
        map["customerServiceId"] = customerServiceId.toString()
        map["seatId"] = seatId.toString()
        map["userId"] = userId.toString()
        map["platformFlag"] = platformFlag.toString()
        map["organizeId"] = organizeId.toString()
        val keys = arrayOf("ktzbjfark", "customerServiceId", "seatId", "userId", "platformFlag", "organizeId")
        keys.sort()
        for (key in keys) {
            // Sorted order is customerServiceId, ktzbjfark, organizeId, platformFlag, seatId,
            // userId; a null field appears here as the text null through toString().
            sign += "$key=${map[key]}&"
        }
        sign = sign.substring(0, sign.length - 1)
        token = MD5.md5(sign)
    }
}
