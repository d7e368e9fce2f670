/*
 * Plain value holder pairing a userid with a faceurl string, both package-visible and exposed
 * through getters and setters.
 */
package com.alvatia.witkey.model.fufu;

public class UserFace {
    String userid;
    String faceurl;

    public String getFaceurl() {
        return faceurl;
    }

    public String getUserid() {
        return userid;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
