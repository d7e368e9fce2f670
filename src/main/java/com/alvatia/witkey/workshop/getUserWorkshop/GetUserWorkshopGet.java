/*
 * Describes the /workshop/getUserWorkshop GET call: an empty Request tagged @Get, with outer
 * fields success and data, where data holds a MyWorkshopResDTO.
 */
package com.alvatia.witkey.workshop.getUserWorkshop;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class GetUserWorkshopGet implements Serializable {


    public String success;
    public MyWorkshopResDTO data;

    @Get(value = "/workshop/getUserWorkshop")
    public static class Request extends RenraTiaBaseRequest  {

    }
}
