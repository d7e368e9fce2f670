/*
 * Response of NormalDynamicInfo posts for GET /community/normalDynamicList; the request has the
 * same fields as the relational list plus a primitive sceneType.
 */
package com.alvatia.witkey.community.normalDynamicList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class NormalDynamicListGet implements Serializable{
  public List<NormalDynamicInfo> list;

  @Get("/community/normalDynamicList")
  public static class Request extends RenraTiaBaseRequest {
    public int boundaryId;
    public Integer operationMode;
    public Integer pageSize;
    public int sceneType;
  }
}
