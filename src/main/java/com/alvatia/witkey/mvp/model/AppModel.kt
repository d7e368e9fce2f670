/*
 * Gives callers the open-shop permission tip by forwarding to a service created through
 * RetrofitManager and returning its Observable unchanged.
 */
package com.alvatia.witkey.mvp.model

import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import com.alvatia.model.shop.OpenedShopTip
import com.alvatia.witkey.api.AppApiService

import io.reactivex.Observable

class AppModel {

    /**
     * The service is built once, when the model is constructed, and reused for every call.
     */
    private val appApiSevice = RetrofitManager.create(AppApiService::class.java)

    fun getOpenShopPermitTip(): Observable<WitkeyResult<OpenedShopTip>> {
        return appApiSevice.getOpenShopPermitTip()
    }
}
