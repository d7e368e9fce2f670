/*
 * Holds a verification reply as an int vType and a String vid, both plain get/set; vid stays null
 * and vType stays 0 until set.
 */
package com.alvatia.bundle_userinfo.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * @Description: 手机验证获取token
 */
public class UserInfoCaptchaResponse  extends ZbjBaseResponse {

    private int vType;
    private String vid;

    public int getvType() {
        return vType;
    }

    public void setvType(int vType) {
        this.vType = vType;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
