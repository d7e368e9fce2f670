/*
 * Wraps a TotalDataActivity of activities and courses; the request for GET
 * /course/getTotalCourseActivity sends begin and end times, lat and lon, and paging.
 */
package com.alvatia.witkey.course.getTotalCourseActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetTotalCourseActivityGet  implements Serializable{
  public TotalDataActivity data;

  @Get("/course/getTotalCourseActivity")
  public static class Request extends RenraTiaBaseRequest {
    public long beginTime;
    public long endTime;
    public double  lat ;
    public double  lon ;
    public int countTotal;
    public Integer currentPage;
    public Integer pageSize;
  }
}
