package com.alvatia.witkey.circle.listNearByActivity;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取附近活动列表
 */
public class ListNearByActivityGet implements Serializable {

    /**
     * provinceId and cityId are marked required but are primitive ints, so an unset value is 0
     * rather than null; callers fill them from the located address.
     */
    @Get("/circle/listNearByActivity")
    public static class Request extends RenraTiaBaseRequest {

        //Integer	Y	大于0，则查询此状态的圈子
        public int activityTypeId;
        //必要 int 定位所得地址，省
        public int provinceId;
        //必要 int 定位所得地址，市
        public int cityId;

        //Integer	N	当前页，从1开始
        public Integer currentPage;
        //Integer	N	每页大小
        public Integer pageSize;
        //是否请求总和数
        public int countTotal;
    }

    //集合JSON Object String	否 请参考下的对象字段说明
    public List<ListActivityAppResDTO> list;
    //查询结果总数  int   否 totalPage
    public int total;
    // int 总页数
    public int totalPage;
}
