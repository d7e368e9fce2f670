/*
 * Request model for registration, gathering credentials, a verification id with its captcha, and
 * two extra codes. Every getter returns the stored value unchanged, so any field left unset stays
 * null and no checks are made here.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseRequest;

public class UserRegisterRequest extends ZbjBaseRequest {
    private String pwd;
    private String mobile;
    /**
     * A String here, while VCodeResponse stores vId as an int, so a caller copying one into the
     * other must convert it.
     */
    private String vid;
    private String captcha;
    private String spCode;
    private String frmsOperDfp; //指纹

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public String getSpCode() {
        return spCode;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public String getFrmsOperDfp() {
        return frmsOperDfp;
    }

    public void setFrmsOperDfp(String frmsOperDfp) {
        this.frmsOperDfp = frmsOperDfp;
    }
}
