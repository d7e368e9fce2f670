/*
 * Response listing problems grouped by type, returned for GET /community/listProblemAPP, whose
 * request adds no fields of its own.
 */
package com.alvatia.witkey.community.listProblemAPP;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListProblemAPPGet implements Serializable {
  public List<ClassifiedProblem> list;

  @Get("/community/listProblemAPP")
  public static class Request extends RenraTiaBaseRequest {
  }
}
