/*
 * Holds a response's course list and activity list; either may be null.
 */
package com.alvatia.witkey.forum.bean

import com.telnoren.platform.bean.ActivityDataRake

class TotalCourseActivityRes {
    var course: List<CourseDataActivity> ?=null
    var activity: List<ActivityDataRake> ?=null
}
