/*
 * Shared base for the Robolectric account-screen tests. A class-wide MockWebServer from
 * Loopback.serve lasts for the whole test class, and each test also gets its own fresh
 * MockWebServer, which the login SDK's local config points at. The @Before step sets up the Chuck
 * content provider, WitkeySettings and LoginSDKCore, in that order. The @After step shuts the
 * per-test server and points the local port back at the class-wide one. Subclasses enqueue replies
 * on server, fill fields with type, and wait for asynchronous results with idleUntil.
 */
package com.alvatia.witkey.account.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;

import okhttp3.mockwebserver.MockWebServer;

import com.alvatia.af.Loopback;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The account screens' common ground: the login SDK set up as the application does at start, pointed
 * at a loopback server.
 */
public abstract class AccountScreenTest {

    /**
     * Started once per class and stopped only in stopTheStartServer, so after each test the
     * restored port still reaches a running server.
     */
    private static MockWebServer startServer;
    protected MockWebServer server;
    protected Application app;

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.alvatia.witkey.chuck.provider");
        // A new server per test means enqueued replies and recorded requests never carry over from
        // one test to the next.
        server = new MockWebServer();
        server.start();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        LoginSDKCore.getInstance().setDebug(false).setGtType("sdk").initAcountConfig(app, 2, 30 * 24 * 60 * 60);
        LoginSDKCore.getInstance().initHost(app, HostType.Test);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        Config.LOCAL_PORT = startServer.getPort();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), idling the main looper before each
     * check. It returns on the first pass, and otherwise rethrows the last AssertionError. Any
     * other exception from check escapes at once.
     */
    protected void idleUntil(Runnable check) throws InterruptedException {
        AssertionError last = null;
        for (int i = 0; i < 250; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                last = e;
            }
        }
        throw last;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
