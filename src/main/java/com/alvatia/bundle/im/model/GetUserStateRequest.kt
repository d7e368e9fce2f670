/*
 * Describes a POST to im/getUserOnlines that asks for the online state of buyers, sellers and
 * seats. assembleToken renders each non-empty id list as a bracketed, comma-separated string and
 * adds it to the signature map and key list. It then sorts the keys with ktzbjfark, joins the
 * key=value pairs with &, and stores the MD5.md5 digest in the inherited token. Null and empty
 * lists are both left out of the signature entirely.
 */
package com.alvatia.bundle.im.model

import com.lanvevio.bobowitkey.base.ZBJIMBaseRequest
import com.lanvevio.bobowitkey.base.utils.MD5
import com.tianpeng.client.tina.annotation.Post

@Post("im/getUserOnlines")
class GetUserStateRequest : ZBJIMBaseRequest() {
    var buyerUserIdList: MutableList<Long>? = mutableListOf() // 买家ID列表
    var sellerUserIdList: MutableList<Long>? = mutableListOf() // 卖家ID列表
    var seatIdList: MutableList<String>? = mutableListOf()// 座席ID列表


    override fun assembleToken() {
        var sign = ""
        val map = HashMap<String, String>()
        // Keys start with ktzbjfark alone, so the signature is never empty and the trailing-&
        // removal below always has a character to drop.
        val keys = mutableListOf("ktzbjfark")
        if (buyerUserIdList != null) {
            if (buyerUserIdList!!.size > 0) {
                val buyerUserIdListStringBuilder = StringBuilder()
                // A list of 3 and 7 is rendered as [3,7], with no spaces and a comma only between
                // elements.
                buyerUserIdListStringBuilder.append("[")
                for (i in buyerUserIdList!!.indices) {
                    buyerUserIdListStringBuilder.append(buyerUserIdList!![i])
                    if (i + 1 < buyerUserIdList!!.size) {
                        buyerUserIdListStringBuilder.append(",")
                    }
                }
                buyerUserIdListStringBuilder.append("]")
                val buyerUserIdListStr = buyerUserIdListStringBuilder.toString()
                map["buyerUserIdList"] = buyerUserIdListStr
                keys.add("buyerUserIdList")
            }
        }
        if (sellerUserIdList != null) {
            if (sellerUserIdList!!.size > 0) {
                val sellerUserIdListStringBuilder = StringBuilder()
                sellerUserIdListStringBuilder.append("[")
                for (i in sellerUserIdList!!.indices) {
                    sellerUserIdListStringBuilder.append(sellerUserIdList!![i])
                    if (i + 1 < sellerUserIdList!!.size) {
                        sellerUserIdListStringBuilder.append(",")
                    }
                }
                sellerUserIdListStringBuilder.append("]")
                val sellerUserIdListStr = sellerUserIdListStringBuilder.toString()
                map["sellerUserIdList"] = sellerUserIdListStr
                keys.add("sellerUserIdList")
            }
        }
        // Seat ids are Strings and are appended as they are, without quotes, so a1 and b2 give
        // [a1,b2].
        if (seatIdList != null) {
            if (seatIdList!!.size > 0) {
                val seatIdListStringBuilder = StringBuilder()
                seatIdListStringBuilder.append("[")
                for (i in seatIdList!!.indices) {
                    seatIdListStringBuilder.append(seatIdList!![i])
                    if (i + 1 < seatIdList!!.size) {
                        seatIdListStringBuilder.append(",")
                    }
                }
                seatIdListStringBuilder.append("]")
                val seatIdUserIdListStr = seatIdListStringBuilder.toString()
                map["seatIdList"] = seatIdUserIdListStr
                keys.add("seatIdList")
            }
        }
        map["ktzbjfark"] = "YOUR_SIGN_SECRET"
        // When all three lists are present, the sorted order is buyerUserIdList, ktzbjfark,
        // seatIdList, sellerUserIdList.
        keys.sort()
        for (key in keys) {
            sign += "$key=${map[key]}&"
        }
        sign = sign.substring(0, sign.length - 1)
        token = MD5.md5(sign)
    }
}
