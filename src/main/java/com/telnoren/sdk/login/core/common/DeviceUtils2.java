/*
 * Static holder for the device id; getEid returns null until setEid has run, and each later setEid
 * replaces the value.
 */
package com.telnoren.sdk.login.core.common;

/**
 * 设备指纹 id（eid），由 LoginSDKCore.initDeviceId 设入，SignatureInterceptor 作为请求头发送
 */
public class DeviceUtils2 {

    private static String eid;

    public static void setEid(String deviceId) {
        eid = deviceId;
    }

    public static String getEid() {
        return eid;
    }
}
