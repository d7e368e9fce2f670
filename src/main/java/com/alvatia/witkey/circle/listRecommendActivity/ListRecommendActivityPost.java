package com.alvatia.witkey.circle.listRecommendActivity;

import com.tianpeng.client.tina.annotation.Post;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取推荐活动列表
 */
public class ListRecommendActivityPost implements Serializable {

    /**
     * Sent as a POST. dateType is a primitive int and defaults to 0 when unset; limitMemberLevel
     * is boxed and stays null.
     */
    @Post("/circle/listRecommendActivity")
    public static class Request extends RenraTiaBaseRequest {
        //日期类型
        public int dateType;
        //设置可参加的级别
        public Integer limitMemberLevel;

        //当前页，从1开始
        public Integer currentPage;
        //每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Array String	否 请参考下的对象字段说明
    public List<ListActivityAppResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
