/*
 * Bean for one certified tag shown on a profile, holding an id, a description, an image address
 * and a display value, all stored and returned as given.
 */
package com.alvatia.witkey.mine.entity;



/** 个人主页上展示的一个已认证标签 */
public class LabelInfo {
    private int tagId;
    public int getTagId() {
        return tagId;
    }
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
    private String desc;
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    private String picUrl;
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    /**
     * Held apart from desc; neither field is derived from the other.
     */
    private String value;
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
