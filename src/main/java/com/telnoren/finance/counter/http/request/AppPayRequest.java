/*
 * Request for the payorder/apppay path named in its Post annotation. It holds a map of channel
 * entries, an app type, an opaque data string and a device id. The device id is a public field,
 * and its setter writes that same field, so a direct assignment and setDorrarioDeviceId change the
 * same value.
 */
package com.telnoren.finance.counter.http.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.tianpeng.client.tina.annotation.Post;

import java.util.Map;

@Post("payorder/apppay")
public class AppPayRequest extends BaseRequest {

    /**
     * Each caller-chosen string key maps to one ChannelData entry; the map stays null until
     * setChannelData runs.
     */
    private Map<String, ChannelData> channelData = null;
    /**
     * Stays ANDROID unless setAppType replaces it.
     */
    private String appType = "ANDROID";

    private String data = null;

    /**
     * The JSON key is DORRARIO_DEVICEID, not the field name, while the getter and setter use the
     * shorter name.
     */
    @JSONField(name = "DORRARIO_DEVICEID")
    public String mDorrarioDeviceId;



    public Map<String, ChannelData> getChannelData() {
        return channelData;
    }

    public void setChannelData(Map<String, ChannelData> channelData) {
        this.channelData = channelData;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDorrarioDeviceId() {
        return mDorrarioDeviceId;
    }

    public void setDorrarioDeviceId(String dorrarioStr) {
        this.mDorrarioDeviceId=dorrarioStr;
    }
}
