// Stand-in for the hydra hybrid_web HybridWebView: a WebView whose page calls the methods of getInterface() through the "hybrid" JavaScript bridge.
package com.android.hydra.hybrid_web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The page calls {@code hybrid.call("onClickShare", "{...}")}; that runs
 * {@code getInterface().onClickShare("{...}")} on the main thread. Each entry of the imports map
 * is added as a JavaScript interface under its key. The session id goes to the page as the
 * "userkey" cookie of each loaded URL.
 */
public abstract class HybridWebView extends WebView {
    public static final String BRIDGE_NAME = "hybrid";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private HybridInfoCallback mCallback;

    public HybridWebView(Context context) {
        this(context, null);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, null);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> imports) {
        this(context, attrs, defStyleAttr, imports, true);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> imports,
                         boolean registerDefaultBridge) {
        super(context, attrs, defStyleAttr);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        if (registerDefaultBridge) {
            addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        }
        if (imports != null) {
            for (Map.Entry<String, Object> entry : imports.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    addJavascriptInterface(entry.getValue(), entry.getKey());
                }
            }
        }
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mCallback != null) {
                    mCallback.onProgress(0);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mCallback != null) {
                    mCallback.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (mCallback != null) {
                    mCallback.getTitle(title);
                }
            }
        });
    }

    /** The object whose methods the page calls. */
    public abstract HybridInterface getInterface();

    /** Sent to the page as its "userkey" cookie; null or empty sends none. */
    public abstract String getSessionId();

    public void setCallback(HybridInfoCallback callback) {
        mCallback = callback;
    }

    @Override
    public void loadUrl(String url) {
        String sessionId = getSessionId();
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(url)) {
            CookieManager.getInstance().setCookie(url, "userkey=" + sessionId);
        }
        super.loadUrl(url);
    }

    /** Calls the page's function {@code name} with {@code args}; what it returns (a string's text, else JSON) goes to {@code result}. */
    public void invokeJavaScript(String name, String args, final ValueCallback<String> result) {
        evaluateJavascript(name + "(" + JSON.toJSONString(args == null ? "" : args) + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (result == null) {
                    return;
                }
                // a string the function returned comes quoted; hand on its text
                if (value != null && value.startsWith("\"")) {
                    value = JSON.parseObject(value, String.class);
                }
                result.onReceiveValue(value);
            }
        });
    }

    private class Bridge {
        @JavascriptInterface
        public void call(final String method, final String args) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HybridInterface target = getInterface();
                    if (target == null || method == null) {
                        return;
                    }
                    try {
                        Method handler = target.getClass().getMethod(method, String.class);
                        handler.setAccessible(true);
                        handler.invoke(target, args);
                    } catch (NoSuchMethodException e) {
                        // the page asked for a method this view does not offer
                    } catch (Exception e) {
                        throw new IllegalStateException("hybrid call " + method + " failed", e);
                    }
                }
            });
        }
    }
}
