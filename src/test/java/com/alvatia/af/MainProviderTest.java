/*
 * Boots WitkeyApplication under Robolectric with the loopback server already serving. It then
 * sends synchronous RouterRequests to the "witkey_provider" provider of domain
 * "com.alvatia.witkey" and checks the class and extras of the screen each action starts.
 */
package com.alvatia.af;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main-process logic registers MainProvider as "witkey_provider": the school widgets' routes
 * reach the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class MainProviderTest {

    /**
     * Static, because it has to exist before the class's Application is created and must last for
     * all its tests.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * Builds the request from domain, provider and action, adding one data pair only when a key is
     * given. It routes the request through the MaApplication's LocalRouter and returns the next
     * activity the Application started.
     */
    private Intent route(String action, String key, String value) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RouterRequest request = RouterRequest.obtain(context).domain("com.alvatia.witkey").provider("witkey_provider").action(action);
        if (key != null) {
            request.data(key, value);
        }
        // The route must complete synchronously, so the started intent is already recorded when it
        // is read.
        assertFalse(LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, request).isAsync());
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void actionsOpenTheirScreens() throws Exception {
        assertEquals("com.alvatia.app.user.LoginActivity", route("login_action", null, null).getComponent().getClassName());

        // The "task_id" value "42" passes through unchanged as a string extra.
        Intent detail = route("order_detail_action", "task_id", "42");
        assertEquals("com.alvatia.app.order.order_integration.OrderDetailActivity", detail.getComponent().getClassName());
        assertEquals("42", detail.getStringExtra("task_id"));

        // The URL is only passed along as the "url" extra.
        Intent download = route("down_zbjapp_action", "url", "http://127.0.0.1/app.apk");
        assertEquals("com.alvatia.app.overplus.DownZBJAppActivity", download.getComponent().getClassName());
        assertEquals("http://127.0.0.1/app.apk", download.getStringExtra("url"));
    }
}
