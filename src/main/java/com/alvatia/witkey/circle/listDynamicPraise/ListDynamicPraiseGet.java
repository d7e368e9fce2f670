package com.alvatia.witkey.circle.listDynamicPraise;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 获取动态点赞用户列表
 */
public class ListDynamicPraiseGet implements Serializable {

    /**
     * Returns praise entries defined in this package, not the shared circle DTOs. dynamicId and
     * the paging fields are boxed and null when unset.
     */
    @Get("/circle/listDynamicPraise")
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
    public List<ListDynamicPraiseResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
