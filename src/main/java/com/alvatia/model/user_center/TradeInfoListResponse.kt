/*
 * One page of task entries, with the page count and total count.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseResponse

class TradeInfoListResponse: BaseResponse() {

    var dataList: List<TradeInfoListItem>? = ArrayList()
    var pages: Int? = 0
    var total: Int? = 0

}
