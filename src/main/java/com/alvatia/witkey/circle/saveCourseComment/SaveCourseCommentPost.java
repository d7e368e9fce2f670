/*
 * POST to /circle/saveCourseComment that sends the comment text and a nickname for a courseId; the
 * result is a Boolean success flag.
 */
package com.alvatia.witkey.circle.saveCourseComment;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class SaveCourseCommentPost implements Serializable {


    public Boolean success;

    @Post("/circle/saveCourseComment")
    public static class Request extends RenraTiaBaseRequest {

        public String commentContent;

        public String nickname;

        public Integer courseId;

    }
}
