/*
 * Response model that adds an int vType and a String vid to the base response fields, with nothing
 * beyond plain getters and setters.
 */
package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

public class CaptchaResponse extends ZbjBaseResponse {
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
