/*
 * Declares two parameterless Retrofit POST calls for IM endpoints, each returning an RxJava
 * Observable of WitkeyResult wrapping InviteForAlpha or ImQdMode.
 */
package com.alvatia.witkey.im.api

import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.witkey.im.bean.ImQdMode
import com.alvatia.witkey.im.bean.InviteForAlpha
import io.reactivex.Observable
import retrofit2.http.POST

interface ImApiService {

    @POST("wxdingpa/im/inviteForAlpha")
    fun inviteForAlpha(): Observable<WitkeyResult<InviteForAlpha>>

    @POST("wxdingpa/im/checkBindQDApp")
    fun checkBindQDApp(): Observable<WitkeyResult<ImQdMode>>
}
