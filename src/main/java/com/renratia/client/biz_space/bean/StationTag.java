package com.renratia.client.biz_space.bean;

/**
 * 产品标签
 */
public class StationTag {
    private String tagName;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

}
