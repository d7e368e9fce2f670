/*
 * Builds GET requests for a classroom course service and hands each one to doSimpleGetRequest with
 * one shared OkHttpClient. A lazily created single instance holds that client and the userIdentity
 * value sent as fwsLevel, which stays 0 until setUserIdentity is called. Each public method fills
 * a request object, joins its fields into a query string, and targets getCourseList or
 * getAssortmentList under BASE_URL. The list_type value picks the listing: 2 for newest, 1 for a
 * category, 3 for a category on the index and 4 for the default school list. A method returns true
 * once doSimpleGetRequest returns, and false if building or sending throws.
 */
package com.alvatia.witkey.forum.controller;

import android.text.TextUtils;

import com.telnoren.platform.widget.cache.UserCache;
import com.alvatia.witkey.forum.model.AssortmentListRequest;
import com.alvatia.witkey.forum.model.CourseListRequest;

import okhttp3.OkHttpClient;

public class ClassroomController extends ClassroomBaseController {

    private static final String BASE_URL = "https://classroom.example/opendingpa";
    private static ClassroomController controller;
    private OkHttpClient client;
    private int userIdentity;

    /**
     * The value is sent as fwsLevel=[value] by getNewCourseData and getCourseByCategoryForIndex,
     * so set it before those calls.
     */
    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    /**
     * Creates the instance on the first call and returns that same instance, with its one
     * OkHttpClient, on every later call.
     */
    public static ClassroomController getInstance() {
        if (controller == null) {
            controller = new ClassroomController();
        }
        return controller;
    }

    private ClassroomController() {
        client = new OkHttpClient();
    }

    /***
     *
     * 默认加载最新
     */
    public boolean getNewCourseData(SimpleCallBack callBack) {
        CourseListRequest completeRequest = new CourseListRequest();

        // This listing sends no assortment id, only the user's VIP level, fwsLevel and account
        // kind.
        completeRequest.setList_type(2);

        int level = handleVipLevel(UserCache.getInstance().getUser().getVipType());
        // The bracketed key=value text is stored whole and later appended raw, so a VIP type of 2
        // gives level 3 and the query piece vip_level=[3].
        String srt = "vip_level=[" + level + "]";
        completeRequest.setVip_level(srt);

        String strFwsLevel = "fwsLevel=[" + userIdentity + "]";
        completeRequest.setFwsLevel(strFwsLevel);

        // Main accounts send identity 1 and sub accounts send 2.
        int identity = 1;
        if (UserCache.getInstance().isSubAccount()) {
            identity = 2;
        }
        String strIdentity = "vip_identity=[" + identity + "]";
        completeRequest.setVip_identity(strIdentity);


        StringBuilder params = new StringBuilder();

        try {
            params.append(String.format("%s=%s", "token", completeRequest.token, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "list_type", completeRequest.getList_type(), "utf-8"));
            params.append("&");
            params.append(completeRequest.getVip_level());
            params.append("&");
            params.append(completeRequest.getFwsLevel());
            params.append("&");
            params.append(completeRequest.getVip_identity());
            // Yields
            // BASE_URL/getCourseList/?token=...&list_type=2&vip_level=[3]&fwsLevel=[0]&vip_identity=[1]
            // for a main account with VIP type 2 and userIdentity left at 0.
            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getCourseList", params.toString());

            doSimpleGetRequest(requestUrl, client, callBack);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 将用户会员类型映射为课程接口的 vip 等级，未知类型为 1
     */
    private int handleVipLevel(int vipType) {
        // Shifts known types up by one, so 3 gives 4, while 0 or 7 fall through the switch and
        // keep 1.
        int level = 1;
        switch (vipType) {
            case 1:
                level = 2;
                break;
            case 2:
                level = 3;
                break;
            case 3:
                level = 4;
                break;
            case 4:
                level = 5;
                break;
        }

        return level;
    }

    /***
     * 分类列表
     */
    public boolean getCourseByCategory(int assoriment_id, SimpleCallBack callBack) {
        CourseListRequest completeRequest = new CourseListRequest();
        // Category listing: only the token, list_type 1 and the given assortment id are sent,
        // without any user levels.
        completeRequest.setList_type(1);
        completeRequest.setAssortment_id(assoriment_id);

        StringBuilder params = new StringBuilder();

        try {
            params.append(String.format("%s=%s", "token", completeRequest.token, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "list_type",
                    completeRequest.getList_type(), "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "assortment_id",
                    completeRequest.getAssortment_id(), "utf-8"));

            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getCourseList", params.toString());

            doSimpleGetRequest(requestUrl, client, callBack);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getCourseByCategoryForIndex(int assoriment_id, SimpleCallBack callBack) {
        CourseListRequest completeRequest = new CourseListRequest();
        // Uses the same category filter as getCourseByCategory, but list_type 3 adds the user's
        // VIP level, fwsLevel and account kind, built exactly as in getNewCourseData.
        completeRequest.setList_type(3);
        completeRequest.setAssortment_id(assoriment_id);

        int level = handleVipLevel(UserCache.getInstance().getUser().getVipType());
        String srt = "vip_level=[" + level + "]";
        completeRequest.setVip_level(srt);

        String strFwsLevel = "fwsLevel=[" + userIdentity + "]";
        completeRequest.setFwsLevel(strFwsLevel);

        int identity = 1;
        if (UserCache.getInstance().isSubAccount()) {
            identity = 2;
        }
        String strIdentity = "vip_identity=[" + identity + "]";
        completeRequest.setVip_identity(strIdentity);


        StringBuilder params = new StringBuilder();
        try {
            params.append(String.format("%s=%s", "token", completeRequest.token, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "list_type",
                    completeRequest.getList_type(), "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "assortment_id",
                    completeRequest.getAssortment_id(), "utf-8"));
            params.append("&");
            params.append(completeRequest.getVip_level());
            params.append("&");
            params.append(completeRequest.getFwsLevel());
            params.append("&");
            params.append(completeRequest.getVip_identity());

            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getCourseList", params.toString());

            doSimpleGetRequest(requestUrl, client, callBack);
            return true;
        } catch (Exception e) {

        }

        // Reached only when building or sending the request threw.
        return false;
    }

    /***
     * 分类列表
     */
    public boolean getAssortmentList(SimpleCallBack callBack) {
        // Only the token is sent, and it goes to the getAssortmentList endpoint rather than
        // getCourseList.
        AssortmentListRequest completeRequest = new AssortmentListRequest();
        StringBuilder params = new StringBuilder();

        try {
            params.append(String.format("%s=%s", "token", completeRequest.token, "utf-8"));
            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getAssortmentList", params.toString());

            doSimpleGetRequest(requestUrl, client, callBack);

            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 学堂列表初始化listType =4
     */
    public boolean getSchoolListDefaultData(SimpleCallBack callBack) {
        CourseListRequest completeRequest = new CourseListRequest();
        // list_type 4 loads the school list's initial content; no paging or user levels are sent.
        completeRequest.setList_type(4);

        StringBuilder params = new StringBuilder();

        try {
            params.append(String.format("%s=%s", "token", completeRequest.token, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "list_type", completeRequest.getList_type(), "utf-8"));
            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getCourseList", params.toString());

            doSimpleGetRequest(requestUrl, client, callBack);

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /***
     *
     * @param type  //type =1: 分类id  ；  type =4: 默认推荐
     */
    public boolean getSchoolListDataByCategoryAndType(String assortmentId, int type, int page, int pagesize, SimpleCallBack callBack) {
        CourseListRequest completeRequest = new CourseListRequest();
        // A null or empty id leaves the request's assortment id untouched, so its default value is
        // sent; a non-numeric id throws NumberFormatException here, before the try, out to the
        // caller.
        if (!TextUtils.isEmpty(assortmentId)) {
            completeRequest.setAssortment_id(Integer.parseInt(assortmentId));
        }
        completeRequest.setList_type(type);
        StringBuilder params = new StringBuilder();
        try {
            params.append(String.format("%s=%s", "token",
                    completeRequest.token, "utf-8"));
            params.append("&");
            // page and page_size are passed through as given, with no range check.
            params.append(String.format("%s=%s", "page", page, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "page_size", pagesize, "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "list_type",
                    completeRequest.getList_type(), "utf-8"));
            params.append("&");
            params.append(String.format("%s=%s", "assortment_id",
                    completeRequest.getAssortment_id(), "utf-8"));

            String requestUrl = String.format("%s/%s/?%s", BASE_URL, "getCourseList", params.toString());
            doSimpleGetRequest(requestUrl, client, callBack);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
