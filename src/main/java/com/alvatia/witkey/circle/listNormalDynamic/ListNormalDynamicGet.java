package com.alvatia.witkey.circle.listNormalDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取动态列表接口
 */
public class ListNormalDynamicGet implements Serializable {

    /**
     * Paged by boundaryId instead of a page number: pass the last id from the previous refresh. No
     * total or totalPage comes back.
     */
    @Get("/circle/listNormalDynamic")
    public static class Request extends RenraTiaBaseRequest {
        //   Integer	Y	业务类型	1=普通动态2=推广动态3=单位动态
        public Integer operationMode;
        //   Integer	Y	0=动态详情页的底部列表1=首页2=  3=圈圈详情4=圈圈页次级列表  5=个人中心（包括我的关注、我的粉丝）
        public Integer sceneType;
        //每页大小
        public Integer pageSize;
        //(上一次刷新的最后一条数据id【null不传】 仅sceneType（1/2/3/4）
        public Integer boundaryId;
    }

    //集合JSON Object String	否
    public List<DynamicResDTO> list;
}
