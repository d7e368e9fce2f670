package com.alvatia.witkey.circle.listCircleUsers;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListCircleUserResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 圈圈动态成员列表
 */
public class ListCircleUsersGet implements Serializable {

    /**
     * Paged by currentPage and pageSize, both boxed so they stay null when unset; countTotal is a
     * primitive int, so it defaults to 0.
     */
    @Get("/circle/listCircleUsers")
    public static class Request extends RenraTiaBaseRequest {
        //圈圈id
        public Integer circleId;
        //	Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Array String	否 请参考下的对象字段说明
    public List<ListCircleUserResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
