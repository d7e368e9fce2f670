/*
 * Wraps two ApiService calls in Rx Observables. The service is created once per instance through
 * RetrofitManager, so a later change of Config.JAVA_API_URL does not reach an instance that
 * already exists.
 */
package com.telnoren.platform.mvp.model

import com.telnoren.platform.api.ApiService
import com.telnoren.platform.bean.AgreementUrl
import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import io.reactivex.Observable

/**
 * Platform requests: server time and the agreement urls.
 */
class PlatformModel {

    private val apiService = RetrofitManager.create(ApiService::class.java)

    /**
     * The server's current time in milliseconds.
     */
    fun getServiceTime(): Observable<Long> {
        return apiService.getServiceTime().map { it.data.systemTime }
    }

    fun getAgreementUrlList(): Observable<WitkeyResult<AgreementUrl>> {
        return apiService.getAgreementUrlList()
    }
}
