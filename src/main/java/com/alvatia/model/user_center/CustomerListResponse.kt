/*
 * Holds one page of a paged customer list, with its total, page count and page position.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseResponse

class CustomerListResponse: BaseResponse() {
    var total: Int? = 0
    var pages: Int? = 0
    var dataList: List<CustomerListModel>? = ArrayList()
    var pageNum: Int? = 0
    var pageSize: Int? = 0
    var count: Boolean? = false
}
