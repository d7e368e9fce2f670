package com.renratia.client.biz_space.bean;

/**
 * 社区信息（社区列表、社区选择）
 */
public class CommunityInfo {
    private Integer spaceId;
    private String spaceName;
    private String spaceImg;
    // 预约参观人数
    private String viewNum;
    private String address;
    // 社区详情H5
    private String redirectUrl;

    public Integer getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(Integer spaceId) {
        this.spaceId = spaceId;
    }

    public String getSpaceName() {
        return spaceName;
    }

    public void setSpaceName(String spaceName) {
        this.spaceName = spaceName;
    }

    public String getSpaceImg() {
        return spaceImg;
    }

    public void setSpaceImg(String spaceImg) {
        this.spaceImg = spaceImg;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * The "all communities" entry: id 0 asks the product lists for every community.
     */
    public static CommunityInfo getDefCommunityInfo() {
        CommunityInfo info = new CommunityInfo();
        info.setSpaceId(0);
        info.setSpaceName("全部社区");
        return info;
    }

}
