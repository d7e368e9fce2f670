/*
 * Response model for the space home endpoint named in the class note, with a nested Request that
 * carries the user's position. Fields such as status come from ZbjBaseResponse; every field here
 * is a plain holder filled from the response. The page data splits into the joined-community
 * panel, operation entries, product intros, activities, recommended communities, settled
 * companies, banner images, a notice-list link and an operation link. All list getters return the
 * stored reference, which is null when the response left it out.
 */
package com.renratia.client.biz_space.entity;

import com.telnoren.platform.model.ZbjBaseRequest;
import com.telnoren.platform.model.ZbjBaseResponse;
import java.util.List;

/**
 * 空间首页数据（zworkapi/myzwork/index）
 */
public class UserBoardVO extends ZbjBaseResponse {
    // 是否已入驻社区
    private boolean isJoin;
    /**
     * Each element carries its own notices and joined products; see UserJoinSpaceInfoDto.
     */
    private List<UserJoinSpaceInfoDto> userJoinSpaceInfoList;
    private List<Operation> operationList;
    private List<SpaceIntroDto> spaceIntroList;
    private List<ActivityVO> activityList;
    // 未入驻: 附近社区; 已入驻: 优选社区
    private List<SpaceBasicInfoDto> recommentSpaceInfoList;
    private List<Company> companyList;
    /**
     * Holds strings only; nothing here says whether they are image URLs or ids.
     */
    private List<String> indexBanner;
    private String noticeListUrl;
    private OprationLinkDto oprationLink;

    /**
     * A primitive boolean never holds null, so a response that omits the flag reads as not joined.
     */
    public boolean getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(boolean isJoin) {
        this.isJoin = isJoin;
    }

    public List<UserJoinSpaceInfoDto> getUserJoinSpaceInfoList() {
        return userJoinSpaceInfoList;
    }

    public void setUserJoinSpaceInfoList(List<UserJoinSpaceInfoDto> userJoinSpaceInfoList) {
        this.userJoinSpaceInfoList = userJoinSpaceInfoList;
    }

    public List<Operation> getOperationList() {
        return operationList;
    }

    public void setOperationList(List<Operation> operationList) {
        this.operationList = operationList;
    }

    public List<SpaceIntroDto> getSpaceIntroList() {
        return spaceIntroList;
    }

    public void setSpaceIntroList(List<SpaceIntroDto> spaceIntroList) {
        this.spaceIntroList = spaceIntroList;
    }

    public List<ActivityVO> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityVO> activityList) {
        this.activityList = activityList;
    }

    public List<SpaceBasicInfoDto> getRecommentSpaceInfoList() {
        return recommentSpaceInfoList;
    }

    public void setRecommentSpaceInfoList(List<SpaceBasicInfoDto> recommentSpaceInfoList) {
        this.recommentSpaceInfoList = recommentSpaceInfoList;
    }

    public List<Company> getCompanyList() {
        return companyList;
    }

    public void setCompanyList(List<Company> companyList) {
        this.companyList = companyList;
    }

    public List<String> getIndexBanner() {
        return indexBanner;
    }

    public void setIndexBanner(List<String> indexBanner) {
        this.indexBanner = indexBanner;
    }

    public String getNoticeListUrl() {
        return noticeListUrl;
    }

    public void setNoticeListUrl(String noticeListUrl) {
        this.noticeListUrl = noticeListUrl;
    }

    public OprationLinkDto getOprationLink() {
        return oprationLink;
    }

    public void setOprationLink(OprationLinkDto oprationLink) {
        this.oprationLink = oprationLink;
    }

    /**
     * Request body for the home data. latitude and longitude are primitive doubles, so an unset
     * position reads as 0.0 rather than null, and 0.0 cannot be told apart from a real coordinate
     * of zero.
     */
    public static class Request extends ZbjBaseRequest {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

}
