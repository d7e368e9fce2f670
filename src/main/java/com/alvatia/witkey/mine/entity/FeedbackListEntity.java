/*
 * Plain data holder for one entry of the feedback entry list, read and written only through its
 * getters and setters. It neither parses nor validates anything, so every String field is null and
 * toolId is 0 until set.
 */
package com.alvatia.witkey.mine.entity;



/** 反馈入口列表的一项：名称、说明、图标、跳转 */
public class FeedbackListEntity {
    /**
     * Numeric id of the entry; there is no check that it is unique or non-zero.
     */
    private int toolId;
    public int getToolId() {
        return toolId;
    }
    public void setToolId(int toolId) {
        this.toolId = toolId;
    }
    private String name;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    private String describe;
    public String getDescribe() {
        return describe;
    }
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    private String picUrl;
    public String getPicUrl() {
        return picUrl;
    }
    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    private String jumpUrl;
    public String getJumpUrl() {
        return jumpUrl;
    }
    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
