/*
 * Request bean for a password reset, filled in UserLogic.doReSetPwd from its captcha, password,
 * vid and vtype arguments.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 以短信验证码重设密码
 */
public class ReSetPwdRequest extends ZbjBaseRequest {

    private String captcha;

    private String newPwd;

    /**
     * vId and vType are copied from doReSetPwd's vid and vtype, and both read as 0 when unset.
     */
    private int vId;

    private int vType;

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }
}
