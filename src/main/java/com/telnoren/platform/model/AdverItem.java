/*
 * Plain data holder for one advertisement: an id, a button's target type, value and title, a
 * description, an image URL, the image's target type and value, and a page title. Only two getters
 * change what they return: the image target value never comes back null, and a page title stored
 * as the literal text "null" comes back empty.
 */
package com.telnoren.platform.model;

import android.text.TextUtils;

public class AdverItem {
    // 广告编号
    private long adId;
    // 按钮URL类型
    private int buttonTargetType;
    // 按钮地址
    private String buttonTargetValue;
    // 按钮标题
    private String buttonTitle;
    // 广告描述
    private String content;
    // 图片地址
    private String imgUrl;
    // 图片URL类型
    private int imgTargetType;
    // 图片地址值
    private String imgTargetValue;

    private String pageTitle;

    public long getAdId() {
        return adId;
    }

    public void setAdId(long adId) {
        this.adId = adId;
    }

    public int getButtonTargetType() {
        return buttonTargetType;
    }

    public void setButtonTargetType(int buttonTargetType) {
        this.buttonTargetType = buttonTargetType;
    }

    public String getButtonTargetValue() {
        return buttonTargetValue;
    }

    public void setButtonTargetValue(String buttonTargetValue) {
        this.buttonTargetValue = buttonTargetValue;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getImgTargetType() {
        return imgTargetType;
    }

    public void setImgTargetType(int imgTargetType) {
        this.imgTargetType = imgTargetType;
    }

    /**
     * A null value comes back as an empty string, so callers can use the result without a null
     * check.
     */
    public String getImgTargetValue() {
        return imgTargetValue == null ? "" : imgTargetValue;
    }

    public void setImgTargetValue(String imgTargetValue) {
        this.imgTargetValue = imgTargetValue;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getPageTitle() {
        // The isEmpty test guards the equals call against null. Only the literal text "null" maps
        // to ""; a real null or empty title is returned unchanged, so callers can still get null.
        if (!TextUtils.isEmpty(pageTitle) && pageTitle.equals("null")) {
            return "";
        }
        return pageTitle;
    }
}
