/*
 * Drives the circle list with one queued MockWebServer response, which answers whatever request
 * arrives first; the test then checks that this request was the circle-type call. The looper is
 * idled until the tabs exist, and the right-hand header button is clicked to check the next
 * started activity.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.forum.R;
import android.support.design.widget.TabLayout;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The circle list (from the forum's join view) shows one tab per circle type the server lists;
 * "我的圈子" opens the user's circles.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubListActivityTest {

    private final MockWebServer server = new MockWebServer();
    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Hands the server to `Loopback.useTina` before the activity is built, so the screen's
        // first request reaches it.
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsOneTabPerCircleTypeAndOpensMyCircles() throws Exception {
        // Queued before the activity is built so the response is ready for its first request; only
        // that one request gets it.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"circleType\":1,\"circleTypeValue\":\"Hot\"},"
                + "{\"circleType\":2,\"circleTypeValue\":\"Industry\"}]}"));
        ClubListActivity activity = Robolectric.buildActivity(ClubListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubListActivity.class)).setup().get();

        // Blocks up to five seconds for the first request; only the path prefix is checked, since
        // parameters may follow.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(asked.getPath(), asked.getPath().startsWith("/circle/listCircleType"));
        TabLayout tabs = activity.findViewById(R.id.module_forum_club_list_tablayout);
        // Waits until both types have become tabs, idling the looper so the response callback can
        // run.
        for (int i = 0; i < 250 && tabs.getTabCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, tabs.getTabCount());
        // Tabs follow the list order, so the second type, "Industry", is tab 1.
        assertEquals("Industry", tabs.getTabAt(1).getText().toString());

        activity.findViewById(R.id.module_forum_club_common_right).performClick();
        // Read from the activity's shadow, which records the started intent.
        assertEquals(ClubMyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
