/*
 * Calls NetWorkStateReceiver.onReceive directly with shadowed connectivity and watches two
 * effects: the connected flag in StaticNetWorkStateCache and the IM reconnect, seen on a
 * MockWebServer as a request to /common/getSelfRongId. setUp points the local config at that
 * server and initialises the customer service kit, ZBJImEvent and ImUserCache so there is an IM
 * user to reconnect. A loss followed by a return must send one request, a second connected
 * broadcast must send none, and a broadcast with another action must leave the flag alone.
 */
package com.lanvevio.bobowitkey.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * The connectivity receiver (manifest, CONNECTIVITY_CHANGE) keeps the network state and reconnects the
 * IM only when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkStateReceiverTest {

    /**
     * A new server per test, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private ConnectivityManager connectivity;

    @Before
    public void setUp() throws Exception {
        server.start();
        Config.type = Config.TYPE_LOCAL;
        // Requests the receiver triggers go to this server, so takeRequest can observe the
        // reconnect.
        Config.LOCAL_HOST = server.url("/").toString();
        app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
        ImUserCache.getInstances().setUserId("42");
        ImUserCache.getInstances().setSubAccount(false);
        connectivity = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Sets the active network, delivers a CONNECTIVITY_ACTION broadcast and idles the main looper
     * so work the receiver posted has run before the caller checks; a null network means no
     * connection.
     */
    private void networkChanged(NetworkInfo active) {
        shadowOf(connectivity).setActiveNetworkInfo(active);
        new NetWorkStateReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reconnectsTheImOnceWhenTheNetworkComesBack() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same success body; the test checks only which paths arrive.
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        // Starting from a lost network makes the following wifi broadcast a return rather than a
        // repeat.
        networkChanged(null);
        assertFalse(StaticNetWorkStateCache.getInstance().isConnected());

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        networkChanged(wifi);
        assertTrue(StaticNetWorkStateCache.getInstance().isConnected());
        // Waits up to five seconds for the reconnect request to arrive.
        assertEquals("/common/getSelfRongId", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        networkChanged(wifi);
        // Drains every request arriving within 300 ms of the previous one; none may be another
        // getSelfRongId, because the network was already up.
        for (RecordedRequest r; (r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null; ) {
            assertFalse(r.getPath().endsWith("common/getSelfRongId"));
        }
    }

    @Test
    public void otherBroadcastsAreIgnored() {
        // The flag is set true and the active network cleared; had the receiver treated
        // ACTION_SCREEN_ON as a connectivity change, the flag would turn false.
        StaticNetWorkStateCache.getInstance().setConnected(true);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        new NetWorkStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertTrue(StaticNetWorkStateCache.getInstance().isConnected());
    }
}
