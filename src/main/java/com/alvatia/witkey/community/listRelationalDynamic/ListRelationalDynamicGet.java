/*
 * Response of NormalDynamicInfo posts; the request, annotated for GET
 * /community/listRelationalDynamic, sends a boundary id, an operation mode and a page size.
 */
package com.alvatia.witkey.community.listRelationalDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.community.normalDynamicList.NormalDynamicInfo;

import java.io.Serializable;
import java.util.List;

public class ListRelationalDynamicGet implements Serializable{
  public List<NormalDynamicInfo> list;

  @Get("/community/listRelationalDynamic")
  public static class Request extends RenraTiaBaseRequest {
    /**
     * Primitive int, so it is 0 unless set; the other two fields are boxed and stay null.
     */
    public int boundaryId;
    public Integer operationMode;
    public Integer pageSize;
  }
}
