// Stand-in for RongCloud IMLib io.rong.imlib.common.DeviceUtils: a device id kept per app key on this install.
package io.rong.imlib.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    public static String getDeviceId(Context context, String appKey) {
        SharedPreferences sp = context.getSharedPreferences("rc_device", Context.MODE_PRIVATE);
        String key = "deviceId_" + appKey;
        String deviceId = sp.getString(key, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(key, deviceId).apply();
        }
        return deviceId;
    }
}
