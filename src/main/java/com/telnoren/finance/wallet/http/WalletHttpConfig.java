package com.telnoren.finance.wallet.http;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;
import com.tianpeng.client.tina.TinaFilterResult;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.telnoren.comm.ConfigId;
import com.telnoren.finance.wallet.ZbjWallet;
import com.telnoren.finance.wallet.http.response.BaseResponse;
import com.telnoren.finance.wallet.http.response.ModifyPayPassResonse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Request settings for the "Wallet" config: every request carries the wallet's app id and token.
 */
@ConfigId("Wallet")
public class WalletHttpConfig implements TinaConfig {

    private static final String RELEASE = "https://wallet.example/";
    private static final String DEV = "http://alpha.wallet.example/";
    private static String HOST = RELEASE;

    private final Context context;
    private OkHttpClient client;

    public WalletHttpConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void switchToDevHost() {
        HOST = DEV;
    }

    @NonNull
    @Override
    public OkHttpClient getOkhttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            String appId = ZbjWallet.getInstance().getAppId();
                            String token = ZbjWallet.getInstance().getToken();
                            if (appId != null) builder.header("appId", appId);
                            if (token != null) builder.header("token", token);
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
        }
        return client;
    }

    @NonNull
    @Override
    public MediaType getMediaType() {
        return MediaType.parse("application/json; charset=utf-8");
    }

    @NonNull
    @Override
    public String getHost() {
        // The app's loopback environment (platform Config type 0) points this client at the local server.
        if (com.telnoren.platform.config.Config.type == com.telnoren.platform.config.Config.TYPE_LOCAL) {
            return com.telnoren.platform.config.Config.LOCAL_HOST;
        }
        return HOST;
    }

    /**
     * Fails on an empty body or on JSON that cannot be read as the expected class.
     */
    @Nullable
    @Override
    public TinaFilter getTinaFilter() {
        return new TinaFilter() {
            @Override
            public TinaFilterResult filter(TinaBaseRequest request, byte[] body, Class expect) {
                Object result = body == null ? null : JSONHelper.jsonToObject(new String(body), answerClass(request, expect));
                if (result == null) {
                    TinaFilterResult fail = new TinaFilterResult(FilterCode.FAIL, null);
                    fail.errorMsg = "数据格式错误，请稍后重试";
                    return fail;
                }
                return new TinaFilterResult(FilterCode.SUCCESS, result);
            }
        };
    }

    /**
     * The wallet's presenters take their answers untyped (a raw TinaSingleCallBack) and cast them:
     * a request's answer is the http.response class of the same name (XxxRequest -> XxxResponse);
     * the pay-password check and change answer a ModifyPayPassResonse, any other a BaseResponse.
     */
    static Class answerClass(TinaBaseRequest request, Class expect) {
        if (expect != Object.class || request == null) {
            return expect;
        }
        String name = request.getClass().getName();
        if (name.endsWith(".CheckPayPassRequest") || name.endsWith(".ModifyPayPassRequest")) {
            return ModifyPayPassResonse.class;
        }
        try {
            return Class.forName(name.replace(".http.request.", ".http.response.").replaceAll("Request$", "Response"));
        } catch (ClassNotFoundException e) {
            return BaseResponse.class;
        }
    }

    @Nullable
    @Override
    public TinaConvert getRequestConvert() {
        return null;
    }
}
