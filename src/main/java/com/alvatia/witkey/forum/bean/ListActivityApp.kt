/*
 * Serializable activity list item, so it can travel in an Intent or Bundle. Its fields mirror
 * ActivityDataRake.
 */
package com.alvatia.witkey.forum.bean

import java.io.Serializable

class ListActivityApp : Serializable {
    var sId: Int? = null
    var bannerUrl: String? = null
    var activityTitle: String? = null
    var activityTypeName: String? = null
    var tags: List<String>? = null
    var displayTime: String? = null
    var provinceName: String? = null
    var cityName: String? = null
    var workshopName: String? = null
    var beginTime: Long? = null
    var activityStateShow: String? = null
    var activityTimeState: Int? = null
    /**
     * Defaults to 0 here, not null as in ActivityDataRake.
     */
    var limitMemberLevel :Int? = 0
    var enrollNum: Int = 0
    var distance: String? = null
    /**
     * This read-only val is fixed at -1 from Kotlin code.
     */
    val cardLevelNew :Int? = -1
}
