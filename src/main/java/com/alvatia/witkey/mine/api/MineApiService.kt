/*
 * Declares a Retrofit endpoint that posts four form-encoded fields to the account-home path and
 * emits the server's wrapped account-home result through an RxJava Observable.
 */
package com.alvatia.witkey.mine.api

import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.witkey.mine.entity.AccountHomeDTO

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime, and each method's annotations set the HTTP
 * method, path and body encoding.
 */
interface MineApiService {
    /**
     * 取个人空间详情
     *
     * @param targetUserId 目标用户ID，可以是自己或者其他用户
     * @param targetIsSubUser 目标用户是否是服务商子账户
     * @param sourceUserId 登录用户ID
     * @param sourceIsSubUser 登录用户是否是服务商子账户
     */
    @FormUrlEncoded
    @POST("wxdingpa/user/getAccountHome")
    fun getAccountHome(@Field("targetUserId") targetUserId: Long,
                       @Field("targetIsSubUser") targetIsSubUser: Int,
                       @Field("sourceUserId") sourceUserId: Long,
                       @Field("sourceIsSubUser") sourceIsSubUser: Int): Observable<WitkeyResult<AccountHomeDTO>>
}
