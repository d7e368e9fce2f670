/*
 * Checks that the level-rule screen loads level_rule.html from the configured web base into its
 * web view. Only the URL the view was asked to load is compared, so nothing has to serve the page.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The level rules (the ability row of the user info screen) show the web base's level_rule.html.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelRuleActivityTest {

    @Test
    public void showsLevelRulePage() throws Exception {
        // Nothing needs to answer at this address, because the test only reads the URL handed to
        // the web view.
        Config.JAVA_WEB_BASE_RUL = "http://127.0.0.1:9/web/";
        LevelRuleActivity activity = Robolectric.buildActivity(LevelRuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LevelRuleActivity.class)).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);
        // Polls up to 500 times at 10 ms, about five seconds, until the web view reports a URL.
        for (int i = 0; i < 500 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(webView.getUrl().contains("/web/level_rule.html"));
    }
}
