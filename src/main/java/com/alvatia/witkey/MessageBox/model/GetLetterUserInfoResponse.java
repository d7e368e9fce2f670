package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseResponse;

import java.io.Serializable;

public class GetLetterUserInfoResponse extends ZbjBaseResponse implements Serializable {
    private static final long serialVersionUID = 2485144827638057207L;

    private long userId;
    private int subType;
    private String avatarUrl;
    private String nickname;
    private String postName;
    private String companyName;
    private int cardLevel;
    private int officialAccount;
    private String lastLetterMessage;
    private long lastLetterTime;
    private String formatLastLetterTime;
    private long msgId;
    private long chatUserId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCardLevel() {
        return cardLevel;
    }

    public void setCardLevel(int cardLevel) {
        this.cardLevel = cardLevel;
    }

    public int getOfficialAccount() {
        return officialAccount;
    }

    public void setOfficialAccount(int officialAccount) {
        this.officialAccount = officialAccount;
    }

    public String getLastLetterMessage() {
        return lastLetterMessage;
    }

    public void setLastLetterMessage(String lastLetterMessage) {
        this.lastLetterMessage = lastLetterMessage;
    }

    public long getLastLetterTime() {
        return lastLetterTime;
    }

    public void setLastLetterTime(long lastLetterTime) {
        this.lastLetterTime = lastLetterTime;
    }

    public String getFormatLastLetterTime() {
        return formatLastLetterTime;
    }

    public void setFormatLastLetterTime(String formatLastLetterTime) {
        this.formatLastLetterTime = formatLastLetterTime;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getChatUserId() {
        return chatUserId;
    }

    public void setChatUserId(long chatUserId) {
        this.chatUserId = chatUserId;
    }
}
