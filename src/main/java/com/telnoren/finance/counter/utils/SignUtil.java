/*
 * Produces and checks MD5 signatures over request objects. Each object is serialized to JSON with
 * fastjson and parsed back into a Map, so its fields become keys. createLinkString then drops
 * excluded, fixed and empty fields, sorts the keys, and joins key=value pairs with '&', optionally
 * URL-encoding the values. MD5Util signs or verifies that string with the key in UTF-8, and any
 * exception is printed and turned into an empty signature or a false result.
 */
package com.telnoren.finance.counter.utils;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SignUtil {
    private static final String CHARSET = "UTF-8";
    /**
     * Sets encode to true, so values are URL-encoded before signing.
     */
    public static <T> String getMD5Sign(T params,String secretKey,String... excludes){
        return getMD5Sign(params,secretKey,true,excludes);
    }

    public static <T> String getMD5Sign(T params,String secretKey,boolean encode,String... excludes){
        try {
            // The JSON round trip yields a fresh map, so the removals in paraFilter never touch
            // the caller's object.
            String jsonStr = JSONObject.toJSONString(params);
            String link = createLinkString(JSONObject.parseObject(jsonStr, Map.class),encode,excludes);
            Log.e("BMA","link = "+link);
            String sign = MD5Util.sign(link, secretKey, CHARSET);
            return sign;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Uses the same encode default as getMD5Sign; signer and verifier must use the same encode
     * flag and excludes, or the strings differ.
     */
    public static <T> boolean verifyMD5(T params, String sign,String key,String... excludes){
        return verifyMD5(params,sign,key,true,excludes);
    }

    public static <T> boolean verifyMD5(T params, String sign,String key,boolean encode,String... excludes){
        try {
            String jsonStr = JSONObject.toJSONString(params);
            // Rebuilds the link string exactly as signing does, so verification passes only when
            // the fields and values match.
            String link = createLinkString(JSONObject.parseObject(jsonStr, Map.class),encode,excludes);
            System.out.println("MD5验签时加签字符串是："+link);
            return MD5Util.verify(link,sign,key,CHARSET);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把数组所有元素排序，并按照“参数key=参数value”的模式用“&”字符拼接成字符串
     * @param params 需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    private static String createLinkString(Map<String,Object> params,boolean encode,String... excludes) {
        //这里反序列化后目的是修改data数据类型为TreeMap类型
        if(params.containsKey("data")&&(params.get("data")!=null)){
            Object object = params.get("data");
            // A nested data object is re-parsed into a TreeMap, so its keys come out sorted when
            // paraFilter turns it into a string.
            if(object instanceof JSONObject){
                String jsonStr = JSONObject.toJSONString(params.get("data"));
                params.put("data", JSONObject.parseObject(jsonStr,TreeMap.class));
            }
        }
        Map<String,String> parameter = paraFilter(params,excludes);
        List<String> keys = new ArrayList<String>(parameter.keySet());
        //按照key的自然顺序升序排序
        Collections.sort(keys);
        StringBuffer sb = new StringBuffer();
        //拼装加密字符串
        List<String> links = new ArrayList<String>();
        // With encode on, {b=2, a=x y, sign=s} gives "a=x+y&b=2": sign is removed, and URLEncoder
        // turns the space into '+'.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = parameter.get(key);
            if(encode){
                try {
                    value = URLEncoder.encode(value,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            links.add(key+"="+value);
            sb.append("&"+key+"="+value);
        }

        // Removes only the leading '&'; with no remaining fields the result is an empty string.
        return sb.toString().replaceFirst("&","");
    }

    /**
     * 去掉不参与签名的字段和为空的参数值，其余的值转为字符串。
     * @param sArray: 需要签名的报文内容
     * @param excludes: 不用参与签名处理的预留域
     * @return: 经过非空验证后的报文内容
     */
    private static Map<String, String> paraFilter(Map<String, Object> sArray, String... excludes) {
        Map<String, String> result = new HashMap<String, String>();
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }

        // Caller-named exclusions are removed first, then the fixed envelope fields that never
        // take part in the signature.
        if(excludes != null && excludes.length > 0){
            for(String field : excludes){
                sArray.remove(field);
            }
        }

        sArray.remove("sign");
        sArray.remove("signType");
        sArray.remove("inputCharset");
        sArray.remove("encode");
        sArray.remove("requestTime");
        sArray.remove("sid");
        sArray.remove("requestSource");

        // Null values and values whose string form is empty are skipped. Everything else,
        // including numbers and nested maps, is kept via String.valueOf.
        for (String key : sArray.keySet()) {
            Object obj = sArray.get(key);
            String value = obj==null?"":String.valueOf(obj);
            if (obj == null || "".equals(value)) {
                continue;
            }
            result.put(key, value);
        }

        return result;
    }
}
