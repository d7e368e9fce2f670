/*
 * Holds one activity's display data as mutable fields with no logic. Every field but cardLevelNew
 * (-1) and enrollNum (0) defaults to null, so callers must null-check the rest.
 */
package com.telnoren.platform.bean

/**
 * Describe : 活动数据
 */
class ActivityDataRake {

    //活动名称
    var activityTitle: String? = null
    var sId: Int? = null
    var displayTime: String? = null
    var beginTime: Long? = null
    var cityName: String? = null
    var provinceName: String? = null
    var workshopName: String? = null
    var bannerUrl: String? = null
    //活动类型名称
    var activityTypeName: String? = null
    //活动版本
    var cardLevelNew: Int = -1
    //活动时间状态
    var activityTimeState: Int? = null
    //活动状态文案
    var activityStateShow: String? = null
    //允许报名的级别
    var limitMemberLevel: Int? = null
    var distance: String? = null
    /**
     * Starts at 0 rather than null, so an absent count reads as zero enrolments.
     */
    var enrollNum: Int = 0
    var tags: List<String>? = null
}
