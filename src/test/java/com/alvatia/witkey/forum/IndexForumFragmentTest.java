/*
 * Robolectric test of IndexForumFragment inside an AppCompat host that implements
 * ZBJRequestHostPage. The server gets one queued answer listing two web columns, the second
 * flagged isDefault, both pointing back at the server. After the commit the fragment is marked
 * visible and the looper is advanced, and the test checks that the request went to the
 * social-groups tabs path. It then waits for the pager adapter, expects two pages with page 1
 * current, taps the first tab title and expects page 0.
 */
package com.alvatia.witkey.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The forum tab of the main screen asks the server for its columns, shows one page per column,
 * opens the column flagged default, and a tap on a column title turns to its page.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexForumFragmentTest {

    /** The main screen hosts the tab fragments and is the page their requests answer to. */
    public static class HostActivity extends AppCompatActivity implements ZBJRequestHostPage {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    }

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Settings, Loopback and ZBJImEvent are all prepared before the test builds its host, so
        // the fragment finds them in place.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Loopback.use(server);
        // as the application does at start
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1002, 4);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is returned to TYPE_PUB for the next test.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsServerColumnsOpensTheDefaultAndTurnsOnTap() throws Exception {
        // The column pages are URLs on this same server.
        String page = server.url("/circle/index").toString();
        // Only the second column carries isDefault 1, which is why page 1 is expected to be
        // current.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"columnName\":\"Circles\",\"columnType\":0,\"columnContent\":\"" + page + "\"},"
                + "{\"columnName\":\"Events\",\"columnType\":0,\"columnContent\":\"" + page + "?e=1\",\"isDefault\":1}]}}"));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        IndexForumFragment fragment = IndexForumFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // the main screen's tab pager marks the shown tab visible
        fragment.setUserVisibleHint(true);
        // Advances the main looper's clock by one second, running the tasks due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The only queued answer goes to this first request, whose path is checked here.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/sys/getSocialGroupsTabs", asked.getPath());
        ViewPager pager = fragment.getView().findViewById(R.id.bundle_forum_fragment_forum_view_pager);
        // The adapter appears once the columns response is handled. This polls for up to about 5
        // s.
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // The first child of the tab view holds one view per column title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.bundle_forum_fragment_forum_tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // contains, not equals, because texts() joins every nested text with '|'.
        assertTrue(texts(tabs.getChildAt(0)).contains("Circles"));
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * A TextView yields its text. A group yields each child's result followed by '|', and any
     * other view yields "". For example, a group holding TextView "Circles" and an ImageView gives
     * "Circles||".
     */
    private static String texts(android.view.View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append('|');
            }
        }
        return all.toString();
    }
}
