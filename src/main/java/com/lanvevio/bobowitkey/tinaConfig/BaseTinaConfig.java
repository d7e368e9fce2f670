/*
 * Supplies the Tina HTTP configuration for IM requests. The constructor stores the environment
 * type and passes it to ImConfig.setting. The getters then return the OkHttp client, host, JSON
 * media type, response filter and request converter. ImConfig's debug flag decides whether traffic
 * is captured by the Chuck interceptor and logged with full bodies, or logged at level NONE.
 */
package com.lanvevio.bobowitkey.tinaConfig;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.interceptor.HttpLoggingInterceptor;
import com.telnoren.comm.ConfigId;
import com.alvatia.bundle.im.config.ImConfig;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;

@ConfigId("IMSdk")
public class BaseTinaConfig implements TinaConfig {
    private Application application;
    /**
     * In getHost, type 2 selects the test host; any other value, 1 included, selects the public
     * host.
     */
    private int type = 0;//1-公网 2-测试网

    public BaseTinaConfig(Application application, int type) {
        this.application = application;
        this.type = type;
        // This runs in the constructor, ahead of any getter, because getOkhttpClient and getHost
        // read ImConfig.
        ImConfig.setting(type);
    }

    @NonNull
    @Override
    public OkHttpClient getOkhttpClient() {
        // Every call builds a new OkHttpClient. In debug mode Chuck also shows a notification for
        // captured requests.
        return ImConfig.getAPI_DEBUG()
                ? new OkHttpClient.Builder()
                .addInterceptor(new ChuckInterceptor(application).showNotification(true))
                .addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
                .build()
                : new OkHttpClient.Builder().addNetworkInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE))
                .build();
    }

    @Nullable
    @Override
    public MediaType getMediaType() {
        return MediaType.parse("application/json;charset=utf-8");
    }

    @NonNull
    @Override
    public String getHost() {
        return type == 2 ? ImConfig.getIM_MAPI_URL_TEST() : ImConfig.getIM_MAPI_URL_PUB();
    }

    @Nullable
    @Override
    public TinaFilter getTinaFilter() {
        // A new filter instance is returned on each call, and likewise a new converter from
        // getRequestConvert.
        return new BaseTinaFilter();
    }

    @Nullable
    @Override
    public TinaConvert getRequestConvert() {
        return new BaseTinaRequestConvert();
    }
}
