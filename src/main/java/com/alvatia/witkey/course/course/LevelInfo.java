/*
 * Name and id pair, both strings, held in MarkDataInfo's lists.
 */
package com.alvatia.witkey.course.course;

import java.io.Serializable;

public class LevelInfo implements Serializable{
  public String markName;
  public String markId;
}
