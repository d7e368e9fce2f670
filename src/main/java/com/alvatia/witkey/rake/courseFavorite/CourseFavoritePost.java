package com.alvatia.witkey.rake.courseFavorite;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 收藏课件
*/
public class CourseFavoritePost implements Serializable {

    /**
     * 是否收藏成功
     */
    public Boolean success;

    /**
     * 收藏该课件
     */
    @Post("/rake/courseFavorite")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 课件id
         */

        public Integer courseId;

    }
}
