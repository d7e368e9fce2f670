/*
 * Paged query keyed by customer id and bind id, where the page defaults to 0 and the size to 10.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class TradeInfoListRequest (var nowPage: Int? = 0,
                                 var pageSize: Int? = 10,
                                 var customerId: Int,
                                 var bindId: Int): BaseRequest()
