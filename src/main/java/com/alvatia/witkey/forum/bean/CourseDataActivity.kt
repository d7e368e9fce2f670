/*
 * Mutable holder for one course entry: picture, title, lecturer, assortment, course id,
 * MarkDataInfo rating data and class start time. Times and ids are kept as strings.
 */
package com.alvatia.witkey.forum.bean

import com.alvatia.witkey.course.course.MarkDataInfo

class CourseDataActivity {
    var creatTime: String? = null    //讲该课程的时间
    var largePicture: String? = null     //活动图
    var title: String? = null          //活动标题
    var pupName: String? = null         //讲师名字
    var pupBelong: String? = null      //讲师标题
    var about: String? = null           //讲课的工作坊
    var assortmentId: String? = null     //课程大类id
    var assortmentName: String? = null      //课程大类名称
    var courseId: String? = null        // 课程活动的id
    var markData: MarkDataInfo? = null     //服务评分，成功交易量，口碑好评率
    var classBeginTime: String? = null
    /**
     * This is a String here, while ListActivityApp and ActivityDataRake store it as an Int.
     */
    var limitMemberLevel :String? = null
    var cardLevelNew: Int = -1
}
