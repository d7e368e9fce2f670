/*
 * Pairs a request with no fields of its own, annotated for GET on the banner path, with an outer
 * class holding a list of banners.
 */
package com.alvatia.witkey.community.communityBanner;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class CommunityBannerGet implements Serializable {

    /**
     * CommunityBanner
     * List    no
     */
    public List<CommunityBanner> list;
	
	
    /**
     * Adds no fields to RenraTiaBaseRequest, so it sends only what the base class carries.
     */
    @Get("/community/communityBanner")
    public static class Request extends RenraTiaBaseRequest {
    }
    
}
