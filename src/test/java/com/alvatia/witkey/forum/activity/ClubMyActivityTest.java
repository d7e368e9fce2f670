/*
 * Drives the user's circle list with queued MockWebServer responses, which answer requests in
 * arrival order. The first test serves a single page and counts the rows. The second serves a full
 * page of ten, then an empty second page, triggered by clicking the load-more footer, and waits
 * for the footer to show its end text.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.forum.R;
import android.support.v7.widget.RecyclerView;
import com.devin.refreshview.MarsRefreshView;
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
 * "我的圈子" (from the circle list) shows the first page of the user's circles.
 */
@RunWith(RobolectricTestRunner.class)
public class ClubMyActivityTest {

    private final MockWebServer server = new MockWebServer();
    @Before
    public void setUp() throws Exception {
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsMyCircles() throws Exception {
        // One circle on the only page.
        server.enqueue(new MockResponse().setBody("{\"total\":1,\"totalPage\":1,\"list\":[{\"circleId\":3,\"circleName\":\"Logo makers\"}]}"));
        ClubMyActivity activity = Robolectric.buildActivity(ClubMyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubMyActivity.class)).setup().get();

        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        // The page number travels in the query string, so the path is checked for it.
        assertTrue(asked.getPath(), asked.getPath().startsWith("/circle/listMyCircle?"));
        assertTrue(asked.getPath(), asked.getPath().contains("currentPage=1"));
        RecyclerView rows = ((MarsRefreshView) activity.findViewById(R.id.module_forum_club_my_list)).getRecyclerView();
        // Waits until two items exist, about five seconds at most.
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the circle and the load-more footer
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyNextPageEndsTheList() throws Exception {
        // Builds ten circle objects with ids 0 to 9, with a comma before every one but the first.
        StringBuilder circles = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            circles.append(i == 0 ? "" : ",").append("{\"circleId\":").append(i).append(",\"circleName\":\"Circle ").append(i).append("\"}");
        }
        // A full first page of ten; totalPage 2 allows a second request.
        server.enqueue(new MockResponse().setBody("{\"total\":10,\"totalPage\":2,\"list\":[" + circles + "]}"));
        // The second page brings no circles, which ends the list.
        server.enqueue(new MockResponse().setBody("{\"total\":10,\"totalPage\":2,\"list\":[]}"));
        ClubMyActivity activity = Robolectric.buildActivity(ClubMyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ClubMyActivity.class)).setup().get();
        RecyclerView rows = ((MarsRefreshView) activity.findViewById(R.id.module_forum_club_my_list)).getRecyclerView();
        // 11 is the ten circles plus the footer.
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 11; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Takes the first-page request off the server's queue so that the next take returns the
        // second-page request.
        server.takeRequest(5, TimeUnit.SECONDS);
        // the load-more footer after the ten circles
        RecyclerView.Adapter adapter = rows.getAdapter();
        // The ten circles occupy positions 0 to 9, so position 10 is the footer; a fresh holder of
        // that type gives a clickable footer view without laying out the list, the FrameLayout
        // serving only as parent.
        TextView footer = (TextView) adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(10)).itemView;
        footer.performClick();

        RecordedRequest next = server.takeRequest(5, TimeUnit.SECONDS);
        // The click asks for page 2.
        assertTrue(next.getPath(), next.getPath().contains("currentPage=2"));
        // The empty page's answer arrives through the main looper, so the looper is idled until
        // the footer's text changes.
        for (int i = 0; i < 250 && !"没有更多了".equals(footer.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("没有更多了", footer.getText().toString());
    }
}
