/*
 * Four LevelInfo lists, vipLevel, vipIdentity, fwsIndustry and fwsLevel, carried by
 * CourseDataActivity.
 */
package com.alvatia.witkey.course.course;

import java.io.Serializable;
import java.util.List;

public class MarkDataInfo implements Serializable{
  public List<LevelInfo> vipLevel;
  public List<LevelInfo> vipIdentity;
  public List<LevelInfo> fwsIndustry;
  public List<LevelInfo> fwsLevel;
}
