/*
 * Empty request type that the Get annotation binds to the zbjcheck path; it adds no fields.
 */
package com.alvatia.witkey.zbjcheck;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class ZbjcheckGet implements Serializable {
    @Get("/zbjcheck")
    public static class Request extends RenraTiaBaseRequest {

    }
}
