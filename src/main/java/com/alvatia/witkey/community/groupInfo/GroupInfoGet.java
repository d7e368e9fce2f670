/*
 * Response bean holding a group's name; its nested request, annotated for GET
 * /community/groupInfo, sends the group id.
 */
package com.alvatia.witkey.community.groupInfo;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GroupInfoGet implements Serializable{
  public String groupName;

  @Get("/community/groupInfo")
  public static class Request extends RenraTiaBaseRequest {
    public String groupId;
  }
}
