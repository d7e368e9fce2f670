package com.alvatia.witkey.circle.listOfenGoCircle;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.CircleInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 我最爱去的圈圈列表
 */
public class ListOfenGoCircleGet implements Serializable {

    /**
     * Same shape as the recommended and newest circle requests: paging only, returning
     * CircleInfoData. countTotal defaults to 0 when unset.
     */
    @Get("/circle/listOfenGoCircle")
    public static class Request extends RenraTiaBaseRequest {

        //Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Object String	否 请参考下的对象字段说明
    public List<CircleInfoData> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
