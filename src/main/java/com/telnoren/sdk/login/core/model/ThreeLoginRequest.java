/*
 * Request posted to /openapi/appopenlogin. Its thirteen fields each have one getter and one setter
 * and no checks, so any value, including null, passes straight through. Strings start at null and
 * ints at 0; expire is the only field with a non-zero default.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/appopenlogin")
public class ThreeLoginRequest extends BaseRequest {
    private int wayType;
    private String token;
    private String openId;
    private String union;
    /**
     * Stays 86400 unless setExpire is called, so a caller that never sets it still sends this
     * value.
     */
    private long expire=86400L;
    private String ext;
    private int device;
    private int clientType;

    public int getClientType() {
        return clientType;
    }

    /**
     * These fields sit between accessors, but they belong to the same request as the fields
     * declared above.
     */
    private int action;
    private int intention;
    private String uncode;

    /**
     * Same names and types as the channel fields of SDKStatisticsRequest.
     */
    private String channel2;
    private int channelData;

    public String getUncode() {
        return uncode;
    }

    public int getAction() {
        return action;
    }

    public String getChannel2() {
        return channel2;
    }

    public int getChannelData() {
        return channelData;
    }

    public int getDevice() {
        return device;
    }

    public long getExpire() {
        return expire;
    }

    public String getExt() {
        return ext;
    }

    public int getIntention() {
        return intention;
    }

    public String getOpenId() {
        return openId;
    }

    public String getToken() {
        return token;
    }

    public String getUnion() {
        return union;
    }

    public int getWayType() {
        return wayType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public void setChannelData(int channelData) {
        this.channelData = channelData;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setIntention(int intention) {
        this.intention = intention;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUncode(String uncode) {
        this.uncode = uncode;
    }

    public void setUnion(String union) {
        this.union = union;
    }

    public void setWayType(int wayType) {
        this.wayType = wayType;
    }
}
