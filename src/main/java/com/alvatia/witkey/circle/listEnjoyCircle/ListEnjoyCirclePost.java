package com.alvatia.witkey.circle.listEnjoyCircle;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.EnjoyCircleInfoData;

import java.io.Serializable;
import java.util.List;

/**
 * 获取讲师或者乐享管理圈圈列表
 */
public class ListEnjoyCirclePost implements Serializable {

    /**
     * Sent as a POST, unlike most list requests here. limitMemberLevel is boxed, so leaving it
     * unset keeps it null rather than 0.
     */
    @Post("/circle/listEnjoyCircle")
    public static class Request extends RenraTiaBaseRequest {

        //Integer  N  会员级别
        public Integer limitMemberLevel;

        //Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Object String	否 请参考下的对象字段说明
    public List<EnjoyCircleInfoData> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
