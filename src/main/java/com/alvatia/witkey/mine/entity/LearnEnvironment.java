/*
 * Holds one learning-environment article for display: its title, the author's nickname, a reading
 * count, two images and the page the article opens. Every field is a plain String that is stored
 * and returned as given, and each stays null until set.
 */
package com.alvatia.witkey.mine.entity;



/** 我的课堂里的一篇学习环境文章 */
public class LearnEnvironment {
    private String title;
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    private String nickName;
    public String getNickName() {
        return nickName;
    }
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
    /**
     * Stored as a String, so it is shown as received and cannot be summed or compared without
     * parsing it first.
     */
    private String readingAmount;
    public String getReadingAmount() {
        return readingAmount;
    }
    public void setReadingAmount(String readingAmount) {
        this.readingAmount = readingAmount;
    }
    /**
     * Separate from bannerUrl below; neither image address is derived from the other.
     */
    private String photoUrl;
    public String getPhotoUrl() {
        return photoUrl;
    }
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
    private String bannerUrl;
    public String getBannerUrl() {
        return bannerUrl;
    }
    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }
    /**
     * Target page opened from the article; null when never set.
     */
    private String jumpUrl;
    public String getJumpUrl() {
        return jumpUrl;
    }
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
