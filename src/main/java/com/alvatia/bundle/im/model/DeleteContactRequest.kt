/*
 * Describes a POST to common/delRecentContacts and signs it: assembleToken copies each id into a
 * map, joins them with ktzbjfark as key=value pairs in sorted key order, hashes that string with
 * MD5.md5 and stores the result in token.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("common/delRecentContacts")
class DeleteContactRequest : ZBJIMBaseRequest(){

    // 当前账户ID 三方
    var currentThirdUserId: String? = ""
    // 当前客服ID
    var currentSeatId: String? = ""
    // 联系人 融云

    var employerRongCloudId: String? = ""

    // 对方融云ID
    var toUser: String? = ""

    var organizeId = ""


    override fun assembleToken() {
        var token = ""
        val arg = HashMap<String, String>()
        arg["ktzbjfark"] = "YOUR_SIGN_SECRET"
        // A null id becomes the text null through toString, so it is signed as
        // currentThirdUserId=null rather than left out.
        arg["currentThirdUserId"] = this.currentThirdUserId.toString()
        arg["currentSeatId"] = this.currentSeatId.toString()
        arg["employerRongCloudId"] = this.employerRongCloudId.toString()
        arg["toUser"] = this.toUser.toString()
        arg["organizeId"] = this.organizeId

        val keys = arrayOf("ktzbjfark","currentThirdUserId","currentSeatId","employerRongCloudId","toUser","organizeId")
        // Sorting gives currentSeatId, currentThirdUserId, employerRongCloudId, ktzbjfark,
        // organizeId, toUser, so the signed string does not depend on the order the keys are
        // written above.
        keys.sort()
        for (key in keys) {
            token += key + "=" + arg[key] + "&"
        }
        token = token.substring(0, token.length - 1)
        token = MD5.md5(token)
        this.token = token
    }
}
