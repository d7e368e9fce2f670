package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 聊天记录
 */
public class PrivateLetterChatRequest extends ZbjBaseRequest {

    private long letterUserId;
    private int letterUserType;
    private int pageSize  = 10;
    private long smallestMsgId;

    public long getLetterUserId() {
        return letterUserId;
    }

    public void setLetterUserId(long letterUserId) {
        this.letterUserId = letterUserId;
    }

    public int getLetterUserType() {
        return letterUserType;
    }

    public void setLetterUserType(int letterUserType) {
        this.letterUserType = letterUserType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public long getSmallestMsgId() {
        return smallestMsgId;
    }

    public void setSmallestMsgId(long smallestMsgId) {
        this.smallestMsgId = smallestMsgId;
    }
}
