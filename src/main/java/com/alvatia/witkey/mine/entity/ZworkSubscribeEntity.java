/*
 * Plain data holder for one entry in a list of reserved 众空 items, mirroring ZworkCollectEntity but
 * with a reservation time and a hasCollect flag in place of hasSubscribe. Most string getters turn
 * null into "" and the label getter turns null into an empty list, so list code can bind them
 * directly. The reservation time is the exception and can come back null. The int fields read as 0
 * until set.
 */
package com.alvatia.witkey.mine.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约的众空
 */

public class ZworkSubscribeEntity {

    private int zworkId;
    private String zworkName;
    private int stayNum;
    private int reviewNum;
    private String describe;
    private List<String> labelList;
    private String address;
    private int availableNum;
    private int hasCollect;
    private String imgUrl;
    private String reservationTime;
    private String jumpUrl;

    /**
     * Unlike the other string getters here, a missing reservation time comes back as null rather
     * than "", so display code must guard it.
     */
    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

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
     * When unset, a new empty list is created on every call and never stored, so changes made to
     * it are dropped.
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

    public int getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(int hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getImgUrl() {
        return imgUrl == null ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
