/*
 * Declares three Retrofit POST endpoints for community activity listings. Each one emits a single
 * WitkeyResult through an RxJava Observable.
 */
package com.alvatia.witkey.forum.api

import com.telnoren.platform.bean.WitkeyResult
import com.alvatia.witkey.forum.api.body.CommunityListActivityBody
import com.alvatia.witkey.forum.bean.ListActivityAppRes
import com.alvatia.witkey.forum.bean.TotalCourseActivityRes

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ForumApiService {

    /**
     * The filter object is sent as the request body rather than as form fields. Its encoding
     * therefore depends on the converter configured on the Retrofit instance.
     */
    @POST("wxdingpa/community/listActivity")
    fun getCommunityListActivity(@Body requestBody: CommunityListActivityBody): Observable<WitkeyResult<ListActivityAppRes>>

    @POST("wxdingpa/community/listReviewActivity")
    @FormUrlEncoded
    fun getCommunityListReviewActivity(@Field("countTotal") countTotal: Int,
                                       @Field("currentPage") currentPage: Int,
                                       @Field("pageSize") pageSize: Int): Observable<WitkeyResult<ListActivityAppRes>>

    /**
     * The time range, the paging values and the coordinates all go as form fields. Retrofit turns
     * each Long and Double into its string form.
     */
    @POST("wxdingpa/community/listCalendarCourseActivity")
    @FormUrlEncoded
    fun getListCalendarCourseActivity(@Field("beginTime") beginTime: Long,
                                      @Field("endTime") endTime: Long,
                                      @Field("currentPage") currentPage: Int,
                                      @Field("pageSize") pageSize: Int,
                                      @Field("lon") lon: Double,
                                      @Field("lat") lat: Double): Observable<WitkeyResult<TotalCourseActivityRes>>
}
