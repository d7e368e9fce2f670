/*
 * GET of /space/versionContent with an empty Request; unlike VersionGet, the reply is only the
 * upgrade text as a single string.
 */
package com.alvatia.witkey.space.versionContent;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class VersionContentGet implements Serializable {

    /**
     * 升级的内容
     */
    public String versionContent;

    /**
     * 升级内容
     */
    @Get("/space/versionContent")
    public static class Request extends RenraTiaBaseRequest {

    }
}
