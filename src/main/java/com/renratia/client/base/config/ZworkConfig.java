/*
 * Registers the same eleven API request paths in the two offline registries read by the OkHttp
 * interceptors. initCacheUrls lists them in ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK, so
 * offline requests to them are forced to the cache. initDisplayNoNetworkErrorViewUrls adds them as
 * keys of ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW. init runs both and belongs before those
 * requests go out, because the interceptors consult these collections on every request they see.
 */
package com.renratia.client.base.config;

import com.renratia.client.base.utils.CommonUtils;
import com.alvatia.witkey.bespeak.boardroomListByCityId.BoardroomListByCityIdGet;
import com.alvatia.witkey.bespeak.fieldInfo.FieldInfoGet;
import com.alvatia.witkey.bespeak.fieldList.FieldListPost;
import com.alvatia.witkey.bespeak.workshopInfo.WorkshopInfoGet;
import com.alvatia.witkey.community.activityList.ActivityListGet;
import com.alvatia.witkey.community.communityDynamicList.CommunityDynamicListGet;
import com.alvatia.witkey.community.listRelationalDynamic.ListRelationalDynamicGet;
import com.alvatia.witkey.community.normalDynamicList.NormalDynamicListGet;
import com.alvatia.witkey.space.spaceSpaceHome.SpaceSpaceHomeGet;
import com.alvatia.witkey.space.workShopList.WorkShopListGet;
import com.alvatia.witkey.space.workshopCityList.WorkshopCityListGet;

public class ZworkConfig {

    public static final boolean DEBUG = true;

    public static final String OKHTTP_CACHE = "okhttp";
    public static final String SIGNATURE = "7cf90add23a7edf5b22e2c47bcfb6662";

    /**
     * Calling this more than once appends duplicate paths to the list, which contains() still
     * matches. It also re-puts the map keys with null, discarding any URLs the view interceptor
     * has already recorded for them.
     */
    public static void init() {
        ZworkConfig.initCacheUrls();
        ZworkConfig.initDisplayNoNetworkErrorViewUrls();
    }

    /**
     * Each entry is whatever CommonUtils.getRequestUrl returns for a blank request of that type.
     * ZworkNoNetworkInterceptor compares these strings with the request's URL path, query
     * excluded, so only an exact path match forces the cache.
     */
    public static void initCacheUrls() {
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new SpaceSpaceHomeGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new CommunityDynamicListGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new ListRelationalDynamicGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new NormalDynamicListGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new ActivityListGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new WorkshopCityListGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new WorkShopListGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new BoardroomListByCityIdGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new FieldListPost.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new WorkshopInfoGet.Request()));
        ZworkNoNetworkInterceptor.REQUEST_NO_NETWORK.add(CommonUtils.getRequestUrl(new FieldInfoGet.Request()));
    }

    /**
     * Keys go in with a null list. ZworkNoNetworkViewInterceptor replaces null with a new list on
     * the first request for that path, then stores each distinct full URL it sees. A path with a
     * single recorded URL is the case that gets the blocking no-cache handling.
     */
    public static void initDisplayNoNetworkErrorViewUrls() {
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new SpaceSpaceHomeGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new CommunityDynamicListGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new ListRelationalDynamicGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new NormalDynamicListGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new ActivityListGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new WorkshopCityListGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new WorkShopListGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new BoardroomListByCityIdGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new FieldListPost.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new WorkshopInfoGet.Request()), null);
        ZworkNoNetworkViewInterceptor.DISPLAY_ERRORVIEW.put(
                CommonUtils.getRequestUrl(new FieldInfoGet.Request()), null);
    }
}
