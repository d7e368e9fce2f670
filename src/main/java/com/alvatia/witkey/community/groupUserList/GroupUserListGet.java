/*
 * One page of group members with total and page counts; the nested request, annotated for GET
 * /community/groupUserList, names the group and the page wanted.
 */
package com.alvatia.witkey.community.groupUserList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class GroupUserListGet implements Serializable{
  public List<GroupUser> list;
  public Integer total ;
  public Integer totalPage;
  @Get("/community/groupUserList")
  public static class Request extends RenraTiaBaseRequest {
    public String groupId;
    /**
     * Primitive int, so it defaults to 0, while the boxed paging fields default to null.
     */
    public int countTotal;
    public Integer currentPage;
    public Integer pageSize;
  }
}
