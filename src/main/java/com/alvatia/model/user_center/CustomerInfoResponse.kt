/*
 * Response fields for one customer on top of BaseResponse; string fields start empty rather than
 * null.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseResponse

class CustomerInfoResponse : BaseResponse() {

    var bindId: String? = ""
    var customerId: String?= ""
    var nickname: String?= ""
    var midNum: String?= ""
    var customerType: String?= ""
    var bindCreateTime: String?= ""
    var bindExpireTime: String?= ""
    var lastContactTime: String?= ""
    var callCount: String?= ""
    var taskId: String?= ""
    var taskName: String?= ""
    var iconUrl: String?= ""
    var expireState: String?= ""
    /**
     * Starts as an empty mutable list of ContactListItem, so it reads as empty until null is
     * assigned.
     */
    var canDialBackVO: MutableList<ContactListItem>? = mutableListOf()
    var callingNumberUrl: String?= ""
    /**
     * The only Int field, defaulting to 0.
     */
    var modNickName: Int? = 0
}
