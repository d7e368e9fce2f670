/*
 * Bundles eight device and client values in a subclass of the library's DeviceKey. The constructor
 * sets all eight values at once, and a setter for each can change them afterwards.
 */
package com.telnoren.platform.config;

import com.alvatia.config.DeviceKey;

public class WitkeyDeviceKey extends DeviceKey {
    private String phone_type;
    /**
     * The OS version and the client type are ints, while the other six fields are Strings that
     * nothing here checks for null.
     */
    private int phone_os_version;
    private String client_version;
    private String imei;
    private String device_key;
    private String soft_from;
    private int client_type;
    private String baidu_userid;

    /**
     * Sets all eight fields in one call. It has no explicit super call, so the parent DeviceKey
     * must offer an accessible no-argument constructor, which runs first.
     */
    public WitkeyDeviceKey(String phone_type, int phone_os_version, String client_version, String imei, String device_key, String soft_from, int client_type, String baidu_userid) {
        this.phone_type = phone_type;
        this.phone_os_version = phone_os_version;
        this.client_version = client_version;
        this.imei = imei;
        this.device_key = device_key;
        this.soft_from = soft_from;
        this.client_type = client_type;
        this.baidu_userid = baidu_userid;
    }

    /**
     * The getters and setters read and write the fields directly with no checks, so a later set
     * replaces the value given to the constructor.
     */
    public String getPhone_type() {
        return phone_type;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public int getPhone_os_version() {
        return phone_os_version;
    }

    public void setPhone_os_version(int phone_os_version) {
        this.phone_os_version = phone_os_version;
    }

    public String getClient_version() {
        return client_version;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDevice_key() {
        return device_key;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public String getSoft_from() {
        return soft_from;
    }

    public void setSoft_from(String soft_from) {
        this.soft_from = soft_from;
    }

    public int getClient_type() {
        return client_type;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public String getBaidu_userid() {
        return baidu_userid;
    }

    public void setBaidu_userid(String baidu_userid) {
        this.baidu_userid = baidu_userid;
    }
}
