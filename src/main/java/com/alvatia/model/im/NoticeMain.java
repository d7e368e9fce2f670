/*
 * Summarises one system notice type: its id and title, the newest message, a time string and an
 * unread count. It is Serializable, so instances can be written to a stream. The text getters
 * never return null.
 */
package com.alvatia.model.im;

import android.text.TextUtils;

import java.io.Serializable;

public class NoticeMain implements Serializable{
    
    private String oneNewLetter;//一条最新私信
    private String timeStr;//时间
    private int typeId;//系统类型的ID
    private String typeTitle;/// 系统类型名称
    private int unreadNum;//未读数
    
    public String getOneNewLetter() {
        // Null and empty both come back as an empty string, so callers can show or append the
        // value without checks. The time and title getters follow the same rule.
        return TextUtils.isEmpty(oneNewLetter) ? "" : oneNewLetter;
    }
    public String getTimeStr() {
        return TextUtils.isEmpty(timeStr) ? "" : timeStr;
    }
    public int getTypeId() {
        return typeId;
    }
    public String getTypeTitle() {
        return TextUtils.isEmpty(typeTitle) ? "" : typeTitle;
    }
    public int getUnreadNum() {
        return unreadNum;
    }
    public void setOneNewLetter(String oneNewLetter) {
        this.oneNewLetter = oneNewLetter;
    }
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }
    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }
    
    

    
    
}
