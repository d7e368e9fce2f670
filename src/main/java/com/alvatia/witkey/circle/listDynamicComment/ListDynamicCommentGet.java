package com.alvatia.witkey.circle.listDynamicComment;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListDynamicCommentResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取动态评论列表
 */
public class ListDynamicCommentGet implements Serializable {

    /**
     * Keyed by dynamicId, paged like the other lists. Boxed fields stay null when unset;
     * countTotal is an int and defaults to 0.
     */
    @Get("/circle/listDynamicComment")
    public static class Request extends RenraTiaBaseRequest {
        //动态id
        public Integer dynamicId;
        //	Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Array String	否 请参考下的对象字段说明
    public List<ListDynamicCommentResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
