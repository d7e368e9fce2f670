/*
 * Runs the contact-list screen under Robolectric against a MockWebServer whose dispatcher answers
 * by path. The groups call returns two groups (ids 5 and -3), the per-group call returns one
 * contact only when the body names group "5", and the dialogue search returns one contact. setUp
 * points Config at the server before any activity is built, so the screen's requests reach the
 * dispatcher. Each test polls with idleUntil, which lets the network threads run and drains the
 * main looper until a condition holds. The second test sets groupsFail before building the
 * activity, so its groups calls get a 500.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.model.ContactItem;
import com.alvatia.bundle.im.model.ContactListGroupItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Contacts (route /bundle_im/ContactListActivity): lists the seat's contact groups; opening a group
 * fetches its contacts once and shows them under it; the recent-contacts group shows the recent dialogues.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test thread writes
     * it.
     */
    private volatile boolean groupsFail;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Checked before the success branch for the same path, so while groupsFail is set
                // no groups call gets the list.
                if (path.endsWith("im/getImGroupingList") && groupsFail) {
                    return new MockResponse().setResponseCode(500);
                }
                if (path.endsWith("im/getImGroupingList")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":["
                            + "{\"groupId\":5,\"groupName\":\"老客户\"},{\"groupId\":-3,\"groupName\":\"最新联系人\"}]}");
                }
                // Matches the group id as a quoted string inside the request body; any other id,
                // or an id sent without quotes, falls through to the bare success body below.
                if (path.endsWith("im/getUserDetailByGroup") && request.getBody().readUtf8().contains("\"groupId\":\"5\"")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":["
                            + "{\"userId\":7,\"rongCloudId\":\"rong-7\",\"brandName\":\"Seven Shop\"}]}}");
                }
                if (path.endsWith("im/searchChatDialogue")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":["
                            + "{\"userId\":8,\"rongCloudId\":\"rong-8\",\"brandName\":\"Eight Studio\"}]}}");
                }
                // Every other path or body gets success with no data.
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        // The host must be set before an activity is built, since the screen sends its first
        // request during setup.
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        // The IM kit and event layer get fixed test values here; the screen is built only after
        // both calls.
        ZBJImEvent.init(app, 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Tries at most 250 times, sleeping 20 ms and then idling the main looper, so about 5 seconds
     * in all; on timeout it returns quietly and the assertion that follows reports the failure.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsGroupsAndOpensOneWithItsContacts() throws Exception {
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        final ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expand_lv);
        final ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Two groups, the two the dispatcher's groups call returns.
        idleUntil(() -> adapter.getGroupCount() == 2);
        assertEquals(2, adapter.getGroupCount());
        assertEquals("老客户", ((ContactListGroupItem) adapter.getGroup(0)).getGroupName());

        // Calling onGroupClick directly, with a null view and id 0, opens group 0 (id 5) without
        // needing a laid-out row.
        activity.onGroupClick(list, null, 0, 0);
        idleUntil(() -> adapter.getChildrenCount(0) == 1);
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals("Seven Shop", ((ContactItem) adapter.getChild(0, 0)).getBrandName());

        // the recent-contacts group (id -3) is filled from the recent dialogues
        activity.onGroupClick(list, null, 1, 0);
        // Group position 1 is id -3, so its single child comes from the searchChatDialogue body,
        // not from the per-group call.
        idleUntil(() -> adapter.getChildrenCount(1) == 1);
        assertEquals("Eight Studio", ((ContactItem) adapter.getChild(1, 0)).getBrandName());
    }

    @Test
    public void aPullToRefreshWhoseGroupsCallFailsEnds() throws Exception {
        // Set before the activity is built, so even the first groups call fails.
        groupsFail = true;
        ContactListActivity activity = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        final SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.refresh_layout);
        // autoRefresh returns true only when a refresh could start.
        assertTrue(refresh.autoRefresh());
        // Waits for at least two requests to reach the server and for the indicator to stop.
        idleUntil(() -> server.getRequestCount() >= 2 && !refresh.isRefreshing());
        assertFalse(refresh.isRefreshing());
        // A second autoRefresh returning true shows the layout has left the refreshing state after
        // the failed call.
        assertTrue(refresh.autoRefresh());
    }
}
