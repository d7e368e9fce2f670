/*
 * Page of CourseInfoData comments with total and page counts, for GET /course/listDynamicComment;
 * the request names a courseId and the page wanted.
 */
package com.alvatia.witkey.course.listDynamicComment;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.course.course.CourseInfoData;

import java.io.Serializable;
import java.util.List;

public class ListDynamicCommentGet implements Serializable{
  public List<CourseInfoData> list;
  public int  total;
  public int  totalPage;

  @Get("/course/listDynamicComment")
  public static class Request extends RenraTiaBaseRequest {
    /**
     * Primitive int that defaults to 0, unlike the boxed courseId and paging fields.
     */
    public int countTotal;
    public Integer courseId;
    public Integer currentPage;
    public Integer pageSize;
  }
}
