package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class NoticeReadAllLetter extends ZbjBaseRequest {

    private long letterType;
    private long openId;

    public long getLetterType() {
        return letterType;
    }

    public void setLetterType(long letterType) {
        this.letterType = letterType;
    }

    public long getOpenId() {
        return openId;
    }

    public void setOpenId(long openId) {
        this.openId = openId;
    }
}
