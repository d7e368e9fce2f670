// Stand-in for AgentWeb legacy (com.just.library.WebCreator): hands out the hosted WebView.
package com.just.library;

import android.webkit.WebView;

public class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView get() {
        return webView;
    }
}
