/*
 * Fetches the banners for one panel type, returned as RakeBannerDTO entries in list.
 */
package com.alvatia.witkey.rake.listRakeBanner;

import com.tianpeng.client.tina.annotation.Get;
import com.renratia.client.base.bean.RenraTiaBaseRequest;

import java.io.Serializable;
import java.util.List;

public class ListRakeBannerGet implements Serializable {
    /**
     * bannerSourceType is Integer, so it may be left null; 1 is the discovery-page carousel.
     */
    @Get(value = "/rake/listRakeBanner")
    public static class Request extends RenraTiaBaseRequest {
        /**
         * 面板类型:1:发现页轮播图
         */
        public Integer bannerSourceType;
    }

    /**
     * banner集合
     */
    public List<RakeBannerDTO> list;
}
