/*
 * Returns a device identifier cached in ZworkSettings.sp under KEY_UUID, creating it on first use.
 * The no-argument form stores a random UUID; the Context form stores a name-based UUID from the
 * Android ID and build serial. Both read the cache first, so whichever runs first fixes the value
 * for both.
 */
package com.renratia.client.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.renratia.client.base.ZworkSettings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * uuid工具类
 */

public class UUIDUtils
{
    private static final String KEY_UUID = "KEY_UUID";

    /**
     * 获得设备的UUID
     *
     * @return
     */
    public static String getUUID()
    {
        String uuid = ZworkSettings.sp.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid))
        {
            ZworkSettings.sp.putString(KEY_UUID, UUID.randomUUID().toString());
            // Re-reading returns exactly what the store holds rather than the generated string.
            uuid = ZworkSettings.sp.getString(KEY_UUID);
        }
        return uuid;
    }

    /**
     * 获得设备的UUID
     *
     * @param context
     * @return
     */
    public static String getUUID(Context context)
    {
        String uuid = ZworkSettings.sp.getString(KEY_UUID);
        if (TextUtils.isEmpty(uuid))
        {
            // AndroidId，这个值在设备恢复出厂默认设置时会变化。
            String AndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // 设备硬件序列号
            String SerialNumber = Build.SERIAL;
            // 由AndroidId和序列号生成基于名称的UUID
            UUID deviceUuid;
            try
            {
                // nameUUIDFromBytes is deterministic, so the same Android ID and serial always
                // give the same UUID; a null part concatenates as the text null.
                deviceUuid = UUID.nameUUIDFromBytes((AndroidId + SerialNumber).getBytes("utf8"));
                ZworkSettings.sp.putString(KEY_UUID, deviceUuid.toString());
                uuid = ZworkSettings.sp.getString(KEY_UUID);
            } catch (UnsupportedEncodingException e) {
                // If encoding fails nothing is stored and the value read from the cache above is
                // returned as is.
                e.printStackTrace();
            }
        }
        return uuid;
    }
}
