/*
 * Same shape as the plain banner call, but each list entry is an AppCommunityBannerResData, which
 * adds a native jump type and jump value to the banner fields.
 */
package com.alvatia.witkey.community.communityBannerNative;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class CommunityBannerNativeGet implements Serializable {

    /**
     * AppCommunityBannerResData
     * List    no
     */
    public List<AppCommunityBannerResData> list;

    /**
     * No query fields of its own; only the verb and path differ from the plain banner request.
     */
    @Get("/community/communityBannerNative")
    public static class Request extends RenraTiaBaseRequest {
    }

}
