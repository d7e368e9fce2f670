/*
 * Models the city list: a GET to /bespeak/workshopCitys that sends only base request fields and is
 * answered by an unpaged list of CityInfoNoPage.
 */
package com.alvatia.witkey.bespeak.workshopCitys;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表
 */
public class WorkshopCitysGet implements Serializable {

    public List<CityInfoNoPage> list;

    @Get("/bespeak/workshopCitys")
    public static class Request extends RenraTiaBaseRequest{
    }
}
