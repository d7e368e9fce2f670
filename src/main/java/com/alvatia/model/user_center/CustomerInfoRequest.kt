/*
 * Request data with Int bind and customer ids, unlike the String ids elsewhere.
 */
package com.alvatia.model.user_center

import com.alvatia.model.base.BaseRequest

data class CustomerInfoRequest(var bindId : Int, var customerId : Int) : BaseRequest()
