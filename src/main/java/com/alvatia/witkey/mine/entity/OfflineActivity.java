/*
 * Holds one offline event for display: title, place, date, banner image and the page it opens.
 * Each field is a plain String, stored and returned as given, and null until set.
 */
package com.alvatia.witkey.mine.entity;



/** 我的课堂里的一场线下活动 */
public class OfflineActivity {
    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String address;
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    /**
     * A preformatted date string with no date parsing here, so sorting by this field compares text
     * rather than dates.
     */
    private String activityDate;
    public String getActivityDate() {
        return activityDate;
    }
    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }
    private String bannerUrl;
    public String getBannerUrl() {
        return bannerUrl;
    }
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
    /**
     * Page opened from the event; null when never set.
     */
    private String jumpUrl;
    public String getJumpUrl() {
        return jumpUrl;
    }
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
