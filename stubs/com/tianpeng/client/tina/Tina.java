// Stand-in for the Tina HTTP client (com.tianpeng.client.tina): sends an annotated request object through its config's OkHttpClient and hands the filtered answer to callbacks on the main thread.
package com.tianpeng.client.tina;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tianpeng.client.tina.annotation.Cache;
import com.tianpeng.client.tina.annotation.Delete;
import com.tianpeng.client.tina.annotation.Get;
import com.tianpeng.client.tina.annotation.Patch;
import com.tianpeng.client.tina.annotation.Post;
import com.tianpeng.client.tina.annotation.Put;
import com.tianpeng.client.tina.callback.TinaEndCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCacheCallBack;
import com.tianpeng.client.tina.callback.TinaSingleCallBack;
import com.tianpeng.client.tina.callback.TinaStartCallBack;
import com.tianpeng.client.tina.enu.FilterCode;
import com.tianpeng.client.tina.model.TinaBaseRequest;
import com.tianpeng.client.tina.utils.JSONHelper;
import com.tianpeng.client.tina.utils.UrlUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Tina {
    /** No answer: the connection failed. */
    static final int CODE_NETWORK = 1;
    /** An answer with an HTTP status other than 2xx. */
    static final int CODE_HTTP = 2;
    /** The answer could not be read (the filter or the JSON reader failed). */
    static final int CODE_PARSE = 65536 + 2;
    /** No config under the id asked for, or a request without a method annotation. */
    static final int CODE_REQUEST = 65536 + 3;

    private static volatile TinaConfig sDefaultConfig;
    private static final Map<String, TinaConfig> sConfigs = new ConcurrentHashMap<>();
    // @Cache(type = HOLDER): the last good answer of each request, for this process's life
    private static final Map<String, byte[]> sHolder = new ConcurrentHashMap<>();

    private String configId;
    private String host;
    private TinaBaseRequest request;
    private TinaSingleCallBack callBack;
    private TinaStartCallBack startCallBack;
    private TinaEndCallBack endCallBack;
    private WeakReference<Object> deamon;
    private TinaFilter filter;

    private Tina() {
    }

    /** The config of {@link #build()} without a config id. */
    public static void initConfig(TinaConfig config) {
        sDefaultConfig = config;
    }

    /** A config reached with {@link #config(String)} under the value of its class's ConfigId annotation. */
    public static void addConfig(TinaConfig config) {
        String id = configIdOf(config);
        if (id == null) {
            throw new IllegalArgumentException(config.getClass().getName() + " has no ConfigId annotation");
        }
        sConfigs.put(id, config);
    }

    public static Tina build() {
        return new Tina();
    }

    /** The app id names the calling app to the servers of the id-keyed configs; this stand-in sends nothing for it. */
    public static Tina build(int appId) {
        return new Tina();
    }

    public Tina config(String configId) {
        this.configId = configId;
        return this;
    }

    /** Sends to this host instead of the config's. */
    public Tina host(String host) {
        this.host = host;
        return this;
    }

    public Tina call(TinaBaseRequest request) {
        this.request = request;
        return this;
    }

    public Tina callBack(TinaSingleCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public Tina startCallBack(TinaStartCallBack startCallBack) {
        this.startCallBack = startCallBack;
        return this;
    }

    public Tina endCallBack(TinaEndCallBack endCallBack) {
        this.endCallBack = endCallBack;
        return this;
    }

    /** Reads the answer of this request with this filter instead of the config's. */
    public Tina filter(TinaFilter filter) {
        this.filter = filter;
        return this;
    }

    /** Answers are dropped once this owner (an Activity) is finishing or gone. */
    public Tina deamon(Object owner) {
        this.deamon = new WeakReference<>(owner);
        return this;
    }

    public void request() {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (startCallBack != null && ownerAlive()) {
                    startCallBack.start();
                }
            }
        });
        final TinaConfig config = configId == null ? sDefaultConfig : sConfigs.get(configId);
        if (config == null) {
            fail(new TinaException(CODE_REQUEST, "no Tina config " + (configId == null ? "set" : configId), null));
            return;
        }
        final Class expect = expectedClass(callBack);
        final Request httpRequest;
        try {
            httpRequest = httpRequest(config);
        } catch (Exception e) {
            fail(new TinaException(CODE_REQUEST, String.valueOf(e.getMessage()), null));
            return;
        }
        Cache cache = request.getClass().getAnnotation(Cache.class);
        final String cacheKey = cache == null ? null : cacheKey(httpRequest);
        if (cacheKey != null && callBack instanceof TinaSingleCacheCallBack && sHolder.containsKey(cacheKey)) {
            try {
                final TinaFilterResult cached = filter(config, sHolder.get(cacheKey), expect);
                if (cached.filterCode == FilterCode.SUCCESS) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (ownerAlive()) {
                                ((TinaSingleCacheCallBack) callBack).onCache(cached.response);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                sHolder.remove(cacheKey);
            }
        }
        config.getOkhttpClient().newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new TinaException(CODE_NETWORK, String.valueOf(e.getMessage()), null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                TinaFilterResult result;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        fail(new TinaException(CODE_HTTP, "HTTP " + response.code() + " " + response.message(), null));
                        return;
                    }
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    result = filter(config, bytes, expect);
                    if (result.filterCode == FilterCode.SUCCESS && cacheKey != null) {
                        sHolder.put(cacheKey, bytes);
                    }
                } catch (Exception e) {
                    fail(new TinaException(CODE_PARSE, String.valueOf(e.getMessage()), null));
                    return;
                }
                if (result.filterCode == FilterCode.SUCCESS) {
                    succeed(result.response);
                } else {
                    fail(new TinaException(result.code, result.errorMsg, result.response));
                }
            }
        });
    }

    private Request httpRequest(TinaConfig config) {
        request.build();
        Class<?> type = request.getClass();
        String method;
        String path;
        if (type.getAnnotation(Get.class) != null) {
            method = "GET";
            path = UrlUtils.generatePathWithParams(type.getAnnotation(Get.class).value(), request);
        } else if (type.getAnnotation(Post.class) != null) {
            method = "POST";
            path = UrlUtils.generatePathWithoutParams(type.getAnnotation(Post.class).value(), request);
        } else if (type.getAnnotation(Put.class) != null) {
            method = "PUT";
            path = UrlUtils.generatePathWithoutParams(type.getAnnotation(Put.class).value(), request);
        } else if (type.getAnnotation(Patch.class) != null) {
            method = "PATCH";
            path = UrlUtils.generatePathWithoutParams(type.getAnnotation(Patch.class).value(), request);
        } else if (type.getAnnotation(Delete.class) != null) {
            method = "DELETE";
            path = UrlUtils.generatePathWithParams(type.getAnnotation(Delete.class).value(), request);
        } else {
            throw new IllegalArgumentException(type.getName() + " has no @Get/@Post/@Put/@Patch/@Delete");
        }
        RequestBody body = null;
        if (!"GET".equals(method) && !"DELETE".equals(method)) {
            String json = JSONHelper.objToJson(request);
            TinaConvert convert = config.getRequestConvert();
            if (convert != null) {
                json = convert.convert(json);
            }
            MediaType mediaType = config.getMediaType();
            body = RequestBody.create(mediaType, json == null ? "" : json);
        }
        Request.Builder builder = new Request.Builder()
                .url(join(host != null ? host : config.getHost(), path))
                .method(method, body);
        if (request.headers != null) {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        return builder.build();
    }

    // The host and the path meet at exactly one '/'; a query path goes after an existing query with '&'.
    private static String join(String host, String path) {
        if (host == null) {
            host = "";
        }
        if (path.isEmpty()) {
            return host;
        }
        if (path.startsWith("?")) {
            return host + (host.contains("?") ? "&" + path.substring(1) : path);
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    private static String cacheKey(Request httpRequest) {
        String key = httpRequest.method() + " " + httpRequest.url();
        if (httpRequest.body() != null) {
            try {
                okio.Buffer buffer = new okio.Buffer();
                httpRequest.body().writeTo(buffer);
                key += "\n" + buffer.readUtf8();
            } catch (IOException e) {
                return null;
            }
        }
        return key;
    }

    private TinaFilterResult filter(TinaConfig config, byte[] bytes, Class expect) {
        TinaFilter filter = this.filter != null ? this.filter : config.getTinaFilter();
        if (filter != null) {
            TinaFilterResult result = filter.filter(request, bytes, expect);
            if (result == null) {
                throw new IllegalStateException("the filter gave no result");
            }
            return result;
        }
        Object response = JSONHelper.jsonToObject(new String(bytes, java.nio.charset.Charset.forName("UTF-8")), expect);
        return response == null
                ? new TinaFilterResult(FilterCode.FAIL, CODE_PARSE, "the answer is not " + expect.getSimpleName(), null)
                : new TinaFilterResult(FilterCode.SUCCESS, response);
    }

    private void succeed(final Object response) {
        onMain(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                if (!ownerAlive()) {
                    return;
                }
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
                if (endCallBack != null) {
                    endCallBack.end();
                }
            }
        });
    }

    private void fail(final TinaException exception) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (!ownerAlive()) {
                    return;
                }
                if (callBack != null) {
                    callBack.onFail(exception);
                }
                if (endCallBack != null) {
                    endCallBack.end();
                }
            }
        });
    }

    private boolean ownerAlive() {
        if (deamon == null) {
            return true;
        }
        Object owner = deamon.get();
        if (owner instanceof Activity) {
            return !((Activity) owner).isFinishing() && !((Activity) owner).isDestroyed();
        }
        return owner != null;
    }

    private static void onMain(Runnable work) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            work.run();
        } else {
            new Handler(Looper.getMainLooper()).post(work);
        }
    }

    // T of the callback's TinaSingleCallBack<T> (or TinaSingleCacheCallBack<T>): the class the answer is read into.
    private static Class expectedClass(TinaSingleCallBack callBack) {
        if (callBack == null) {
            return Object.class;
        }
        Class<?> type = callBack.getClass();
        while (type != null && type != Object.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType parameterized = (ParameterizedType) superType;
                Type raw = parameterized.getRawType();
                if (raw == TinaSingleCallBack.class || raw == TinaSingleCacheCallBack.class) {
                    Type argument = parameterized.getActualTypeArguments()[0];
                    if (argument instanceof Class) {
                        return (Class) argument;
                    }
                    if (argument instanceof ParameterizedType) {
                        return (Class) ((ParameterizedType) argument).getRawType();
                    }
                    return Object.class;
                }
            }
            type = type.getSuperclass();
        }
        return Object.class;
    }

    private static String configIdOf(TinaConfig config) {
        for (Annotation annotation : config.getClass().getAnnotations()) {
            if ("ConfigId".equals(annotation.annotationType().getSimpleName())) {
                try {
                    return String.valueOf(annotation.annotationType().getMethod("value").invoke(annotation));
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
