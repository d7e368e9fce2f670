/*
 * Declares a GET to /circle/listActivityType with no request fields of its own, returning a list
 * of ActivityTypeResData, each holding an id and a type name.
 */
package com.alvatia.witkey.circle.listActivityType;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动类型列表
 *
 */
public class ListActivityTypeGet implements Serializable{

    @Get("/circle/listActivityType")
    public static class Request extends RenraTiaBaseRequest{

    }

    public List<ActivityTypeResData> list;
}
