/*
 * Data holder for one activity listing entry: title and type, start time with its display text,
 * venue with distance and region, banner image, level and state codes, enrollment count, tags and
 * a detail link. Every field is a boxed type or a reference, so any of them may be null when
 * unset, and the getters return the stored values as they are.
 */
package com.renratia.client.biz_space.entity;

import java.util.List;

public class ActivityVO {

    /**
     * Long rather than long, so the id is null until set.
     */
    private Long id;

    /**
     * 活动标题
     */
    private String activityTitle;

    /**
     * 活动类型名称
     */
    private String activityTypeName;

    /**
     * 开始时间时间戳
     */
    private Long beginTime;

    /**
     * 展示时间
     */
    private String displayTime;

    /**
     * 活动地点：空间名
     */
    private String workshopName;

    /**
     * 距离
     */
    private String distance;

    /**
     * 省份
     */
    private String provinceName;

    /**
     * 城市
     */
    private String cityName;

    /**
     * 活动头图
     */
    private String bannerUrl;

    /**
     * 活动身份
     */
    private Byte limitMemberLevel;

    /**
     * 活动状态
     */
    private Byte activityTimeState;

    /**
     * 报名人数
     */
    private Integer enrollNum;

    /**
     * 活动状态展示文案
     */
    private String activityStateShow;

    /**
     * 活动系列标签
     */
    private List<String> tags;

    /**
     * 活动详情地址
     */
    private String activityDetailUrl;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    public String getActivityTypeName() {
        return activityTypeName;
    }

    public void setActivityTypeName(String activityTypeName) {
        this.activityTypeName = activityTypeName;
    }

    /**
     * Returns the raw start timestamp; getDisplayTime holds separate text, and nothing here
     * derives one from the other.
     */
    public Long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    /**
     * Here the distance is already text, unlike SpaceBasicInfoDto, where it is a BigDecimal.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * A Byte code whose meanings are not defined in this class; it may be null, and unboxing it to
     * byte would then throw.
     */
    public Byte getLimitMemberLevel() {
        return limitMemberLevel;
    }

    public void setLimitMemberLevel(Byte limitMemberLevel) {
        this.limitMemberLevel = limitMemberLevel;
    }

    /**
     * The text shown for this state comes separately from getActivityStateShow; nothing here maps
     * the code to the text.
     */
    public Byte getActivityTimeState() {
        return activityTimeState;
    }

    public void setActivityTimeState(Byte activityTimeState) {
        this.activityTimeState = activityTimeState;
    }

    public String getActivityStateShow() {
        return activityStateShow;
    }

    public void setActivityStateShow(String activityStateShow) {
        this.activityStateShow = activityStateShow;
    }

    /**
     * Null until set, so unboxing it to int would throw NullPointerException.
     */
    public Integer getEnrollNum() {
        return enrollNum;
    }

    public void setEnrollNum(Integer enrollNum) {
        this.enrollNum = enrollNum;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getActivityDetailUrl() {
        return activityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        this.activityDetailUrl = activityDetailUrl;
    }
}
