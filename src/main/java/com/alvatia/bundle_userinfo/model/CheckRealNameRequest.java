/*
 * Request uploading real-name details, the identity card number and the real name, both plain
 * strings that stay null until set and get no format check here.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 上传实名信息：身份证号与姓名
 */
public class CheckRealNameRequest extends ZbjBaseRequest {

    private String identityCard;

    private String realName;

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
