/*
 * Fetches pages of salon listings for SalonListActivity from four list endpoints: recommended,
 * latest, hot and nearby. Each function fills a request with the page number, a fixed page size
 * and the type id. It then sends the request through Tina and hands the resulting list to the
 * caller's success lambda. A null response or a null list reaches the lambda as an empty list.
 * Failures are dropped, so on error the lambda is not called. The nearby variant also adds the
 * stored city id to its request.
 */
package com.alvatia.witkey.forum.salon.extensions

import android.text.TextUtils

import com.tianpeng.client.tina.Tina
import com.tianpeng.client.tina.TinaException
import com.tianpeng.client.tina.callback.TinaSingleCallBack
import com.telnoren.platform.widget.cache.WitkeySettings
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO
import com.alvatia.witkey.circle.listActivity.ListActivityGet
import com.alvatia.witkey.circle.listHotActivity.ListHotActivityGet
import com.alvatia.witkey.circle.listLatestActivity.ListLatestActivityGet
import com.alvatia.witkey.circle.listNearByActivity.ListNearByActivityGet
import com.alvatia.witkey.forum.salon.SalonListActivity

/**
 * 推荐沙龙
 */
fun SalonListActivity.getRecommendList(page: Int = 1, salonTypeId: Int = 0, success: (List<ListActivityAppResDTO>) -> Unit) {
    val request = ListActivityGet.Request()
    request.currentPage = page
    // Page size is fixed at 10 for all four lists, and the defaults page = 1 and salonTypeId = 0
    // are sent unchanged.
    request.pageSize = 10
    request.activityTypeId = salonTypeId
    Tina.build().call(request)
            .callBack(object : TinaSingleCallBack<ListActivityGet?>() {
                override fun onSuccess(response: ListActivityGet?) {
                    // A null response and a null list field both become a new empty ArrayList, so
                    // success always gets a non-null list.
                    val list: List<ListActivityAppResDTO> = response?.list ?: ArrayList()
                    success(list)
                }

                // Nothing happens on failure, so success is not called for a failed request and no
                // error reaches the caller.
                override fun onFail(exception: TinaException?) {}
            }).request()
}

/**
 * 最新沙龙
 */
fun SalonListActivity.getLatestList(page: Int = 1, salonTypeId: Int = 0, success: (List<ListActivityAppResDTO>) -> Unit) {
    val request = ListLatestActivityGet.Request()
    request.currentPage = page
    request.pageSize = 10
    request.activityTypeId = salonTypeId
    Tina.build().call(request)
            .callBack(object : TinaSingleCallBack<ListLatestActivityGet?>() {
                override fun onSuccess(response: ListLatestActivityGet?) {
                    val list: List<ListActivityAppResDTO> = response?.list ?: ArrayList()
                    success(list)
                }

                override fun onFail(exception: TinaException?) {}
            }).request()
}

/**
 * 热门沙龙
 */
fun SalonListActivity.getHotList(page: Int = 1, salonTypeId: Int = 0, success: (List<ListActivityAppResDTO>) -> Unit) {
    val request = ListHotActivityGet.Request()
    request.currentPage = page
    request.pageSize = 10
    request.activityTypeId = salonTypeId
    Tina.build().call(request)
            .callBack(object : TinaSingleCallBack<ListHotActivityGet?>() {
                override fun onSuccess(response: ListHotActivityGet?) {
                    val list: List<ListActivityAppResDTO> = response?.list ?: ArrayList()
                    success(list)
                }

                override fun onFail(exception: TinaException?) {}
            }).request()
}

/**
 * 附近沙龙
 */
fun SalonListActivity.getNearbyList(page: Int = 1, salonTypeId: Int = 0, success: (List<ListActivityAppResDTO>) -> Unit) {
    val request = ListNearByActivityGet.Request()
    request.currentPage = page
    request.pageSize = 10
    request.activityTypeId = salonTypeId
    val cityId = WitkeySettings.getCityId()
    // An empty stored city id is sent as 0. Otherwise the string is parsed with toInt, so "310" is
    // sent as 310.
    request.cityId = if (!TextUtils.isEmpty(cityId)) cityId.toInt() else 0
    Tina.build().call(request)
            .callBack(object : TinaSingleCallBack<ListNearByActivityGet?>() {
                override fun onSuccess(response: ListNearByActivityGet?) {
                    val list: List<ListActivityAppResDTO> = response?.list ?: ArrayList()
                    success(list)
                }

                override fun onFail(exception: TinaException?) {}
            }).request()
}
