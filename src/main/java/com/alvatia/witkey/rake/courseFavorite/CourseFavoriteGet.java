package com.alvatia.witkey.rake.courseFavorite;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
  * 课件收藏列表
*/
public class CourseFavoriteGet implements Serializable {

    /**
     * 收藏课件请求列表
     */
    public List<CourseFavoriteDTO> list;

    /**
     * 课件收藏总数
     */
    public int total;

    /**
     * 课件收藏的总页数
     */
    public int totalPage;

    /**
     * 课件收藏列表
     */
    @Get("/rake/courseFavorite")
    public static class Request extends RenraTiaBaseRequest {

        /**
         * 当前页
         */

        public Integer currentPage;

        /**
         * 每页条数
         */

        public Integer pageSize;

    }
}
