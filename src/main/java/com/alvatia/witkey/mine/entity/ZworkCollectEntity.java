/*
 * Plain data holder for one entry in a list of collected 众空 items: id, name, counts, description,
 * labels, address, an image and a jump URL. Its string getters replace null with "" and the label
 * getter replaces null with an empty list, so readers can use them without null checks. The int
 * fields default to 0 when unset. The class has the same shape as ZworkSubscribeEntity, except
 * that it carries hasSubscribe instead of hasCollect and has no reservation time.
 */
package com.alvatia.witkey.mine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的众空
 */

public class ZworkCollectEntity {

    private int zworkId;
    private String zworkName;
    private int stayNum;
    private int reviewNum;
    private String describe;
    private List<String> labelList;
    private String address;
    private int availableNum;
    /**
     * Stored as an int flag; this class gives no meaning to its values and only holds what is set.
     */
    private int hasSubscribe;
    private String imgUrl;
    private String jumpUrl;

    public String getJumpUrl() {
        return jumpUrl == null ? "" : jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getZworkId() {
        return zworkId;
    }

    public void setZworkId(int zworkId) {
        this.zworkId = zworkId;
    }

    public String getZworkName() {
        return zworkName == null ? "" :zworkName;
    }

    public void setZworkName(String zworkName) {
        this.zworkName = zworkName;
    }

    public int getStayNum() {
        return stayNum;
    }

    public void setStayNum(int stayNum) {
        this.stayNum = stayNum;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getDescribe() {
        return describe == null ? "" : describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * When unset, each call returns a new empty list that is not kept in the field, so adding
     * labels to it does not change the entity; use setLabelList instead.
     */
    public List<String> getLabelList() {
        return labelList == null ? new ArrayList<>() : labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getAddress() {
        return address == null ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAvailableNum() {
        return availableNum;
    }

    public void setAvailableNum(int availableNum) {
        this.availableNum = availableNum;
    }

    public int getHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(int hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
