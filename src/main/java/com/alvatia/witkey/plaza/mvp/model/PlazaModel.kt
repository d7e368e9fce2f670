/*
 * Hands presenters RxJava Observables from the plaza API for keyword lists, top shop-opening
 * tasks, transaction dynamics and saving a welcome. Each method passes its arguments straight to
 * the service, with no caching, threading or error handling here.
 */
package com.alvatia.witkey.plaza.mvp.model

import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import com.alvatia.witkey.plaza.api.PlazaApiService
import com.alvatia.witkey.plaza.bean.ListWelcomeAndSystemDynamic
import com.alvatia.witkey.plaza.bean.OpenShopTask
import com.alvatia.witkey.plaza.entity.TransCenterKeywordEntity
import io.reactivex.Observable

class PlazaModel {
    /**
     * Created once when the model is constructed and shared by every method.
     */
    private val apiService = RetrofitManager.create(PlazaApiService::class.java)


    fun getTransCenterKeyword(): Observable<WitkeyResult<MutableList<TransCenterKeywordEntity>>> {
        return apiService.getTransCenterKeyword()
    }

    fun getOpenShopTaskListTop(): Observable<WitkeyResult<MutableList<OpenShopTask>>> {
        return apiService.getOpenShopTaskListTop()
    }

    /**
     * The size parameter defaults to 10, so calling listTransactionDynamic() with no argument
     * sends 10 to the service.
     */
    fun listTransactionDynamic(size: Int = 10): Observable<WitkeyResult<List<ListWelcomeAndSystemDynamic>>> {
        return apiService.listTransactionDynamic(size)
    }

    fun saveWelcome(dynamicId: Long): Observable<WitkeyResult<Any>> {
        return apiService.saveWelcome(dynamicId)
    }


}
