/*
 * Checks ManageContactGroupActivity with BUYER_ID 7 and GROUP_ID 5. It must list the groups from
 * wxdingpa/im/getImGroupingList and mark group 5 as the buyer's. Tapping group 6 must post
 * imgroup/moveGrouping from 5 to 6 and finish the screen. The dispatcher answers the group list by
 * path and gives every other call an empty success, so the screen may make extra requests in any
 * order; the test skips them while looking for the move.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alvatia.model.im.ContactListGroupItem;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * Contact group (buyer info's group row opens it with the buyer and the group they are in): lists the
 * groups with the buyer's own marked; tapping another group moves the buyer there and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageContactGroupActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("wxdingpa/im/getImGroupingList")) {
                    // Group 5 comes first and group 6 second, so the first data row should be the
                    // joined one.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"imgrouplist\":["
                            + "{\"groupId\":5,\"groupName\":\"VIP\"},{\"groupId\":6,\"groupName\":\"老客户\"}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void marksTheBuyersGroupAndMovesThemToAnother() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManageContactGroupActivity.class)
                .putExtra(ManageContactGroupActivity.BUYER_ID, 7L)
                .putExtra(ManageContactGroupActivity.GROUP_ID, 5L);
        ManageContactGroupActivity activity = Robolectric.buildActivity(ManageContactGroupActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.group_list_lv);
        // Waits only for the adapter to be set; the asserts below assume the list is already
        // filled by then.
        for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // first is the adapter position of the first data row, after any header views.
        int first = list.getHeaderViewsCount();
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        // Only group 5, which matches the GROUP_ID extra, is marked as joined.
        assertTrue(((ContactListGroupItem) list.getAdapter().getItem(first)).isHasJoinGroup());
        assertFalse(((ContactListGroupItem) list.getAdapter().getItem(first + 1)).isHasJoinGroup());

        // Taps contact_group_layout on row first + 1, which is group 6.
        list.getAdapter().getView(first + 1, null, list).findViewById(R.id.contact_group_layout).performClick();
        RecordedRequest move = null;
        // Takes recorded requests one at a time, each with a 5 s wait, until one ends with
        // imgroup/moveGrouping. If none arrives, the loop ends with move null and the next line
        // throws.
        for (RecordedRequest r; move == null && (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            move = r.getPath().endsWith("imgroup/moveGrouping") ? r : null;
        }
        String body = move.getBody().readUtf8();
        // The body must name the tapped group as the target and the group from the extras as the
        // source.
        assertTrue(body, body.contains("\"targetGroupId\":6") && body.contains("\"sourceGroupId\":5"));
        // Bounded wait, 250 tries at 20 ms, until the move reply closes the screen.
        for (int i = 0; i < 250 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }
}
