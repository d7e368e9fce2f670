/*
 * Serializable course summary whose fields are all strings except markData, which groups the
 * course's LevelInfo lists.
 */
package com.alvatia.witkey.course.course;

import java.io.Serializable;

public class CourseDataActivity implements Serializable{
  public String  largePicture;
  public String  about;
  public String  limitMemberLevel;
  public String  title;
  public String  creatTime;
  public String  courseId;
  public String  assortmentId;
  public String  pupName;
  public String  assortmentName;
  public String  classBeginTime;
  public String  pupBelong;
  public MarkDataInfo  markData;
}
