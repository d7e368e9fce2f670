/*
 * Opens BridgeWebActivity under Robolectric, once through its ARouter path and otherwise directly,
 * and checks the title, the URL loaded into the web view, how links are handled and the calls the
 * page makes back into the app. setUp points Config at a local port before Config.init and
 * registers the router tables so that navigation can resolve the path. The X5 view's system
 * WebView is reached through getView, so Robolectric's shadow can report loads and the registered
 * JavaScript interface.
 */
package com.alvatia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/**
 * The bridged web page (/app/bridge_web_view) the conversation and guide screens open: it shows
 * the given title and link, and the page's "giveUpSuccess" call closes it and marks the orders
 * for refreshing.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // TYPE_LOCAL and port 1 are set before Config.init so the init reads them; the test URLs
        // use the same port.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = 1;
        Config.init();
        // The route tables and ARouter must be ready before build(...).navigation() can find
        // /app/bridge_web_view.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() {
        // Config.type is static, so it is reset for later tests.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheGivenPageAndClosesWhenThePageGivesUpTheOrder() throws Exception {
        Bundle params = new Bundle();
        params.putString("title", "活动介绍");
        params.putBoolean("is_have_url", true);
        params.putString("url", "http://127.0.0.1:1/activity.html");
        ARouter.getInstance().build("/app/bridge_web_view").with(params).navigation();
        // Navigation is posted to the main looper, so the looper is idled before asking which
        // activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is replayed into a real activity build, so the extras are the ones
        // that passed through the router.
        BridgeWebActivity activity = Robolectric.buildActivity(BridgeWebActivity.class, opened).setup().get();
        assertEquals("活动介绍", ((TextView) activity.findViewById(R.id.top_middle_text)).getText().toString());
        // the X5 web view runs on the system one while its own core is not loaded
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.webView1);
        WebView web = (WebView) x5.getView();
        assertEquals("http://127.0.0.1:1/activity.html", shadowOf(web).getLastLoadedUrl());

        // Cleared first, so the assertion below proves that the bridge call set it.
        ApplicationGlobal.isOrderNeedRefresh = false;
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        // The interface class need not be public, so the method is found by reflection and made
        // accessible.
        Method call = bridge.getClass().getMethod("zbjCallNative", String.class);
        call.setAccessible(true);
        call.invoke(bridge, "{\"functionName\":\"giveUpSuccess\"}");
        assertTrue(ApplicationGlobal.isOrderNeedRefresh);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void opensALinkToAnotherSiteOutsideTheApp() throws Exception {
        Intent intent = new Intent(app, BridgeWebActivity.class)
                .putExtra("is_have_url", true).putExtra("url", "http://127.0.0.1:1/activity.html");
        BridgeWebActivity activity = Robolectric.buildActivity(BridgeWebActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.webView1);
        WebView web = (WebView) x5.getView();

        // A link to another host is taken over: the override returns true, an ACTION_VIEW intent
        // opens the link outside, and the web view stays on the page it loaded.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.org/help"));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.org/help", opened.getDataString());
        assertEquals("http://127.0.0.1:1/activity.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theEmployerEvaluationOpensWithoutTheOrderDataExtra() throws Exception {
        // The test runs as a main account, not a sub account.
        UserCache.getInstance().setSubAccount(false);
        Intent intent = new Intent(app, BridgeWebActivity.class)
                .putExtra("is_have_url", true).putExtra("url", "http://127.0.0.1:1/evaluate.html");
        BridgeWebActivity activity = Robolectric.buildActivity(BridgeWebActivity.class, intent).setup().get();

        // taskId arrives as the string 55 and must reach EvaluateActivity as a long extra, with no
        // order data extra needed.
        activity.handleWeb("{\"token\":\"1\",\"name\":\"employerEvaluation\",\"param\":{\"taskId\":\"55\"}}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(com.alvatia.app.order.EvaluateActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(55L, opened.getLongExtra("task_id", 0));
    }
}
