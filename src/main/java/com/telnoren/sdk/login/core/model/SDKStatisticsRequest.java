/*
 * Request posted to /openapi/collectregdata. It carries two strings for channel, ext and userId,
 * and two ints for channelData and device. The strings stay null and the ints stay 0 until their
 * setters run. userId is a String here, while SDKLogRequest keeps user_id as an int.
 */
package com.telnoren.sdk.login.core.model;

import com.tianpeng.client.tina.annotation.Post;

@Post("/openapi/collectregdata")
public class SDKStatisticsRequest extends BaseRequest {
    private String channel2;
    private int channelData;
    private int device;
    private String ext;
    private String userId;

    public String getChannel2() {
        return channel2;
    }

    public int getChannelData() {
        return channelData;
    }

    public int getDevice() {
        return device;
    }

    public String getExt() {
        return ext;
    }

    public String getUserId() {
        return userId;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public void setChannelData(int channelData) {
        this.channelData = channelData;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
