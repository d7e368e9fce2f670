/*
 * Models the GET /circle/listCircleType call: an empty Request and the response fields.
 */
package com.alvatia.witkey.circle.listCircleType;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 圈圈分类
 */
public class ListCircleTypeGet implements Serializable {

    @Get("/circle/listCircleType")
    public static class Request extends RenraTiaBaseRequest {
    }

    /**
     * Each entry pairs a type id with its name.
     */
    public List<CircleTypeResDTO> list;
}
