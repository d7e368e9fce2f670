/*
 * Callback that delivers the result of the customer check, whose data may be null.
 */
package com.alvatia.bundle.im.listener

import com.alvatia.bundle.im.model.CheckIsCustomerResponse

interface ShopIsCustomerListener {

    fun onGetShopIsCustomerInfo(data: CheckIsCustomerResponse.Data?)

}
