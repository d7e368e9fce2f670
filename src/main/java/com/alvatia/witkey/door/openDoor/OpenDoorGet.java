/*
 * Pairs a serializable result holding a code and description with a nested request that sends an
 * office id and office type to the door-opening GET endpoint.
 */
package com.alvatia.witkey.door.openDoor;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class OpenDoorGet implements Serializable {

    public String code;
    public String description;

    @Get("/door/openDoor")
    public static class Request extends RenraTiaBaseRequest {
        public Integer officeId;
        public Integer officeType;

    }
}
