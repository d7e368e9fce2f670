/*
 * Thin fastjson helpers that turn objects into JSON and back, returning null when serialization or
 * parsing throws, plus a flattener from a JSON object to a string map.
 */
package com.renratia.client.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JSONUtils {
    public static String objToJson(Object obj) {
        String result = null;
        try {
            result = JSON.toJSONString(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T jsonToObject(String json, Class clazz) {
        T result = null;
        try {
            // Unchecked cast: T is whatever the call site expects, so a mismatch with clazz
            // surfaces as ClassCastException at the caller, not here.
            result = (T) JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other two, parse errors from malformed input are not caught; null comes back when
     * fastjson yields no object. Values are stored via getString, so {"a":1,"b":{"c":2}} maps a to
     * "1" and b to the text {"c":2}.
     */
    public static Map<String, String> getMap(String json) {
        Map<String, String> map = new HashMap<>();
        JSONObject objmap = JSON.parseObject(json);
        if (objmap == null) {
            map = null;
        } else {
            Iterator<String> it = objmap.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                String value = objmap.getString(key);
                map.put(key, value);
            }
        }
        return map;
    }
}
