/*
 * Response holding a list of strings for GET /course/getTotalActivity; the request sends one boxed
 * monthTime that stays null unless set.
 */
package com.alvatia.witkey.course.getTotalActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class GetTotalActivityGet implements Serializable{
  public List<String> list;

  @Get("/course/getTotalActivity")
  public static class Request extends RenraTiaBaseRequest {
    public Long monthTime;
  }

}
