/*
 * Shows an agreement page in a WebView under a title bar. onCreate binds the views, then initData
 * picks the URL from the launch extras before initView configures the WebView and loads that URL.
 * The back button just finishes the screen.
 */
package com.telnoren.sdk.login.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.hydra.doraemon.StatusBarUtilsKt;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.R2;
import com.telnoren.sdk.login.base.BaseLoginActivity;

public class AgreementActivity extends BaseLoginActivity {

    @BindView(R2.id.title_bar)
    View titleBar;
    @BindView(R2.id.bridge_title)
    TextView bridgeTitle;
    @BindView(R2.id.register_agreement_webview)
    WebView agreementWebView;

    private String agreementUrl;

    @BindView(R2.id.bridge_back)
    ImageView bridgeBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.setStatusBarLightMode(this);
        setContentView(R.layout.lib_login_sdk_activity_agreement);
        // Must follow setContentView: ButterKnife builds AgreementActivity_ViewBinding, which
        // looks up the views and wires onBackViewClicked.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    public void initTheme() {

    }

    @OnClick(R2.id.bridge_back)
    public void onBackViewClicked() {
        finish();
    }

    private void initData() {

        // The first agreement URL is used when there are no extras, no "agreementUrl" key, or a
        // null value under that key.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            agreementUrl = AgreementView.AGREEMENT_1;
        } else {
            agreementUrl = bundle.getString("agreementUrl", AgreementView.AGREEMENT_1);
        }
    }

    private void initView() {
        String title = getString(R.string.lib_login_sdk_user_agreement);
        bridgeTitle.setText(title);
        String userAgent = agreementWebView.getSettings().getUserAgentString();
        userAgent += "/zbj_android_";
        agreementWebView.getSettings().setUserAgentString(userAgent);
        agreementWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript is enabled just above, so these named interfaces are removed to keep page
        // scripts from calling them.
        agreementWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        agreementWebView.removeJavascriptInterface("accessibility");
        agreementWebView.removeJavascriptInterface("accessibilityTraversal");
        agreementWebView.getSettings().setSavePassword(false);
        agreementWebView.setWebViewClient(new HelloWebViewClient());
        agreementWebView.loadUrl(agreementUrl);
    }

    /**
     * After loading the URL itself, returning true cancels the default handling, so followed links
     * stay in this WebView instead of leaving the app.
     */
    static class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
