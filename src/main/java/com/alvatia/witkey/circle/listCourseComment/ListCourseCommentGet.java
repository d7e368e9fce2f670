package com.alvatia.witkey.circle.listCourseComment;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListCourseCommentResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取圈圈课程评论列表
 */
public class ListCourseCommentGet implements Serializable {

    /**
     * Same paging shape as the other list requests, keyed by courseId. An unset courseId stays
     * null, while countTotal falls back to 0.
     */
    @Get("/circle/listCourseComment")
    public static class Request extends RenraTiaBaseRequest {
        //课程id
        public Integer courseId;
        //	Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Array String	否 请参考下的对象字段说明
    public List<ListCourseCommentResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
