package com.alvatia.bundle_user.model;

import com.telnoren.platform.model.ZbjBaseResponse;

/**
 * Unlike LoginResponse, every getter here returns the stored value as is, so token, userId and
 * userkey may be null with no "" fallback. There is no isDataError override either, so the 402 and
 * 20001 exemptions in LoginResponse are not repeated here.
 */
public class ThreeLoginResponse extends ZbjBaseResponse {

    private String openthird_headurl;
    private String openthird_mainurl;
    private String openthird_nickname;
    private String openthird_tinyurl;

    private String token;
    private String userId;
    private String userkey;

    /**
     * @return the openthird_headurl
     */
    public String getOpenthird_headurl() {
        return openthird_headurl;
    }

    /**
     * @param openthird_headurl
     *        the openthird_headurl to set
     */
    public void setOpenthird_headurl(String openthird_headurl) {
        this.openthird_headurl = openthird_headurl;
    }

    /**
     * @return the openthird_mainurl
     */
    public String getOpenthird_mainurl() {
        return openthird_mainurl;
    }

    /**
     * @param openthird_mainurl
     *        the openthird_mainurl to set
     */
    public void setOpenthird_mainurl(String openthird_mainurl) {
        this.openthird_mainurl = openthird_mainurl;
    }

    /**
     * @return the openthird_nickname
     */
    public String getOpenthird_nickname() {
        return openthird_nickname;
    }

    /**
     * @param openthird_nickname
     *        the openthird_nickname to set
     */
    public void setOpenthird_nickname(String openthird_nickname) {
        this.openthird_nickname = openthird_nickname;
    }

    /**
     * @return the openthird_tinyurl
     */
    public String getOpenthird_tinyurl() {
        return openthird_tinyurl;
    }

    /**
     * @param openthird_tinyurl
     *        the openthird_tinyurl to set
     */
    public void setOpenthird_tinyurl(String openthird_tinyurl) {
        this.openthird_tinyurl = openthird_tinyurl;
    }

    /**
     * @return the token
     */
    public String getToken() {
        return token;
    }

    /**
     * @param token
     *        the token to set
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *        the userId to set
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the userkey
     */
    public String getUserkey() {
        return userkey;
    }

    /**
     * @param userkey
     *        the userkey to set
     */
    public void setUserkey(String userkey) {
        this.userkey = userkey;
    }

}
