/*
 * Holds the two lists returned together by the total course activity call, ActivityDataRake
 * entries and CourseDataActivity entries.
 */
package com.alvatia.witkey.course.getTotalCourseActivity;

import com.alvatia.witkey.course.course.ActivityDataRake;
import com.alvatia.witkey.course.course.CourseDataActivity;

import java.io.Serializable;
import java.util.List;

public class TotalDataActivity  implements Serializable{
  public List<ActivityDataRake> activity;
  public List<CourseDataActivity> course;
}
