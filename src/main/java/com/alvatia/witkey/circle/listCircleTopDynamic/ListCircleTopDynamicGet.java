/*
 * Declares a GET to /circle/listCircleTopDynamic that takes a circleId and returns that circle's
 * pinned dynamics as a list of DynamicTopListResDTO, with no paging fields.
 */
package com.alvatia.witkey.circle.listCircleTopDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicTopListResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取圈子动态置顶列表接口
 */
public class ListCircleTopDynamicGet implements Serializable{


    @Get("/circle/listCircleTopDynamic")
    public static class Request extends RenraTiaBaseRequest{

        /**
         * 圈子id
         */
        public Integer circleId;
    }
    public List<DynamicTopListResDTO> list;



}
