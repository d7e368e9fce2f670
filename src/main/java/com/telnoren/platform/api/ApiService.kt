/*
 * Declares a Retrofit interface for two platform endpoints: server time and the agreement URL
 * list. Both are POST requests without a body, and each returns an RxJava Observable of its
 * payload wrapped in WitkeyResult.
 */
package com.telnoren.platform.api

import com.telnoren.platform.bean.AgreementUrl
import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.bundle_userinfo.model.JavaSystemTimeResponse

import io.reactivex.Observable

import retrofit2.http.POST

interface ApiService {

    /**
     * 系统当前时间
     */
    @POST("sys/systemtime")
    fun getServiceTime(): Observable<WitkeyResult<JavaSystemTimeResponse>>


    /**
     * 获取协议url列表详情
     */
    @POST("wxdingpa/sys/agreementUrlList")
    fun getAgreementUrlList(): Observable<WitkeyResult<AgreementUrl>>



}
