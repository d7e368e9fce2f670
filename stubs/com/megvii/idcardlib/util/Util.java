// Stand-in for Megvii Face++ (com.megvii.idcardlib.util.Util): the device id sent with licence requests, made once and kept.
package com.megvii.idcardlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Util {

    public static String getUUIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("megvii", Context.MODE_PRIVATE);
        String uuid = preferences.getString("key_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("key_uuid", uuid).apply();
        }
        return uuid;
    }
}
