/*
 * Declares a GET to /circle/listCircleDynamic returning a list of DynamicResDTO, paged from a
 * boundary id instead of a page number.
 */
package com.alvatia.witkey.circle.listCircleDynamic;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;
import com.alvatia.witkey.circle.circle.DynamicResDTO;

import java.io.Serializable;
import java.util.List;

/**
 * 获取动态列表接口
 */
public class ListCircleDynamicGet implements Serializable{

    /**
     * boundaryId is an int and starts at 0, the documented default, while the other fields are
     * Integer and start null.
     */
    @Get("/circle/listCircleDynamic")
    public static class Request extends RenraTiaBaseRequest{
        /**
         * 边界id     （默认0）
         */
        public int boundaryId;

        /**
         * 圈子id
         */
        public Integer circleId;

        /**
         * 翻页方式.默认: 0（上翻，下翻）.1 刷新操作
         */
        public Integer operationMode;

        /**
         * 每页大小
         */
        public Integer pageSize;

    }
    public List<DynamicResDTO> list;
}
