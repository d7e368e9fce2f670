/*
 * Computes a request signature by reflection. It reads every field declared on the object's class
 * and on its superclasses below Object, and keeps the non-empty values except headers, appId and
 * signature. It sorts them by name into name=value& pairs, appends AppConfig.appSecret and hashes
 * the result with HashUtils.hash. Any exception yields null.
 */
package com.telnoren.sdk.login.core.crypto;

import android.text.TextUtils;

import com.telnoren.sdk.login.core.config.AppConfig;
import com.telnoren.sdk.login.core.util.HashUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignUtils2 {
    /**
     * Scratch list filled by collectFields. sign is synchronized because all calls share it; the
     * list is reset at the start of each call and cleared in finally.
     */
    private static ArrayList<Field> fields;

    public static synchronized String sign(Object o) {
        try {
            Map<String, String> map = new HashMap<>();
            Class clazz = Class.forName(o.getClass().getCanonicalName());
            fields = new ArrayList<>();
            collectFields(clazz);
            String name;
            Object object;
            for (Field field : fields) {
                field.setAccessible(true);
                name = field.getName();
                if ("headers".equals(name) || "appId".equals(name) || "signature".equals(name)) {
                    continue;
                } else {
                    object = field.get(o);
                }
                // Null values and values whose toString is empty are left out, so an unset String
                // field adds nothing while a primitive int adds "0".
                if (object != null && !TextUtils.isEmpty(object.toString())) {
                    map.put(name, object.toString());
                }
            }
            Set<String> keySet = map.keySet();
            List<String> mapKeys = new ArrayList<>(keySet);
            // Example: mobile=138 and code=66 give "code=66&mobile=138&" followed by the secret.
            Collections.sort(mapKeys);
            StringBuilder signSource = new StringBuilder();
            for (int i = 0, len = mapKeys.size(); i < len; i++) {
                signSource.append(mapKeys.get(i));
                signSource.append("=");
                signSource.append(map.get(mapKeys.get(i)));
                signSource.append("&");
            }
            signSource.append(AppConfig.appSecret);
            return HashUtils.hash(signSource.toString());
        } catch (Exception e) {
            fields = null;
            return null;
        } finally {
            fields = null;
        }
    }

    /**
     * Adds a class's fields before its superclass's fields. If both declare the same name, the
     * superclass value is put into the map last and wins.
     */
    private static void collectFields(Class<?> clz) {
        fields.addAll(Arrays.asList(clz.getDeclaredFields()));
        if (clz.getSuperclass() != null && clz.getSuperclass() != Object.class) {
            collectFields(clz.getSuperclass());
        }
    }
}
