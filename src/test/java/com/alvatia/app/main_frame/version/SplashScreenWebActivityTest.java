/*
 * Robolectric tests that open the splash web activity with a url extra. The first polls the main
 * looper until the web view has an address, then presses the top-left image. The second calls the
 * view's WebViewClient directly with an address on another host and reads the intent the activity
 * started. Neither test needs a page to load: only the requested address and the started intents
 * are checked.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alvatia.witkey.R;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start-up web page as the login screen opens it for the splash ad's address: shows that page,
 * and the back button closes it at once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenWebActivityTest {

    @Test
    public void showsTheSplashPageAndBackCloses() throws Exception {
        // Only the address handed to the web view is checked below, never the page content.
        String url = "http://127.0.0.1:1/splash.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenWebActivity.class);
        // The address travels in an extras Bundle under the key "url". The second test puts the
        // same key on the intent directly.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        SplashScreenWebActivity activity = Robolectric.buildActivity(SplashScreenWebActivity.class, intent).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);
        // Polls at most 200 times, sleeping 10 ms and draining the main looper each round, so it
        // waits about 2 s. The load may be posted rather than started in onCreate.
        for (int i = 0; i < 200 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loaded address must be the given one with a "?dk=" query appended. The message
        // argument prints the real address if it differs.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(url + "?dk="));

        // top_left_image is the title bar's back control; one click must put the activity into
        // finishing.
        activity.findViewById(R.id.top_left_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenWebActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/splash.html");
        SplashScreenWebActivity activity = Robolectric.buildActivity(SplashScreenWebActivity.class, intent).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);

        // Calling shouldOverrideUrlLoading directly stands in for the user following a link to
        // another host.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example.org/today");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // An ACTION_VIEW intent carrying the same address means the link was passed to another app
        // instead of staying in the view.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example.org/today", browser.getDataString());
    }
}
