/*
 * Opens CommonLoginWebActivity through the router with a login type and a link, and checks the
 * link its web view loads. It then drives the page's goToTaskDetail call and checks that
 * OrderDetailActivity is started for the requested order. setUp matches the bridge page test:
 * local Config, route tables and ARouter. Both hops, into the web page and on to the order, are
 * caught as the application's next started activity after idling the main looper.
 */
package com.alvatia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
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
 * The signed-in web page the conversation screens open through /app/commonLoginWeb: it loads the
 * link it is given, and the page's "goToTaskDetail" call opens that order.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLoginWebActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = 1;
        Config.init();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() {
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loadsTheGivenLinkAndOpensTheOrderThePageAsksFor() throws Exception {
        // login_type 1 and the link are the only extras the activity receives.
        ARouter.getInstance().build("/app/commonLoginWeb").withInt("login_type", 1)
                .withString("url", "http://127.0.0.1:1/task/view").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonLoginWebActivity.class.getName(), opened.getComponent().getClassName());
        CommonLoginWebActivity activity = Robolectric.buildActivity(CommonLoginWebActivity.class, opened).setup().get();
        // the X5 web view runs on the system one while its own core is not loaded
        com.tencent.smtt.sdk.WebView x5 = activity.findViewById(R.id.base_web_view);
        WebView web = (WebView) x5.getView();
        String loaded = shadowOf(web).getLastLoadedUrl();
        // Only the prefix is checked, so the activity may append to the link it was given.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:1/task/view"));

        // This page registers its bridge under lower-case "android".
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method call = bridge.getClass().getMethod("zbjCallNative", String.class);
        call.setAccessible(true);
        // The order id travels inside params and must reappear as the task_id extra of the started
        // intent.
        call.invoke(bridge, "{\"functionName\":\"goToTaskDetail\",\"params\":{\"orderId\":\"88\"}}");
        // Idled again so the order screen's start has taken effect before the next started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent order = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("88", order.getStringExtra("task_id"));
    }
}
