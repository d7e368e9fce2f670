package com.alvatia.witkey.circle.listMyCircle;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.MyCircleResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 我的圈圈列表
 */
public class ListMyCircleGet implements Serializable {

    /**
     * No filter fields, only paging. currentPage and pageSize stay null when unset, while
     * countTotal defaults to 0.
     */
    @Get("/circle/listMyCircle")
    public static class Request extends RenraTiaBaseRequest {
        //Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Object String	否 请参考下的对象字段说明
    public List<MyCircleResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
