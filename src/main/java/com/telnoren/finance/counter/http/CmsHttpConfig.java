/*
 * Gives the TINA client its settings for the content service: the host, a form-encoded media type,
 * an OkHttp client with 15-second timeouts, a response filter and a request converter. The
 * converter turns a JSON request into key=value pairs, and the filter parses response bytes into
 * the expected class or fails with a message. The host is static, so the String constructor
 * changes it for every instance.
 */
package com.telnoren.finance.counter.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.comm.ConfigId;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

@ConfigId("CMS")
public class CmsHttpConfig implements TinaConfig {

    private static final String RELEASE = "https://content.example";

    /**
     * Starts at the release address; the String constructor overwrites it for all instances, not
     * only the new one.
     */
    private static String HOST = RELEASE;
    OkHttpClient client = null;

    public CmsHttpConfig() {

    }

    public CmsHttpConfig(String url) {
        HOST = url;
    }

    @Override
    @NonNull
    public OkHttpClient getOkhttpClient() {
        try {
            // Built once per instance on the first call and reused after that. If building throws,
            // the exception is printed and the current value is returned, which is null on a first
            // call.
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(15 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
                client = builder.build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    @Override
    @NonNull
    public MediaType getMediaType() {
        return MediaType.parse("application/x-www-form-urlencoded");
    }

    @Override
    @NonNull
    public String getHost() {
        // The app's loopback environment (platform Config type 0) points this client at the local server.
        if (com.telnoren.platform.config.Config.type == com.telnoren.platform.config.Config.TYPE_LOCAL) {
            return com.telnoren.platform.config.Config.LOCAL_HOST;
        }
        return HOST;
    }

    @Override
    @Nullable
    public TinaFilter getTinaFilter() {
        // A new filter and converter are made on each call; neither keeps any state.
        return new Filter();
    }

    @Nullable
    public String getCachePath() {
        return null;
    }

    @Nullable
    @Override
    public TinaConvert getRequestConvert() {
        return new RequestConvert();
    }

    class Filter implements TinaFilter {
        @Override
        public TinaFilterResult filter(TinaBaseRequest request, byte[] body, Class expect) {
            TinaFilterResult result;
            // A null body fails with a message that the returned data is empty, and an unparseable
            // one fails with a message that it cannot be parsed.
            if (body == null) {
                result = new TinaFilterResult(FilterCode.FAIL, null);
                result.errorMsg = "数据格式错误，返回数据为空！";
            } else {
                // Decodes the bytes with the platform's default charset.
                String resPos = new String(body);
                Object resObj = JSONHelper.jsonToObject(resPos, expect);
                if (resObj == null) {
                    result = new TinaFilterResult(FilterCode.FAIL, null);
                    result.errorMsg = "数据格式错误,返回数据无法解析！";
                } else {
                    result = new TinaFilterResult(FilterCode.SUCCESS, resObj);
                }
            }
            return result;
        }
    }

    // Turns a JSON object into a key=value&... form body
    private class RequestConvert implements TinaConvert {
        @Override
        public String convert(String source) {
            StringBuilder builder = new StringBuilder();
            JSONObject object = JSON.parseObject(source);
            // Keys follow the parsed object's order and are written as they are, and only the
            // values are escaped. For example, {"a":"x y","b":1} gives a=x%20y&b=1.
            Object[] sets = object.keySet().toArray();
            for (Object item : sets) {
                builder.append(item.toString()).append("=").append(HttpConfig.escapeFormValue(object.get(item))).append("&");
            }
            // Drops the trailing "&"; the length check means {} gives an empty body. There is no
            // catch here, so text that fastjson cannot parse makes convert throw.
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            return builder.toString();
        }
    }
}
