/*
 * GET of /space/version with an empty Request; the upgrade details come back as one VersionInfo
 * object in data.
 */
package com.alvatia.witkey.space.version;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;

public class VersionGet implements Serializable {

    /**
     * 升级信息
     */
    public VersionInfo data;

    /**
     * 获取升级信息
     */
    @Get("/space/version")
    public static class Request extends RenraTiaBaseRequest {

    }
}
