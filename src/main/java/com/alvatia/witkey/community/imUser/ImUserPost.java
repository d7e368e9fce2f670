/*
 * Response carrying a token string; its request, annotated for POST /community/imUser, adds no
 * fields to the base request.
 */
package com.alvatia.witkey.community.imUser;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ImUserPost implements Serializable{
  public String tokenInfo;
  @Post("/community/imUser")
  public static class Request extends RenraTiaBaseRequest {
  }
}
