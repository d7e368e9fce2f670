/*
 * Turns the JSON form of a request into key=value pairs joined by &, the form-encoded body type
 * that LoginTinaConfig declares.
 */
package com.telnoren.sdk.login.core.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tianpeng.client.tina.TinaConvert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FormEncodeConvert implements TinaConvert {
    @Override
    public String convert(String jsonStr) {
        StringBuilder params = new StringBuilder();
        JSONObject jsonObj = JSON.parseObject(jsonStr);
        Object[] keyArr = jsonObj.keySet().toArray();
        int length = keyArr.length;
        for (int i = 0; i < length; i++) {
            // Each value is taken as its toString, so numbers become digits; an empty value drops
            // the whole pair, key included.
            String value = jsonObj.get(keyArr[i]).toString();
            //空的不做处理
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            try {
                // Values are URL-encoded but keys are not, so "a b" becomes a+b; if the charset
                // lookup throws, the raw value is kept.
                value = URLEncoder.encode(value, "UTF8");
            } catch (UnsupportedEncodingException e) {
            }
            params.append(keyArr[i].toString()).append("=").append(value).append("&");
        }
        if (params.length() > 0) {
            // Removes the trailing &. An object with no non-empty values yields an empty string.
            params.setLength(params.length() - 1);
        }
        return params.toString();
    }
}
