/*
 * Mutable holder for one activity entry: image, title, tags, time, location, state, enrollment
 * count and distance. Most fields are nullable.
 */
package com.alvatia.witkey.forum.bean

class ActivityDataRake {
    var sId: Int? = null   //课程的id
    var bannerUrl: String? = null  //课程的活动图
    var activityTitle: String? = null   //课程的名称
    var activityTypeName: String? = null  //课程名称的类型
    var tags: List<String>? = null   //课程类型名列表
    var displayTime: String? = null   //时间显示
    var provinceName: String? = null
    var cityName: String? = null
    var workshopName: String? = null  //工作坊类型
    var limitMemberLevel: Int? = null
    /**
     * Defaults to -1 when unset, unlike limitMemberLevel, which starts as null.
     */
    var cardLevelNew: Int = -1
    var beginTime: Long? = null //活动开始的时间
    var activityStateShow: String? = null
    var activityTimeState: Int? = null //活动还未开始，已经结束，或者进行中的状态
    var enrollNum: Int = 0  //活动报名人数
    var distance: String? = null //距离
}
