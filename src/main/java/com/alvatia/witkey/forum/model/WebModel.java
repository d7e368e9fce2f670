/*
 * Carries one page's values as fields with plain accessors, and checks none of them. The int
 * fields start at 0 and the String fields start at null, so a value that was never set reads as 0
 * or null. The accessor names follow the field names exactly. The is-prefixed fields are ints, so
 * they get get/set pairs rather than is-getters, and their bean property names stay isSubUser and
 * isNext.
 */
package com.alvatia.witkey.forum.model;

/**
 * The parameters a forum/classroom page sends to the app through the hybrid bridge (JSON).
 */
public class WebModel {
    private int circleId;
    /**
     * This flag is kept as an int, not a boolean, and the class gives no meaning to its values.
     */
    private int isSubUser;
    private String userId;
    private String img;
    private String imgUrl;
    private String content;
    private String title;
    /**
     * url goes with title, picture and img. The dynamic fields below form a second title, url and
     * id group, and nothing here links the two groups.
     */
    private String url;
    private String picture;
    private String dynamicTitle;
    private String dynamicUrl;
    private String dynamicId;
    private String type;
    /**
     * isNext, shareType and showType are plain ints whose values this class neither checks nor
     * names. An unset value is indistinguishable from an explicit 0.
     */
    private int isNext;
    private int shareType;
    private int showType;

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public int getIsSubUser() {
        return isSubUser;
    }

    public void setIsSubUser(int isSubUser) {
        this.isSubUser = isSubUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getDynamicTitle() {
        return dynamicTitle;
    }

    public void setDynamicTitle(String dynamicTitle) {
        this.dynamicTitle = dynamicTitle;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsNext() {
        return isNext;
    }

    public void setIsNext(int isNext) {
        this.isNext = isNext;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
