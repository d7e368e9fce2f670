/*
 * Gives the TINA client its settings for the payment gateway, with the same parts as the payment
 * config: host choice, form media type, an OkHttp client built on first use with 30-second
 * timeouts, a response filter and a JSON-to-form converter using HttpConfig.escapeFormValue. Only
 * three hosts can be chosen, and the use* setters here write no log.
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
import com.tianpeng.client.tina.interceptor.HttpLoggingInterceptor;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.comm.ConfigId;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

@ConfigId("PayOpen")
public class PayOpenHttpConfig implements TinaConfig {

    private static final String TEST = "http://beta.gateway.example/";
    private static final String PRE = "https://gateway.example/";
    private static final String RELEASE = "https://gateway.example/";
    /**
     * Null until useTest, usePre or useRelease runs, and shared by all instances.
     */
    private static String HOST;
    OkHttpClient client = null;

    @Override
    @NonNull
    public OkHttpClient getOkhttpClient() {
        try {
            // Built once per instance, and the host at that moment decides logging. If building
            // throws, the exception is printed and the client is returned, still null on a first
            // call.
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                // Pre and release hold the same address, so usePre also turns body logging off. A
                // null host, before any use* call, turns it on.
                if (!RELEASE.equals(HOST)) {
                    builder.addInterceptor(new
                            HttpLoggingInterceptor()
                            .setLevel(HttpLoggingInterceptor.Level.BODY));
                }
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
        // The filter and converter keep no state and are made afresh on each call.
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

    /**
     * These setters do not affect a client that is already built.
     */
    public static void useTest() {
        HOST = TEST;
    }

    public static void usePre() {
        HOST = PRE;
    }

    public static void useRelease() {
        HOST = RELEASE;
    }

    class Filter implements TinaFilter {
        @Override
        public TinaFilterResult filter(TinaBaseRequest request, byte[] body, Class expect) {
            TinaFilterResult result;
            // Fails with an empty-data message on a null body and a cannot-parse message when
            // JSONHelper returns null; otherwise it succeeds with the parsed object.
            if (body == null) {
                result = new TinaFilterResult(FilterCode.FAIL, null);
                result.errorMsg = "数据格式错误，返回数据为空！";
            } else {
                // Turns the bytes into text with the platform's default charset.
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

    // Turns a JSON object into a key=value&... form body; keeps the source if that fails
    private class RequestConvert implements TinaConvert {
        @Override
        public String convert(String source) {
            try {
                StringBuilder builder = new StringBuilder();
                JSONObject object = JSON.parseObject(source);
                Object[] sets = object.keySet().toArray();
                for (Object item : sets) {
                    // Only values are escaped: {"id":7,"note":"a=b"} becomes id=7&note=a%3Db, with
                    // keys in the parsed object's order.
                    builder.append(item.toString()).append("=").append(HttpConfig.escapeFormValue(object.get(item))).append("&");
                }
                // An empty object leaves nothing to trim, so setLength(-1) throws and the catch
                // below sends the source unchanged.
                builder.setLength(builder.length() - 1);
                return builder.toString();
            } catch (Exception e) {
                return source;
            }
        }
    }
}
