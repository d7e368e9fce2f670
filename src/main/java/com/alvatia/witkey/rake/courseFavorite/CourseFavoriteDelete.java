package com.alvatia.witkey.rake.courseFavorite;

import com.tianpeng.client.tina.annotation.Delete;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
  * 取消收藏课件
*/
public class CourseFavoriteDelete implements Serializable {

    /**
     * 是否取消成功
     */
    public Boolean success;

    /**
     * 取消收藏课件
     */
    @Delete("/rake/courseFavorite")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 课件id
         */

        public Integer courseId;

    }
}
