/*
 * Checks the web page screen that other screens open with url and title extras. It shows the
 * passed title and loads the URL, lets the page's own title replace it, closes on back, and
 * answers a JavaScript prompt even when the prompt has no param. One loopback server from
 * Loopback.serve is started before the class and shut down after it.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page screen other screens open with an explicit intent (url and title extras). */
@RunWith(RobolectricTestRunner.class)
public class OrderWebViewActivityTest {

    /**
     * The server is static so that a single instance is shared by both tests and is shut down once
     * the class has finished.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void pointAtLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTitleLoadsPageAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWebViewActivity.class);
        // Port 1 is used because the shadow WebView only records the loaded URL and never fetches
        // it.
        intent.putExtra("url", "http://127.0.0.1:1/campaign/rule.html");
        intent.putExtra("title", "活动规则");
        OrderWebViewActivity activity = Robolectric.buildActivity(OrderWebViewActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.title_text_view);
        assertEquals("活动规则", title.getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.order_web_view);
        assertEquals("http://127.0.0.1:1/campaign/rule.html", shadowOf(web).getLastLoadedUrl());

        // the page's own title replaces the one passed in
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "活动规则（新）");
        assertEquals("活动规则（新）", title.getText().toString());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagePromptWithoutParamIsAnswered() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderWebViewActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/campaign/rule.html");
        intent.putExtra("title", "活动规则");
        OrderWebViewActivity activity = Robolectric.buildActivity(OrderWebViewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.order_web_view);
        final boolean[] answered = new boolean[1];
        // The receiver sets the flag when the prompt result is completed, which shows that the
        // screen confirmed or cancelled the result instead of leaving it open.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult r) {
                answered[0] = true;
            }
        });

        // a prompt whose JSON carries no "param" leaves the title as it is and is still answered
        assertTrue(shadowOf(web).getWebChromeClient().onJsPrompt(web, "http://127.0.0.1:1/campaign/rule.html",
                "{\"action\":\"share\"}", "", result));
        assertTrue(answered[0]);
        // With no param in the prompt's JSON, the title set from the extra stays as it was.
        assertEquals("活动规则", ((TextView) activity.findViewById(R.id.title_text_view)).getText().toString());
    }
}
