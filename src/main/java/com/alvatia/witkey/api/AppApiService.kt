/*
 * Declares a Retrofit POST endpoint with no body that emits an OpenedShopTip wrapped in
 * WitkeyResult.
 */
package com.alvatia.witkey.api

import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.model.shop.OpenedShopTip

import io.reactivex.Observable

import retrofit2.http.POST

interface AppApiService {
    @POST("wxdingpa/order/checkBusinessCert")
    fun getOpenShopPermitTip(): Observable<WitkeyResult<OpenedShopTip>>
}
