/*
 * Supplies the Tina client settings for the login SDK: the base host, a form-encoded media type,
 * an OkHttp client that signs requests, the form converter and the default response filter.
 * hostType picks the host, and TimeUtils2.isDebug picks how much the client logs.
 */
package com.telnoren.sdk.login.core.network;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.interceptor.HttpLoggingInterceptor;
import com.telnoren.comm.ConfigId;
import com.telnoren.platform.config.Config;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.common.TimeUtils2;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

@ConfigId("LoginSdk")
public class LoginTinaConfig implements TinaConfig {

    /**
     * Passed to both interceptors; SignatureInterceptor reads the app's package signature through
     * it.
     */
    private Application application;
    private HostType hostType;

    public LoginTinaConfig(Application application, HostType hostType) {

        this.hostType = hostType;
        this.application = application;
    }

    @NonNull
    @Override
    public String getHost() {
        // 本机环境：登录服务也在本机
        if (Config.type == Config.TYPE_LOCAL) {
            return "http://127.0.0.1:" + Config.LOCAL_PORT;
        }
        // Test and MainTest each map to their own host; Public and any other value share the same
        // final host.
        return hostType.equals(HostType.Test) ? "http://login.test.market-dev.example" : hostType.equals(HostType.MainTest) ? "http://login.maintest.market-dev.example" : hostType.equals(HostType.Public) ? "https://login.market.example" : "https://login.market.example";
    }

    @NonNull
    @Override
    public MediaType getMediaType() {
        // Matches the key=value&... body that FormEncodeConvert produces.
        return MediaType.parse("application/x-www-form-urlencoded");
    }

    @NonNull
    @Override
    public OkHttpClient getOkhttpClient() {
        // A new client is built on every call. Both branches add SignatureInterceptor first, so
        // the Chuck inspector added after it sees the signed headers. Debug mode only turns on the
        // inspector notification and full-body network logging.
        if (TimeUtils2.isDebug) {
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addInterceptor(new SignatureInterceptor(application))
                    .addInterceptor(new ChuckInterceptor(application).showNotification(true))
                    .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                    .build();
            return okClient;
        } else {
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addInterceptor(new SignatureInterceptor(application))
                    .addInterceptor(new ChuckInterceptor(application).showNotification(false))
                    .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                    .build();
            return okClient;
        }
    }

    @Nullable
    @Override
    public TinaConvert getRequestConvert() {
        // A new converter is created on each call; it turns request JSON into the form body.
        return new FormEncodeConvert();
    }

    @Nullable
    @Override
    public TinaFilter getTinaFilter() {
        // The default filter succeeds only on errCode 0; the other filters in this package each
        // accept extra codes.
        return new BaseResponseFilter();
    }

}
