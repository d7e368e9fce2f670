/*
 * Gives the TINA client its settings for the payment service and lets the app pick the server. A
 * static use* method sets the shared host, and getHost returns it unless the platform is in local
 * mode. The OkHttp client is built on first use with 30-second timeouts and adds a body-logging
 * interceptor when the host is not the release address at that moment. Requests are turned from a
 * JSON object into a form body through escapeFormValue, which the other two configs share, and the
 * filter parses responses into the expected class.
 */
package com.telnoren.finance.counter.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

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

@ConfigId("Pay")
public class HttpConfig implements TinaConfig {

    private static final String DEV = "http://alpha.checkout.example/";
    private static final String TEST = "http://beta.checkout.example/";
    private static final String PRE = "https://checkout.example/";
    private static final String RELEASE = "https://checkout.example/";
    private static final String TEST_T2 = "http://beta2.checkout.example/";
    private static final String TEST_T4 = "http://beta4.checkout.example/";
    private static final String MAIN_TEST = "http://staging.checkout.example/";
    /**
     * Null until a use* method runs. It is shared by all instances, so a switch affects every
     * object of this class.
     */
    private static String HOST;
    OkHttpClient client = null;

    @Override
    @NonNull
    public OkHttpClient getOkhttpClient() {
        try {
            // Whether to log is decided once, when the client is first built; a later use* call
            // changes the host but not whether this client logs bodies.
            if (client == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
                        .readTimeout(30 * 1000, TimeUnit.MILLISECONDS);
                // Compares text, so after usePre the host equals the release address and logging
                // is off. Before any use* call the host is null, so logging is on.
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
            // As in the content config, a null body and an unparseable body each fail with their
            // own message, and a parsed object succeeds.
            if (body == null) {
                result = new TinaFilterResult(FilterCode.FAIL, null);
                result.errorMsg = "数据格式错误，返回数据为空！";
            } else {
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
                // For example, {"amount":"1 000","memo":"a&b"} gives amount=1%20000&memo=a%26b,
                // with keys in the parsed object's order.
                Object[] sets = object.keySet().toArray();
                for (Object item : sets) {
                    builder.append(item.toString()).append("=").append(escapeFormValue(object.get(item))).append("&");
                }
                // For an empty object the builder is empty, so setLength(-1) throws and the catch
                // returns the source, which means {} is sent as {}.
                builder.setLength(builder.length() - 1);
                return builder.toString();
            } catch (Exception e) {
                // On any failure, including text fastjson cannot parse, the source is sent
                // unchanged.
                return source;
            }
        }
    }

    // Escapes only what a form body reads as syntax (% & = + and space); other text, such as
    // JSON, goes as it is. PayOpenHttpConfig and CmsHttpConfig build their bodies with it too.
    static String escapeFormValue(Object value) {
        // The % is replaced first so that the % signs added by later steps are not escaped again:
        // "5%+1" becomes "5%25%2B1". A null value becomes the text "null".
        return String.valueOf(value).replace("%", "%25").replace("&", "%26").replace("=", "%3D")
                .replace("+", "%2B").replace(" ", "%20");
    }

    /**
     * Each use* method logs the switch and sets the shared host. Call it before the first request,
     * because a client that is already built keeps its logging setting.
     */
    public static void useDev() {
        Log.e("BMA", "===========useDev===========");
        HOST = DEV;
    }

    public static void useTest() {
        Log.e("BMA", "===========useTest===========");
        HOST = TEST;
    }

    public static void usePre() {
        Log.e("BMA", "===========usePre===========");
        HOST = PRE;
    }

    public static void useRelease() {
        Log.e("BMA", "===========useRelease===========");
        HOST = RELEASE;
    }

    public static void useTest2() {
        Log.e("BMA", "===========useTest2===========");
        HOST = TEST_T2;
    }

    public static void useTest4() {
        Log.e("BMA", "===========useTest4===========");
        HOST = TEST_T4;
    }

    public static void useMainTest() {
        Log.e("BMA", "===========useMainTest===========");
        HOST = MAIN_TEST;
    }

    public static final String SDK_VERSION = "1.0.9";

    /**
     * True only for the dev and test hosts; the second and fourth test hosts, main test, pre and
     * release all give false.
     */
    public static boolean isTestOrDev() {
        return DEV.equals(HOST) || TEST.equals(HOST);
    }
}
