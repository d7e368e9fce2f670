/*
 * Fetches the current user's circles for the home page as HomeMyCircle entries; the request has no
 * fields beyond the base request's.
 */
package com.alvatia.witkey.community.circleHomeMyList;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 首页我的圈子
 */

public class CircleHomeMyListGet implements Serializable{
    public List<HomeMyCircle> list; //首页我的圈子

    @Get("/community/circleHomeMyList")
    public static class Request extends RenraTiaBaseRequest {
    }
}
