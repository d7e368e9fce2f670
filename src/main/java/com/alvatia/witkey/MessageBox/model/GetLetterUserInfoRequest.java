package com.alvatia.witkey.MessageBox.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class GetLetterUserInfoRequest extends ZbjBaseRequest {

    private long letterUserId;
    private int letterUserType;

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
}
