/*
 * Wraps each classroom endpoint in one method that sends a typed request and answers through a
 * typed callback. Every method turns the caller's Context into a ZBJRequestHostPage. It pairs that
 * page with a request body and the callback in a ZBJRequestData. It then hands this and a relative
 * endpoint path to doSampleJsonRequest, inherited from ZbjBaseController. The class holds no state
 * of its own, so the methods can be called in any order and any number of times.
 */
package com.alvatia.witkey.forum.logic;

import android.content.Context;

import com.telnoren.platform.base.ZbjBaseController;
import com.telnoren.platform.model.ZbjBaseRequest;
import com.alvatia.net.ZBJCallback;
import com.alvatia.net.request.ZBJRequestData;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.witkey.forum.entity.BannerEntity;
import com.alvatia.witkey.forum.entity.ClassRoomCategoryResponse;
import com.alvatia.witkey.forum.entity.ClassRoomInfoResponse;
import com.alvatia.witkey.forum.entity.ClassRoomListRequest;
import com.alvatia.witkey.forum.entity.ClassRoomSearchRequest;
import com.alvatia.witkey.forum.entity.ClassRoomTagRequest;
import com.alvatia.witkey.forum.entity.ClassRoomTagResponse;
import com.alvatia.witkey.forum.entity.ClassRoomVipLevelResponse;
import com.alvatia.witkey.forum.entity.ClassroomIndexModuleEntity;
import com.alvatia.witkey.forum.entity.NavigationEntity;
import com.alvatia.witkey.forum.entity.SuitableTeachersRequest;
import com.alvatia.witkey.forum.entity.SuitableTeachersResponse;

public class ClassroomLogic extends ZbjBaseController {
    /**
     * Relative endpoint paths passed unchanged to doSampleJsonRequest; only the suitable-teachers
     * path is public, so code outside this class can refer to it.
     */
    private static final String API_CLASS_ROOM_SEARCH = "wxdingpa/zschool/search";
    private static final String API_CLASS_ROOM_LIST = "wxdingpa/zschool/course";
    private static final String API_CLASS_ROOM_VIP_LEVEL = "wxdingpa/zschool/viplevel";
    private static final String API_CLASS_ROOM_TAG = "wxdingpa/zschool/tag";
    private static final String API_CLASS_ROOM_CATEGORY = "wxdingpa/zschool/category";
    public static final String API_GET_SUITABLE_TEACHERS = "wxdingpa/zschool/getSuitableTeachers";


    /**
     * 获取导航数据
     * @param context
     * @param callback
     */
    public void getNavigation(Context context, ZBJCallback<NavigationEntity> callback) {
        // The cast throws ClassCastException unless the Context also implements
        // ZBJRequestHostPage, so callers must pass such a page, not an application context.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, new NavigationEntity.Request(), callback);
        doSampleJsonRequest(requestData, "wxdingpa/zschool/getMobileHomeNav");
    }

    /**
     * 获取模块数据
     * @param context
     * @param callback
     */
    public void getModel(Context context, ZBJCallback<ClassroomIndexModuleEntity> callback) {
        // Builds its body from the same NavigationEntity.Request type as getNavigation; only the
        // path and the callback's entity type differ.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, new NavigationEntity.Request(), callback);
        doSampleJsonRequest(requestData, "wxdingpa/zschool/getModul");
    }


    /**
     * 获取banner数据
     * @param context
     * @param callback
     */
    public void getBanner(Context context, ZBJCallback<BannerEntity> callback) {
        // The method returns void, so the callback typed with BannerEntity is the only way the
        // result reaches the caller.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, new BannerEntity.Request(), callback);
        doSampleJsonRequest(requestData, "wxdingpa/zschool/mobilebanner");
    }

    /**
     * 根据搜索条件搜索相关课程
     *
     * @param context
     * @param request
     * @param callback
     */
    public void getClassRoomSearch(Context context, ClassRoomSearchRequest request, ZBJCallback<ClassRoomInfoResponse> callback) {
        // The caller-built search request is sent as the body as is; this method adds no fields or
        // defaults.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_CLASS_ROOM_SEARCH);
    }

    /**
     * 获取课程列表
     *
     * @param context
     * @param request
     * @param callback
     */
    public void getClassRoomList(Context context, ClassRoomListRequest request, ZBJCallback<ClassRoomInfoResponse> callback) {
        // Search and list both answer with ClassRoomInfoResponse, so one callback type can serve
        // both screens.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_CLASS_ROOM_LIST);
    }

    /**
     * 获取会员等级
     *
     * @param context
     * @param request
     * @param callback
     */
    public void getClassRoomVipLevel(Context context, ZbjBaseRequest request, ZBJCallback<ClassRoomVipLevelResponse> callback) {
        // Accepts the plain ZbjBaseRequest type, so any subclass or a bare instance can be sent to
        // the VIP level path.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_CLASS_ROOM_VIP_LEVEL);
    }

    /**
     * 获取课程排序
     *
     * @param context
     * @param request
     * @param callback
     */
    public void getClassRoomTag(Context context, ClassRoomTagRequest request, ZBJCallback<ClassRoomTagResponse> callback) {
        // Passes the tag request through unchanged to the tag path.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_CLASS_ROOM_TAG);
    }

    /**
     * 获取所有的分类
     *
     * @param context
     * @param request
     * @param callback
     */
    public void getClassRoomCategory(Context context, ZbjBaseRequest request, ZBJCallback<ClassRoomCategoryResponse> callback) {
        // Like getClassRoomVipLevel, takes a plain ZbjBaseRequest; the categories come back typed
        // as ClassRoomCategoryResponse.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_CLASS_ROOM_CATEGORY);
    }

    /**
     *  筛选老师列表
     */
    public void getSuitableTeachers(Context context, SuitableTeachersRequest request, ZBJCallback<SuitableTeachersResponse> callback) {
        // Uses the public path constant, the one endpoint here whose path is visible outside the
        // class.
        ZBJRequestData requestData = new ZBJRequestData((ZBJRequestHostPage) context, request, callback);
        doSampleJsonRequest(requestData, API_GET_SUITABLE_TEACHERS);
    }
}
