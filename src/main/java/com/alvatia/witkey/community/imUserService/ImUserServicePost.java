/*
 * Response carrying a token string; unlike the imUser request, this one for POST
 * /community/imUserService also sends an activity id and a group id.
 */
package com.alvatia.witkey.community.imUserService;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ImUserServicePost implements Serializable{
  public String tokenInfo;
  @Post("/community/imUserService")
  public static class Request extends RenraTiaBaseRequest {
    public Integer activityId;
    public String groupId;
  }
}
