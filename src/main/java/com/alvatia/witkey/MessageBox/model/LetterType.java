package com.alvatia.witkey.MessageBox.model;

import android.text.TextUtils;

import java.io.Serializable;

public class LetterType implements Serializable
{
    private static final long serialVersionUID = 1102696433498422006L;

    private int typeId;

    private String typeTitle;

    private int unreadNum;

    private String icon;

    private int msgOpen;
    
    private int openId;
    
    private String oneNewLetter;
    
    private String timeStr;

    public String getOneNewLetter() {
        return TextUtils.isEmpty(oneNewLetter) ? "" : oneNewLetter;
    }

    public void setOneNewLetter(String oneNewLetter) {
        this.oneNewLetter = oneNewLetter;
    }

    public String getTimeStr() {
        return TextUtils.isEmpty(timeStr) ? "" : timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getTypeTitle() {
        return TextUtils.isEmpty(typeTitle) ? "" : typeTitle;
    }

    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getMsgOpen() {
        return msgOpen;
    }

    public void setMsgOpen(int msgOpen) {
        this.msgOpen = msgOpen;
    }

    public int getOpenId() {
        return openId;
    }

    public void setOpenId(int openId) {
        this.openId = openId;
    }

}
