/*
 * Receives the loaded home-screen data as ready lists, one setter per section, plus calls that
 * show an error message and drive the progress and refresh indicators.
 */
package com.renratia.client.biz_space.index;

import com.alvatia.witkey.circle.circle.ListActivityAppResDTO;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.SuperBannerConfig;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.SuperClassification;
import com.alvatia.witkey.workshop.getSpaceHomeForSK.SuperMyWorkShopInfo;
import com.alvatia.witkey.workshop.listAreas.AreaResData;
import com.alvatia.witkey.workshop.listNearbyWorkshop.WorkShopInfoResData;
import com.alvatia.witkey.workshop.listWorkshopUser.UserInfoData;

import java.util.List;

public interface SpaceIndexView {

    void setBannerData(List<SuperBannerConfig> bannerConfigs);

    void setClassifyServicesData(Integer classifyLevel, List<SuperClassification> classifications);

    /**
     * This overload takes two classification lists at once, one recommended and one nearby,
     * instead of one list tagged with a level.
     */
    void setClassifyServicesData(List<SuperClassification> recommendClassifies, List<SuperClassification> nearbyClassifies);

    void setFactoriesServiceData(SuperMyWorkShopInfo superMyWorkShopInfo);

    void setWorkshopAreas(List<AreaResData> areaResDataList);

    /**
     * Uses the workshop type from the by-area package, which is a different class from the one in
     * setNearByWorkshopView even though the simple names match.
     */
    void setWorkshopView(List<com.alvatia.witkey.workshop.listWorkshopByArea.WorkShopInfoResData> workShopInfoList);

    void setNearByWorkshopView(List<WorkShopInfoResData> workShopInfoList);

    void setRecommendSettledCompanies(List<UserInfoData> userInfoDataList);

    void setActivitiesData(List<ListActivityAppResDTO> has);

    void showErrorMsg(String errorMsg);

    void showProgress();

    void hideProgress();

    void setRefreshing(boolean refreshing);
}
