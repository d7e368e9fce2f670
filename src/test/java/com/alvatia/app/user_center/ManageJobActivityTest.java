/*
 * Checks the position list for a sub-account. The first load fails and leaves the list hidden; a
 * tap on the empty-content view asks again. The second reply then fills the list with each
 * position's assigned flag shown as a check mark. Replies are queued in the order the requests are
 * made.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.alvatia.af.Loopback;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * Position management (the right button of the position choice) lists the sub-account's positions
 * with the assigned one ticked; a failed load offers a retry that asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageJobActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void retriesThenListsPositions() throws Exception {
        // The error reply answers the load made during setup().
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}"));
        ManageJobActivity activity = Robolectric.buildActivity(ManageJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ManageJobActivity.class).putExtra("subUserId", 501L)).setup().get();
        // The subUserId extra, 501, is sent in the request body.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("501"));
        idle();
        ListView list = (ListView) activity.findViewById(R.id.manage_job_listView);
        assertEquals(View.GONE, list.getVisibility());

        // Only the second position is assigned, so only its row should be checked.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"positionList\":["
                + "{\"positionId\":1,\"positionName\":\"客服\",\"hasAsigned\":false},"
                + "{\"positionId\":2,\"positionName\":\"设计师\",\"hasAsigned\":true}]}}"));
        activity.findViewById(R.id.no_content_layout).performClick();
        // Waits for the retry request to reach the server before idling, so the reply is in
        // flight.
        server.takeRequest(5, TimeUnit.SECONDS);
        idle();
        assertEquals(View.VISIBLE, list.getVisibility());
        // Header count + 1 is the second data row, the assigned position.
        CheckedTextView row = (CheckedTextView) list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("设计师", row.getText().toString());
        assertTrue(row.isChecked());
    }
}
