/*
 * PUT on the same /rake/listWelcome path with a dynamicId; the response carries only a code and a
 * description string.
 */
package com.alvatia.witkey.rake.listWelcome;

import com.tianpeng.client.tina.annotation.Put;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ListWelcomePut implements Serializable {


    public String code;
    public String description;

    @Put("/rake/listWelcome")
    public static class Request extends RenraTiaBaseRequest{

        public Integer dynamicId;

    }
}
