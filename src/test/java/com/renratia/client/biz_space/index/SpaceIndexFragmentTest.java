/*
 * Adds the older space tab to a bare FragmentActivity and marks it visible afterwards. It then
 * checks that the tab's web view points at a community page on the local test server and that the
 * refresh indicator is running.
 */
package com.renratia.client.biz_space.index;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import com.tencent.smtt.sdk.WebView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The older space tab (deprecated, no screen of the app shows it) opens the community
 * web page when it first becomes visible.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceIndexFragmentTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void loadsTheCommunityPageWhenShown() throws Exception {
        // Nothing is answered; the server is there because the page URL is expected to start with
        // its host and port.
        server = new SpaceTestServer(new HashMap<String, String>());
        // started by the application (its unread count is updated when the tab shows)
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1002, 4);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SpaceIndexFragment tab = new SpaceIndexFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The hint is set after commitNow, once the view exists, so becoming visible is what loads
        // the page.
        tab.setUserVisibleHint(true);

        String url = ((WebView) tab.getView().findViewById(R.id.zbjwebview)).getUrl();
        assertTrue(url, url != null && url.startsWith("http://127.0.0.1:" + server.server.getPort()) && url.contains("community"));
        // Refreshing must already be on while the page loads.
        assertTrue(tab.mSwipeRefreshLayout.isRefreshing());
    }
}
