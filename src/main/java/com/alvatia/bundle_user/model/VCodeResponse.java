/*
 * Response model holding two ints, vId and vType, each reading 0 if never set. Here vId is an int,
 * unlike the String vid in CaptchaResponse.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class VCodeResponse extends ZbjBaseResponse {
    private int vId;
    private int vType;//验证码类型

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }



}
