/*
 * Wraps the account API service created through RetrofitManager, so callers can request the
 * account home without touching Retrofit. The call is passed straight through, with no caching or
 * error handling.
 */
package com.alvatia.witkey.mine.mvp.model

import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import com.alvatia.witkey.mine.api.MineApiService
import com.alvatia.witkey.mine.entity.AccountHomeDTO

import io.reactivex.Observable

class MineModel {

    private val apiService = RetrofitManager.create(MineApiService::class.java)

    fun getAccountHome(targetUserId: Long, targetIsSubUser: Int, sourceUserId: Long, sourceIsSubUser: Int): Observable<WitkeyResult<AccountHomeDTO>> {
        // The four arguments go through in the same order as the service's form fields.
        return apiService.getAccountHome(targetUserId, targetIsSubUser, sourceUserId, sourceIsSubUser)
    }
}
