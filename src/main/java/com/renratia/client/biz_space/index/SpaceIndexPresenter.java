package com.renratia.client.biz_space.index;

import com.alvatia.witkey.circle.listRecommendActivity.ListRecommendActivityPost;

/**
 * Mirrors SpaceIndexInteractor method for method, without the listener argument.
 */
public interface SpaceIndexPresenter {
    /**
     * 获取空间首页数据
     */
    void getSpaceIndexHomeData();

    /**
     * 获取分类服务
     * @param classifyLevel
     * @param parentId
     */
    void getClassifyServices(Integer classifyLevel, Integer parentId);

    /**
     * 商圈列表
     * @param areaName
     */
    void getListAreas(String areaName);

    /**
     * 列出某区域下的所有工坊
     * @param areaId
     */
    void getWorkshopsByAreaId(int areaId);

    /**
     * 获取近期的多个优质热推活动
     * @param request
     */
    void getWorkshopActivities(ListRecommendActivityPost.Request request);

    /**
     * 附近工坊
     */
    void getNearByWorkshops();

    /**
     * 推荐入驻企业
     */
    void getUnSettledCompanies();

    /**
     * 更多已入驻企业
     * @param page
     */
    void getSettledCompanies(int page);

    /**
     * 获取用户信息
     */
    void getUserInfo();
}
