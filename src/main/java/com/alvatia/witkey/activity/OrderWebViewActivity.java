/*
 * Shows the web page named by the launching intent's "url" extra in a WebView and keeps the header
 * title in step with the page. Titles arrive three ways: from the chrome client's received title,
 * from a JSON "param.title" sent through a JavaScript prompt, and from a bridge call that
 * OrderWebViewClient injects after each page load. That bridge call is passed to
 * OrderWebViewHandler so the view is changed on the main thread. The header back button walks back
 * through web history before it closes the screen.
 */
package com.alvatia.witkey.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.utils.StringUtils;
import com.alvatia.witkey.R;
import com.alvatia.witkey.utils.ListLoadingView;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderWebViewActivity extends Activity implements View.OnClickListener {

    private WebView webView;
    private ListLoadingView loadingView;
    private String title;
    TextView titleText;
    /**
     * Created when the activity is constructed on the main thread, so its messages are handled
     * there; TitleHandler posts to this field, not to the local of the same name in onCreate.
     */
    Handler handler = new OrderWebViewHandler(this);

    @Override
    public void onClick(View v) {
        // Back first steps through pages visited inside the WebView, and it closes the activity
        // only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_order_webview);
        // The launching intent must carry extras with "url" and "title"; without extras getExtras
        // returns null and this line throws.
        Bundle bundle = getIntent().getExtras();
        String url = bundle.getString("url");
        title = bundle.getString("title");

        findViewById(R.id.back).setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_text_view);
        loadingView = (ListLoadingView) findViewById(R.id.show_loading);
        titleText.setText(title);

        webView = (WebView) findViewById(R.id.order_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The name "titleHandler" is the global object that the script injected by
        // OrderWebViewClient calls.
        webView.addJavascriptInterface(new TitleHandler(), "titleHandler");
        webView.getSettings().setAppCacheEnabled(true);
        webView
                .getSettings()
                .setCacheMode(
                        android.webkit.WebSettings.LOAD_DEFAULT);
        webView.loadUrl(url);
        webView.setWebChromeClient(new MyChromeClient());
        webView.setWebViewClient(new OrderWebViewClient(this));
        TitleHandler handler = new TitleHandler();
        handler.changeTitle("");
    }


    private class TitleHandler {

        @JavascriptInterface
        public void changeTitle(final String text) {

            // JavaScript bridge calls come in on a WebView thread rather than the main thread, so
            // the title is posted as message 1 to the handler instead of being set here; empty
            // text is dropped.
            if (!StringUtils.isEmpty(text)) {
                Message message = new Message();
                message.what = 1;
                message.obj = text;
                handler.sendMessage(message);
            }
        }
    }


    private class MyChromeClient extends WebChromeClient {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            // Answers every page prompt itself. The message is URL-decoded and parsed as JSON; for
            // example %7B%22param%22%3A%7B%22title%22%3A%22A%22%7D%7D becomes
            // {"param":{"title":"A"}} and sets the title to A. Decode and parse errors are only
            // logged.
            if (message != null) {
                try {
                    message = URLDecoder.decode(message);
                    JSONObject jsonObject = new JSONObject(message);
                    JSONObject param = jsonObject.optJSONObject("param");
                    if (param != null) {
                        // optString gives an empty string when param has no title, which then
                        // clears the header.
                        String title = param.optString("title");
                        titleText.setText(title);
                    }
                } catch (JSONException e) {
                    Log.i("", "WEB JSON ERROR!");
                } catch (IllegalArgumentException e) {
                    Log.i("", "WEB JSON ERROR!");
                }

            }
            // Confirming and returning true stops the WebView from showing its own prompt dialog,
            // and the page gets an empty answer.
            result.confirm("");
            return true;
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading view is hidden once progress reaches 100 and is never shown again here.
            if (newProgress == 100) {
                loadingView.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {

            titleText.setText(title);
            super.onReceivedTitle(view, title);
        }
    }

}
