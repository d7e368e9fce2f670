/*
 * Thin data layer for the forum. Each method passes its arguments unchanged to a Retrofit-created
 * ForumApiService and returns that RxJava Observable without subscribing, so nothing is sent until
 * the caller subscribes. The service proxy is the only state kept.
 */
package com.alvatia.witkey.forum.mvp.model

import com.telnoren.platform.bean.WitkeyResult
import com.telnoren.platform.net.RetrofitManager
import com.alvatia.witkey.forum.api.ForumApiService
import com.alvatia.witkey.forum.api.body.CommunityListActivityBody
import com.alvatia.witkey.forum.bean.ListActivityAppRes
import com.alvatia.witkey.forum.bean.TotalCourseActivityRes
import io.reactivex.Observable

class ForumModel {

    /**
     * Created once when a ForumModel is constructed and shared by all three methods.
     */
    private val apiService = RetrofitManager.create(ForumApiService::class.java)

    fun getCommunityListActivity(body: CommunityListActivityBody)
            : Observable<WitkeyResult<ListActivityAppRes>> = apiService.getCommunityListActivity(body)

    fun getCommunityListReviewActivity(countTotal: Int,
                                       currentPage: Int,
                                       pageSize: Int)
            : Observable<WitkeyResult<ListActivityAppRes>> = apiService.getCommunityListReviewActivity(countTotal, currentPage, pageSize)

    /**
     * lon and lat default to 0.0, so callers without a location still send both parameters.
     */
    fun getListCalendarCourseActivity(beginTime: Long,
                                      endTime: Long,
                                      currentPage: Int,
                                      pageSize: Int,
                                      lon: Double = 0.0,
                                      lat: Double = 0.0)
            : Observable<WitkeyResult<TotalCourseActivityRes>> = apiService.getListCalendarCourseActivity(beginTime, endTime, currentPage, pageSize, lon, lat)

}
