/*
 * Maps each workspace query (roaming stations, fixed stations, offices, meeting rooms, places,
 * regions, communities) and online order creation to a relative endpoint path. Every method
 * follows the same path: it wraps the host page, a request and a typed callback into one
 * ZBJRequestData, then hands it with its path constant to the inherited doSampleJsonRequest.
 * Results come back only through the callback, whose type parameter fixes the response class. The
 * class keeps no instance state, so its calls need no particular order. The region list and the
 * full community list build an empty ZbjBaseRequest themselves, so callers cannot pass parameters
 * to them.
 */
package com.renratia.client.biz_space.logic;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.renratia.client.biz_space.bean.CommunityRes;
import com.renratia.client.biz_space.bean.CreateOnlieOrderRes;
import com.renratia.client.biz_space.bean.ExclusiveOfficeRes;
import com.renratia.client.biz_space.bean.FixedStationRes;
import com.renratia.client.biz_space.bean.MeetingRoomRes;
import com.renratia.client.biz_space.bean.PlaceRes;
import com.renratia.client.biz_space.bean.RegionRes;
import com.renratia.client.biz_space.bean.RoamStationRes;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;

public class CommunityLogic extends ZbjBaseController {

    //查询漫游工位
    public static final String ROAM_STATION_LIST = "zworkapi/roamstation/list";
    //固定工位
    public static final String FIXED_STATION_LIST = "zworkapi/fixedstation/list";
    //独立办公室
    public static final String OFFICE_STATION_LIST = "zworkapi/officestation/list";
    //会议室
    public static final String BOARD_ROOM_LIST = "zworkapi/boardroom/list";
    //场地
    public static final String PLACE_LIST = "zworkapi/place/list";
    //获取地区列表
    public static final String COMMUNITY_REGION_LIST = "zworkapi/space/regionList";
    //获取社区列表
    public static final String COMMUNITY_LIST = "zworkapi/space/list";
    //社区全量查询
    public static final String COMMUNITY_ALL_QUERY_LIST = "zworkapi/space/querylist";

    //创建订单
    public static final String CREATE_ONLIE_ORDER = "zworkapi/order/createOnlieOrder";

    /**
     * 查询漫游工位
     */
    public void queryRoamstationList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest baseRequest, ZBJCallback<RoamStationRes> zbjCallback) {
        // The callback's generic type must match the endpoint, here RoamStationRes for the roaming
        // station list; a callback of another response type will not compile.
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, baseRequest, zbjCallback);
        doSampleJsonRequest(requestData, ROAM_STATION_LIST);
    }

    /**
     * 查询固定工位
     */
    public void queryFixedStationList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest baseRequest, ZBJCallback<FixedStationRes> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, baseRequest, zbjCallback);
        // Same pattern as the roaming query; only the path and the response type FixedStationRes
        // differ.
        doSampleJsonRequest(requestData, FIXED_STATION_LIST);
    }

    /**
     * 查询独立办公室
     */
    public void queryOfficeStationList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest baseRequest, ZBJCallback<ExclusiveOfficeRes> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, baseRequest, zbjCallback);
        doSampleJsonRequest(requestData, OFFICE_STATION_LIST);
    }

    /**
     * 会议室
     */
    public void queryBoardRoomList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest baseRequest, ZBJCallback<MeetingRoomRes> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, baseRequest, zbjCallback);
        doSampleJsonRequest(requestData, BOARD_ROOM_LIST);
    }

    /**
     * 场地
     */
    public void queryPlaceList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest baseRequest, ZBJCallback<PlaceRes> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, baseRequest, zbjCallback);
        doSampleJsonRequest(requestData, PLACE_LIST);
    }

    /**
     * 地区列表
     */
    public void queryRegionList(ZBJRequestHostPage requestHostPage, ZBJCallback<RegionRes> zbjCallback) {
        // The region list takes no caller input, so a fresh empty request is built on every call
        // rather than taken from the caller.
        ZbjBaseRequest request = new ZbjBaseRequest();
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, COMMUNITY_REGION_LIST);
    }

    /**
     * 社区列表
     */
    public void queryCommunityList(ZBJRequestHostPage requestHostPage, ZbjBaseRequest request, ZBJCallback<CommunityRes> zbjCallback) {
        // Any filter fields the community list needs must already be set on the caller's request;
        // nothing is added here.
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, COMMUNITY_LIST);
    }

    /**
     * Delivers the same CommunityRes type as queryCommunityList but hits the full-query path with
     * an empty request, so it cannot be narrowed by the caller.
     */
    public void queryCommunityAllList(ZBJRequestHostPage requestHostPage, ZBJCallback<CommunityRes> zbjCallback) {
        ZbjBaseRequest request = new ZbjBaseRequest();
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, COMMUNITY_ALL_QUERY_LIST);
    }

    /**
     * The only call here that creates something on the server side; every order field comes from
     * the caller's request, and the method name keeps the spelling used by the path constant.
     */
    public void createOnlieOrder(ZBJRequestHostPage requestHostPage, ZbjBaseRequest request, ZBJCallback<CreateOnlieOrderRes> zbjCallback) {
        ZBJRequestData requestData = new ZBJRequestData(requestHostPage, request, zbjCallback);
        doSampleJsonRequest(requestData, CREATE_ONLIE_ORDER);
    }

}
