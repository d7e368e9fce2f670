/*
 * Request for POST /course/saveDynamicComment carries a nickname, course id and comment text; the
 * response holds a boxed success flag that may be null.
 */
package com.alvatia.witkey.course.saveDynamicComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SaveDynamicCommentPost  implements Serializable{
  public Boolean success;
  @Post("/course/saveDynamicComment")
  public static class Request extends RenraTiaBaseRequest {
    public String nickname;
    public Integer courseId;
    public String commentContent;
  }
}
