/*
 * Request bean for password login, filled field by field in UserLogic.doLogin from its parameters.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

/**
 * 账号密码登录
 */
public class LoginRequest extends ZbjBaseRequest {

    private String account;

    private String pwd;

    /**
     * seed and captcha are set from doLogin's seed and captcha arguments; the image captcha
     * request carries a seed as well.
     */
    private String seed;

    private String captcha;

    /**
     * Set from doLogin's dfp parameter.
     */
    private String frmsOperDfp;

    private String pushKey;

    /**
     * pushType is an int, so it reads as 0 when never set, while pushKey stays null.
     */
    private int pushType;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSeed() {
        return seed;
    }

    public void setSeed(String seed) {
        this.seed = seed;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getFrmsOperDfp() {
        return frmsOperDfp;
    }

    public void setFrmsOperDfp(String frmsOperDfp) {
        this.frmsOperDfp = frmsOperDfp;
    }

    public String getPushKey() {
        return pushKey;
    }

    public void setPushKey(String pushKey) {
        this.pushKey = pushKey;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }
}
