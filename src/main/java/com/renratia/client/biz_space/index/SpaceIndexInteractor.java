package com.renratia.client.biz_space.index;

import com.alvatia.witkey.circle.listRecommendActivity.ListRecommendActivityPost;

/**
 * Network calls behind the space home page. Each call reports its result through an
 * OnLoadListener.
 */
public interface SpaceIndexInteractor {
    /**
     * T is the response type. Callers pass the listener raw, so onLoadSuccess receives the
     * request's response object as is.
     */
    interface OnLoadListener<T>{
        void onLoadSuccess(T response);

        /**
         * The implementation passes an empty string when the failure carries no exception.
         */
        void onLoadFailed(String errorMsg);
    }

    /**
     * 获取空间首页数据
     */
    void getSpaceIndexHomeData(OnLoadListener listener);

    /**
     * 获取分类服务
     * @param classifyLevel
     * @param parentId
     * @param listener
     */
    void getClassifyServices(Integer classifyLevel, Integer parentId, OnLoadListener listener);

    /**
     * 商圈列表
     * @param areaName
     * @param listener
     */
    void getListAreas(String areaName, OnLoadListener listener);

    /**
     * 列出某区域下的所有工坊
     * @param areaId
     * @param listener
     */
    void getWorkshopsByAreaId(int areaId, OnLoadListener listener);

    /**
     * 获取近期的多个优质热推活动
     * @param request
     * @param listener
     */
    void getWorkshopActivities(ListRecommendActivityPost.Request request, OnLoadListener listener);

    /**
     * 附近工坊
     * @param listener
     */
    void getNearByWorkshops(OnLoadListener listener);

    /**
     * 推荐入驻企业
     * @param listener
     */
    void getUnSettledCompanies(OnLoadListener listener);

    /**
     * 更多已入驻企业
     * @param page
     * @param listener
     */
    void getSettledCompanies(int page, OnLoadListener listener);

    /**
     * 获取用户信息
     * @param listener
     */
    void getUserInfo(OnLoadListener listener);

}
