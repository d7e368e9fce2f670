// Stand-in for the Tina HTTP client's JSONHelper: fastjson reading and writing that answers null instead of throwing.
package com.tianpeng.client.tina.utils;

import com.alibaba.fastjson.JSON;

public class JSONHelper {

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String objToJson(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return JSON.toJSONString(object);
        } catch (Exception e) {
            return null;
        }
    }
}
