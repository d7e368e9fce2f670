/*
 * Serializable summary of one activity for listing: title, begin time as a Long, city, province
 * and distance, display strings, banner, enrolment count, tags and workshop.
 */
package com.alvatia.witkey.course.course;

import java.io.Serializable;
import java.util.List;

public class ActivityDataRake implements Serializable{
  public String activityTitle;
  public Long beginTime;
  public String cityName;
  public String activityStateShow;
  public Integer activityTimeState;
  public String provinceName;
  public Integer sId;
  public String distance;
  public String displayTime;
  public String bannerUrl;
  public int enrollNum;
  public String activityTypeName;
  public Integer limitMemberLevel;
  public List<String> tags;
  public String workshopName;
}
