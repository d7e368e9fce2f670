/*
 * Models GET /circle/listHomeMyCircle: the response carries a HomeMyCircleResDTO list with total
 * and page counts.
 */
package com.alvatia.witkey.circle.listHomeMyCircle;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.HomeMyCircleResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 待发动态列表接口
 */
public class ListHomeMyCircleGet implements Serializable {

    /**
     * Adds no fields, so only inherited base fields and no paging parameters are sent.
     */
    @Get("/circle/listHomeMyCircle")
    public static class Request extends RenraTiaBaseRequest {
    }

    //集合JSON Object String	否
    public List<HomeMyCircleResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
