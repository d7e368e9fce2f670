/*
 * Robolectric tests of the notice centre against a MockWebServer whose replies are queued in the
 * order the screen asks. setUp points the API at the server, turns encryption off and puts an
 * empty UserInfo in the session, which tearDown clears. The tests check the listed rows and unread
 * count, the read request sent when an unread row is tapped, the empty view, and that onRefresh
 * shows a new count.
 */
package com.alvatia.app.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.model.user_center.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.widget.NoContentView;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

import unnamed.UserSessionManager;

/**
 * The notice centre (a tapped system-notice push opens it): lists the signed-in user's notices with
 * the unread count, marks a tapped unread notice read, and shows the empty view when there are none.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeCenterActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // The session manager is a process-wide singleton, so the user set here stays until
        // tearDown puts null back.
        UserSessionManager.getInstance().setUserInfo(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserSessionManager.getInstance().setUserInfo(null);
        server.shutdown();
    }

    /**
     * Calls done up to 250 times, sleeping 20 ms and idling the main looper between calls. It
     * gives up after about 5 seconds without failing, so the caller's assertions report the
     * outcome.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void listsNoticesAndMarksATappedOneRead() throws Exception {
        // First reply, for the list: num 1 is the unread count shown in msg_tv; letter 21 has
        // status 0 and letter 22 has status 1.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"num\":1,\"letters\":["
                + "{\"letterId\":\"21\",\"letterContent\":\"您的稿件已中标\",\"sendTime\":\"12-15\",\"status\":0},"
                + "{\"letterId\":\"22\",\"letterContent\":\"欢迎使用\",\"sendTime\":\"12-14\",\"status\":1}]}}"));
        // Second reply, answering the read request with empty data.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        NoticeCenterActivity activity = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        idleUntil(() -> list.getAdapter() != null);
        // takeRequest returns requests in arrival order, so the first one must be the list query.
        assertEquals("/letter/queryLettersByType", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        int first = list.getHeaderViewsCount();
        // Two letters give two data rows once header and footer views are subtracted.
        assertEquals(2, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.msg_tv)).getText().toString());

        View row = list.getAdapter().getView(first, null, list);
        // Letter 21, with status 0, is the first data row and must show the read_img mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.read_img).getVisibility());
        row.performClick();
        RecordedRequest read = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/letter/readLetterBatch", read.getPath());
        // The request body must carry the tapped letter's id, 21.
        assertTrue(read.getBody().readUtf8().contains("21"));
        // A newly built row for the same position hides read_img, so the tap changed the adapter's
        // data, not only the old view.
        assertEquals(View.GONE, list.getAdapter().getView(first, null, list).findViewById(R.id.read_img).getVisibility());
    }

    @Test
    public void noNoticesShowsTheEmptyView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"num\":0,\"letters\":[]}}"));
        NoticeCenterActivity activity = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        final NoContentView empty = (NoContentView) activity.findViewById(R.id.no_message_layout);
        final View list = activity.findViewById(R.id.list);
        // With num 0 and no letters, the list is hidden and the empty view is shown.
        idleUntil(() -> list.getVisibility() == View.GONE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无系统消息", empty.getText().getText().toString());
    }

    @Test
    public void aRefreshWithUnreadNoticesShowsTheCountAgain() throws Exception {
        // The reply with num 0 answers the first load and hides msg_tv; the reply with num 2
        // answers onRefresh.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"num\":0,\"letters\":[]}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"num\":2,\"letters\":["
                + "{\"letterId\":\"31\",\"letterContent\":\"您的稿件已中标\",\"sendTime\":\"12-15\",\"status\":0}]}}"));
        final NoticeCenterActivity activity = Robolectric.buildActivity(NoticeCenterActivity.class).setup().get();
        final TextView count = (TextView) activity.findViewById(R.id.msg_tv);
        idleUntil(() -> count.getVisibility() == View.GONE);
        activity.onRefresh();
        // The count comes from num, 2, not from the single letter in the list.
        idleUntil(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());
        assertEquals(View.VISIBLE, count.getVisibility());
    }
}
