/*
 * Wraps an ImApiService built by RetrofitManager.create and forwards each call to it unchanged, so
 * callers get the Observable without touching Retrofit; no request is sent until that Observable
 * is subscribed.
 */
package com.alvatia.witkey.im.mvp.model

import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import com.alvatia.witkey.im.api.ImApiService
import com.alvatia.witkey.im.bean.ImQdMode
import com.alvatia.witkey.im.bean.InviteForAlpha
import io.reactivex.Observable

class ImModel {
    private val apiService: ImApiService =
        RetrofitManager.create(ImApiService::class.java)

    fun inviteForAlpha(): Observable<WitkeyResult<InviteForAlpha>> {
        return apiService.inviteForAlpha()
    }

    fun checkBindQDApp(): Observable<WitkeyResult<ImQdMode>> {
        return apiService.checkBindQDApp()
    }
}
