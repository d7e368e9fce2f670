/*
 * Declares Retrofit POST endpoints for the plaza screens: open-shop task hints, hot keywords for
 * the trade center, the transaction-dynamic feed, and saving a welcome on one dynamic. Each
 * returns an RxJava Observable of WitkeyResult, and saveWelcome's payload is typed Any, so it is
 * not given a model.
 */
package com.alvatia.witkey.plaza.api

import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.witkey.plaza.bean.ListWelcomeAndSystemDynamic
import com.alvatia.witkey.plaza.bean.OpenShopTask
import com.alvatia.witkey.plaza.entity.TransCenterKeywordEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Two calls send no body; the other two are form-encoded, sending size or dynamicId as a single
 * field.
 */
interface PlazaApiService {

    /**
     * 首页开店任务提示
     */
    @POST("shop/getOpenShopTaskListTop")
    fun getOpenShopTaskListTop(): Observable<WitkeyResult<MutableList<OpenShopTask>>>

    /**
     * 获取交易中心热门词
     */
    @POST("wxdingpa/square/getHotKey")
    fun getTransCenterKeyword(): Observable<WitkeyResult<MutableList<TransCenterKeywordEntity>>>

    /**
     * 交易动态先关接口
     * @param size int 动态条数
     */
    @FormUrlEncoded
    @POST("wxdingpa/square/listTransactionDynamic")
    fun listTransactionDynamic(@Field("size") size: Int): Observable<WitkeyResult<List<ListWelcomeAndSystemDynamic>>>

    /**
     *交易动态保存欢迎功能
     * @param dynamicId 需要欢迎人的id
     */
    @FormUrlEncoded
    @POST("wxdingpa/square/saveWelcome")
    fun saveWelcome(@Field("dynamicId") dynamicId: Long): Observable<WitkeyResult<Any>>

}
