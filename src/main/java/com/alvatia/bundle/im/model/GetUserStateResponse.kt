/*
 * Holds the online-state lists returned for buyers, sellers and seats as UserStateItem entries.
 */
package com.alvatia.bundle.im.model

import com.alvatia.model.im.UserStateItem

class GetUserStateResponse : ZBJIMBaseResponse() {
    var data: DataBean? = null

    /**
     * Every list defaults to empty, so an unassigned list can be iterated without a null check.
     */
    class DataBean {
        var buyerStatusList: MutableList<UserStateItem> = mutableListOf()// 买家状态列表集合
        var sellerStatusList: MutableList<UserStateItem> = mutableListOf()// 卖家状态列表集合
        var seatStatusList: MutableList<UserStateItem> = mutableListOf()// 客服状态列表集合
    }
}
