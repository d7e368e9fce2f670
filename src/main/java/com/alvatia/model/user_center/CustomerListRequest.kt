/*
 * Paging and filter request data; every parameter has a default, so CustomerListRequest() gives
 * nowPage 0 and pageSize 10.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class CustomerListRequest(var nowPage: Int? = 0,
                               var pageSize: Int = 10,
                               var createTime: Int = 0,
                               var expireTime: Int = 0,
                               var customerType: String? = "0",
                               var bindState: String? = "0",
                               var fuzzyNum: String? = null) : BaseRequest() {
}
