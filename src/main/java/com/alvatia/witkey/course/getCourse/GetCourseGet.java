/*
 * Response holding a list of strings, returned for GET /course/getCourse, whose request sends one
 * selectTime string.
 */
package com.alvatia.witkey.course.getCourse;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class GetCourseGet implements Serializable{
  public List<String> list;

  @Get("/course/getCourse")
  public static class Request extends RenraTiaBaseRequest {
    public String selectTime;
  }
}
