/*
 * Builds a single process-wide description of the device: a type code, a model string and the OS
 * API level. The fields are filled once, when the object is first created, and getFinalValue
 * serializes them to JSON once and keeps the result. Later setter calls do not change that cached
 * string unless it is first cleared with setFinalValue(null) or an empty string.
 */
package com.telnoren.sdk.login.core.model;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.tianpeng.client.tina.utils.JSONHelper;

import java.net.URLEncoder;

public class SDKDeviceData {
    private int phone_os_version;
    private String phone_model;
    private String phone_type;
    /**
     * Excluded from fastjson serialization and deserialization, so the cached JSON never contains
     * a copy of itself.
     */
    @JSONField(serialize = false, deserialize = false)
    private String finalValue;

    private SDKDeviceData() {
        init();
    }
    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation happen exactly once across threads.
     */
    private static class Instance {
        private static SDKDeviceData mInstance = new SDKDeviceData();
    }
    public static SDKDeviceData getInstance() {
        return Instance.mInstance;
    }

    public String getFinalValue() {
        // An empty string counts as unset here, just as null does, so either one causes the JSON
        // to be built again.
        if (TextUtils.isEmpty(finalValue)) {
            finalValue = JSONHelper.objToJson(this);
        }
        return finalValue;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public int getPhone_os_version() {
        return phone_os_version;
    }

    public String getPhone_type() {
        return phone_type;
    }

    public void init() {
        phone_type = "1";
        // The model name is URL-encoded, so release "10" and model "Pixel 3" give
        // "Android10/Pixel+3".
        String model = URLEncoder.encode(Build.MODEL);
        phone_model = "Android" + Build.VERSION.RELEASE + "/" + model;
        phone_os_version = Build.VERSION.SDK_INT;
    }

    public void setFinalValue(String finalValue) {
        this.finalValue = finalValue;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public void setPhone_os_version(int phone_os_version) {
        this.phone_os_version = phone_os_version;
    }

    public void setPhone_type(String phone_type) {
        this.phone_type = phone_type;
    }
}
