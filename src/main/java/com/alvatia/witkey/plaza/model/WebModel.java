/*
 * Holds the values one bridge call carries, as fields with getters and setters. Nothing here
 * checks the values: the Strings and the list stay null until set, and dynamicId and sceneType
 * stay 0.
 */
package com.alvatia.witkey.plaza.model;

import java.util.List;

/**
 * The parameters a plaza dynamic page sends to the app through the hybrid bridge (JSON).
 */
public class WebModel {
    private String userId;
    private String content;
    private String title;
    private String shareUrl;
    private int dynamicId;
    private int sceneType;
    /**
     * The list is stored and returned by reference, not copied.
     */
    private List<String> pictureList;
    /**
     * currIndex is a String, not an int, so it has to be parsed before it can index pictureList.
     */
    private String currIndex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public List<String> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }

    public String getCurrIndex() {
        return currIndex;
    }

    public void setCurrIndex(String currIndex) {
        this.currIndex = currIndex;
    }
}
