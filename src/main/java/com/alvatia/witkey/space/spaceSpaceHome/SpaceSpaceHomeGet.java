/*
 * GET of /space/spaceSpaceHome with an empty Request; the whole home page arrives as one SpaceHome
 * object in data.
 */
package com.alvatia.witkey.space.spaceSpaceHome;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

/**
 * 获取首页的数据
 */
public class SpaceSpaceHomeGet implements Serializable{

    public SpaceHome data;


    /**
     * 获取首页的数据
     */
    @Get("/space/spaceSpaceHome")
    public static class Request extends RenraTiaBaseRequest {

    }
}
