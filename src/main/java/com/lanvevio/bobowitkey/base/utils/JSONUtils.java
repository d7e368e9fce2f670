/*
 * Converts between JSON text and Java values with fastjson: serializing an object, parsing into a
 * given class, and flattening a top-level JSON object into a string map. The first two catch any
 * exception, print its stack trace and return null, while the map parser lets parse errors
 * propagate.
 */
package com.lanvevio.bobowitkey.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * json和对象,集合,map的转换工具
 */
public class JSONUtils {
    /**
     * 将对象转换为json
     */
    public static String objToJson(Object o) {
        String result;
        try {
            result = JSON.toJSONString(o);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 将json转换为对象,失败时返回null
     *
     * @param json json数据
     */
    public static <T> T jsonToObject(String json, Class clazz) {
        T result;
        try {
            result = (T) JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 将json字符串转换为map
     */
    public static Map<String, String> getMap(String json) {
        Map<String, String> returnMap = new HashMap<>();
        JSONObject dataJson = JSON.parseObject(json);
        // When parsing yields null, the caller gets null rather than an empty map.
        if (dataJson == null) {
            returnMap = null;
        } else {
            Iterator keys = dataJson.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Non-string values come back as text, e.g. {"a":1} maps "a" to "1".
                String value = dataJson.getString(key);
                returnMap.put(key, value);
            }
        }
        return returnMap;
    }
}
