/*
 * Holds one ad entry: its id, content text and image address, plus separate target type and value
 * pairs for image clicks and button clicks. Only the page title getter changes data on the way
 * out; every other getter returns exactly what was set, including null.
 */
package com.alvatia.model.ad;

import android.text.TextUtils;

public class NewAdItem {
    private String buttonTargetType;//button跳转的类型
    private String buttonTargetValue;//button跳转的对应值
    private String content;//广告内容
    private String id;//广告ID
    private String imgTargetType;//图片点击跳转的类型
    private String imgTargetValue;//图片点击跳转的对应值
    private String imgUrl;//图片地址
    private String pageTitle;//如果是跳转的网站，它的页面标题
    
    public String getButtonTargetType() {
        return buttonTargetType;
    }
    public String getButtonTargetValue() {
        return buttonTargetValue;
    }
    public String getContent() {
        return content;
    }
    public String getId() {
        return id;
    }
    public String getImgTargetType() {
        return imgTargetType;
    }
    public String getImgTargetValue() {
        return imgTargetValue;
    }
    public String getImgUrl() {
        return imgUrl;
    }
    /**
     * Maps the literal four-letter text "null" to an empty string, while a real null or an empty
     * title passes through unchanged, so a caller can still receive null. For example, "null"
     * gives "" and "Home" gives "Home".
     */
    public String getPageTitle() {
        return !TextUtils.isEmpty(pageTitle)&&pageTitle.equals("null") ? "" : pageTitle;
    }
    public void setButtonTargetType(String buttonTargetType) {
        this.buttonTargetType = buttonTargetType;
    }
    public void setButtonTargetValue(String buttonTargetValue) {
        this.buttonTargetValue = buttonTargetValue;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setImgTargetType(String imgTargetType) {
        this.imgTargetType = imgTargetType;
    }
    public void setImgTargetValue(String imgTargetValue) {
        this.imgTargetValue = imgTargetValue;
    }
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
    
    
    
}
