/*
 * Bean for one notice entry, carrying content, title, id, send time, timestamp, status, a
 * string-to-string type map, image URL, a JSON string of extra data and two selection flags.
 * Unlike Notice, its id and timestamp are primitive longs, so an absent value reads as 0. None of
 * its getters replaces a null string.
 */
package com.alvatia.model.im;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and any field
 * change alters it.
 */
public class NoticeItem implements Serializable {
    /**
     * 内容
     */

    private String letterContent;

    private long letterId;

    private String sendTime;

    private long timeStamp;

    private int status;
    /**
     * type : {"big":"2","small":"2023"}
     */

    private HashMap<String, String> type;
    /**
     * 标题
     */
    private String letterTitle;
    /**
     * 是否展示复选框
     */
    private boolean choice;
    /**
     * true 可选
     * false 不可选
     */
    private boolean checkAble;
    /**
     * 图片
     */
    private String imgUrl;
    /**
     * json带过去的数据
     */
    private String jumpParamJson;

    public String getLetterContent() {
        return letterContent;
    }

    public void setLetterContent(String letterContent) {
        this.letterContent = letterContent;
    }

    public long getLetterId() {
        return letterId;
    }

    public void setLetterId(long letterId) {
        this.letterId = letterId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public HashMap<String, String> getType() {
        // Returns the stored map itself, so edits by the caller change this item; it may also be
        // null.
        return type;
    }

    public void setType(HashMap<String, String> type) {
        this.type = type;
    }

    public boolean isChoice() {
        // choice and checkAble are independent booleans, both false by default; nothing here ties
        // one to the other.
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public String getLetterTitle() {
        return letterTitle;
    }

    public void setLetterTitle(String letterTitle) {
        this.letterTitle = letterTitle;
    }

    public boolean isCheckAble() {
        return checkAble;
    }

    public void setCheckAble(boolean checkAble) {
        this.checkAble = checkAble;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getJumpParamJson() {
        return jumpParamJson;
    }

    public void setJumpParamJson(String jumpParamJson) {
        this.jumpParamJson = jumpParamJson;
    }
}
