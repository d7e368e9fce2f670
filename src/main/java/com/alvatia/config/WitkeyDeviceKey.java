/*
 * Mutable holder for device and client details, extending DeviceKey with eight fields. The
 * constructor sets all of them in one call, and plain getters and setters read and replace them
 * one at a time. No method checks or converts its argument.
 */
package com.alvatia.config;

public class WitkeyDeviceKey extends DeviceKey {
    
    /**
     * Accessor names append the field name verbatim, e.g. getPhone_type(), so the snake_case names
     * appear in the public methods too.
     */
    private String phone_type;
    private int phone_os_version;
    private String client_version;
    private String imei;
    private String baidu_userid;
    private String soft_from;
    private int client_type;
    private String device_key;
    
    /**
     * Assigns every field from its parameter, in a different order than the parameter list; null
     * strings are stored as given.
     */
    public WitkeyDeviceKey(String phone_type, int phone_os_version,
            String client_version, String imei,
            String baidu_userid, String soft_from, int client_type, String device_key) {
        // Runs DeviceKey's no-argument constructor before any field here is set.
        super();
        this.phone_type = phone_type;
        this.phone_os_version = phone_os_version;
        this.client_version = client_version;
        this.imei = imei;
        this.device_key = device_key;
        this.soft_from = soft_from;
        this.client_type = client_type;
        this.baidu_userid = baidu_userid;
    }

    public String getBaidu_userid() {
        return baidu_userid;
    }

    public int getClient_type() {
        return client_type;
    }

    public String getClient_version() {
        return client_version;
    }

    public String getDevice_key() {
        return device_key;
    }

    public String getImei() {
        return imei;
    }

    public int getPhone_os_version() {
        return phone_os_version;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public String getSoft_from() {
        return soft_from;
    }

    /**
     * Each setter replaces one field with no validation, so null or zero values are accepted.
     */
    public void setBaidu_userid(String baidu_userid) {
        this.baidu_userid = baidu_userid;
    }

    public void setClient_type(int client_type) {
        this.client_type = client_type;
    }

    public void setClient_version(String client_version) {
        this.client_version = client_version;
    }

    public void setDevice_key(String device_key) {
        this.device_key = device_key;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPhone_os_version(int phone_os_version) {
        this.phone_os_version = phone_os_version;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }

    public void setSoft_from(String soft_from) {
        this.soft_from = soft_from;
    }

    
    
}
