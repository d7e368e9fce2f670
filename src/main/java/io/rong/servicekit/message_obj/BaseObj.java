/*
 * Holds the common fields of a service message as a bean that fastjson serializes through its
 * getters. Most string getters turn a null field into "", so callers and serialized output see an
 * empty string rather than null; CSID, data and deviceInfo are returned as stored. The device info
 * stays null until it is set directly or through initDeviceInfo.
 */
package io.rong.servicekit.message_obj;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * @Description: 消息基本参数
 */
public class BaseObj {

    private String msgUid;
    private int userIdentity;
    private String kefuId;
    private String seatId;
    private String customerId;
    private String sessionId;
    private Object data;
    private String CSID;
    private DeviceInfo deviceInfo;

    public String getMsgUid() {
        return msgUid == null ? "" : msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public String getKefuId() {
        return kefuId == null ? "" : kefuId;
    }

    public void setKefuId(String kefuId) {
        this.kefuId = kefuId;
    }

    public String getSeatId() {
        return seatId == null ? "" : seatId;
    }

    public void setSeatId(String seatId) {
        this.seatId = seatId;
    }

    public String getCustomerId() {
        return customerId == null ? "" : customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSessionId() {
        return sessionId == null ? "" : sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Pins the JSON key to exactly CSID instead of a name derived from the getter; unlike the
     * other string getters, this one can return null.
     */
    @JSONField(name = "CSID")
    public String getCSID() {
        return CSID;
    }

    public void setCSID(String CSID) {
        this.CSID = CSID;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Replaces any current device info with a new one carrying the DeviceInfo defaults, cid 101
     * and fromSource 4.
     */
    public void initDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        setDeviceInfo(deviceInfo);
    }
}
