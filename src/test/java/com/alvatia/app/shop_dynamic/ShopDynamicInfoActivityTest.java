/*
 * Drives ShopDynamicInfoActivity against a MockWebServer whose responses are queued in the order
 * the activity asks for them: the dynamic by id first, then its comment list. The first test
 * traces one full visit. It checks the two lookups, the header filled from the dynamic, and a
 * comment sent from the input bar, followed by a reload and a count that goes up by one. The other
 * tests check three cases: the keyboard send key, a next page that comes back empty, and paging
 * before the dynamic has loaded. The shared idleUntil helper alternates short sleeps for the
 * network thread with draining the main looper so that posted callbacks run.
 */
package com.alvatia.app.shop_dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A dynamic's detail, opened from the dynamics list with its id: it shows the dynamic and its comments
 * and sends a comment on the dynamic, then reloads the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDynamicInfoActivityTest {

    /**
     * A fresh server per test instance; responses are served strictly first-in first-out, so every
     * test must enqueue them in request order.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The server must be started before Loopback.use is handed it, since the tests rely on the
        // activity's requests arriving at this server from then on.
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Restores Config.type to TYPE_PUB, so whatever the setup changed does not leak into the
        // next test class.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Polls up to 500 times at 10 ms, about five seconds, and returns quietly on timeout; the
     * assertion that follows is what fails, not this loop.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            // Drains the main looper after each sleep, because the network result is delivered
            // there and nothing else runs it under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheDynamicAndSendsACommentOnIt() throws Exception {
        // The dynamic's commentCount of 2 feeds the header count, and its shopId 31 comes back
        // later as the comment's ownerId.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dynamicId\":\"7\",\"shopId\":\"31\","
                + "\"brandName\":\"Lotus Design\",\"content\":\"New logo packages this week\",\"commentCount\":2,"
                + "\"dynamicType\":11,\"createTime\":\"1700000000000\"}}"));
        // An empty first page of comments; the header count below therefore comes from
        // commentCount, not from counting rows.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentListVO\":[]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDynamicInfoActivity.class).putExtra("dynamicId", 7L);
        final ShopDynamicInfoActivity activity = Robolectric.buildActivity(ShopDynamicInfoActivity.class, intent).setup().get();

        // takeRequest blocks up to five seconds and returns requests in arrival order; the first
        // must be the lookup by id, carrying the 7L extra as dynamicId 7.
        RecordedRequest byId = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(byId.getPath(), byId.getPath().endsWith("community/getDynamicById"));
        assertEquals(7, JSON.parseObject(byId.getBody().readUtf8()).getLongValue("dynamicId"));
        // The comment list is only asked for once the dynamic's answer has been handled on the
        // main thread, so the looper must be driven before taking that request.
        idleUntil(() -> server.getRequestCount() >= 2);
        RecordedRequest comments = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(comments.getPath(), comments.getPath().endsWith("community/getCommentList"));
        JSONObject asked = JSON.parseObject(comments.getBody().readUtf8());
        // relevanceId goes out as the string "7", while the first request sends dynamicId as a
        // number, and paging starts at page 0.
        assertEquals("7", asked.getString("relevanceId"));
        assertEquals(0, asked.getIntValue("page"));
        // headerView is private and read by reflection, so renaming that field breaks this test
        // even if the screen still works.
        java.lang.reflect.Field field = ShopDynamicInfoActivity.class.getDeclaredField("headerView");
        field.setAccessible(true);
        android.view.View header = (android.view.View) field.get(activity);
        final TextView all = (TextView) header.findViewById(R.id.tv_all_pinglun);
        // The header text is filled asynchronously; waiting on a non-empty text avoids asserting
        // before the response is applied.
        idleUntil(() -> all.getText().length() > 0);
        assertEquals("全部评论(2)", all.getText().toString());
        assertEquals("Lotus Design", ((TextView) header.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("New logo packages this week",
                ((TextView) header.findViewById(R.id.tv_normal_circle_content)).getText().toString());

        // Two more queued responses: the first answers addComment, the second answers the reload
        // of the comment list that follows it.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentListVO\":[]}}"));
        ((EditText) activity.findViewById(R.id.et_input)).setText("  Looks great, well done  ");
        activity.findViewById(R.id.layout_btn_input).performClick();
        RecordedRequest comment = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(comment.getPath(), comment.getPath().endsWith("community/addComment"));
        JSONObject sent = JSON.parseObject(comment.getBody().readUtf8());
        assertEquals("Looks great, well done", sent.getString("content"));
        assertEquals("7", sent.getString("relevanceId"));
        // ownerId is the dynamic's shopId 31, not its id 7.
        assertEquals("31", sent.getString("ownerId"));
        // The count moves from 2 to 3 even though the reloaded list is empty, so it cannot come
        // from counting the reloaded rows.
        idleUntil(() -> "全部评论(3)".equals(all.getText().toString()));
        assertEquals("全部评论(3)", all.getText().toString());
        // The request after addComment is the comment reload, proving the add is followed by a
        // refresh.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("community/getCommentList"));
    }

    /**
     * Same dynamic as the first test but with no commentCount field, for tests that do not check
     * the header count.
     */
    private static final String DYNAMIC = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dynamicId\":\"7\",\"shopId\":\"31\","
            + "\"brandName\":\"Lotus Design\",\"content\":\"New logo packages this week\",\"dynamicType\":11,\"createTime\":\"1700000000000\"}}";

    /**
     * Opens the detail for dynamic 7 exactly as the list does; setup() runs the lifecycle through
     * resume, which triggers the first request.
     */
    private ShopDynamicInfoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDynamicInfoActivity.class).putExtra("dynamicId", 7L);
        return Robolectric.buildActivity(ShopDynamicInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theKeyboardsSendKeyLeavesTheDetailOpen() throws Exception {
        server.enqueue(new MockResponse().setBody(DYNAMIC));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentListVO\":[]}}"));
        ShopDynamicInfoActivity activity = open();
        EditText input = (EditText) activity.findViewById(R.id.et_input);
        input.setText("Looks great");
        // Only the text is checked, and no addComment response is queued: pressing send on the
        // keyboard must not clear the input.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEND);
        assertEquals("Looks great", input.getText().toString());
    }

    @Test
    public void anEmptyNextPageKeepsTheCommentsShown() throws Exception {
        // Builds ten comma-separated comment objects; the i == 0 check keeps a leading comma out
        // of the array.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"commentId\":\"").append(i).append("\",\"userName\":\"u").append(i)
                    .append("\",\"content\":\"c").append(i).append("\",\"createTime\":\"1700000000000\"}");
        }
        server.enqueue(new MockResponse().setBody(DYNAMIC));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentListVO\":[" + rows + "]}}"));
        final ShopDynamicInfoActivity activity = open();
        final android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.mListView);
        // A ListView with a header wraps its adapter in HeaderViewListAdapter, so the loop waits
        // until a wrapped adapter exists before counting rows.
        idleUntil(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter
                && ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
        assertEquals(10, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());

        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentListVO\":[]}}"));
        // onLoadMore is called directly rather than by scrolling, so the third queued response
        // answers that page request.
        activity.onLoadMore();
        idleUntil(() -> server.getRequestCount() >= 3);
        // There is no visible change to wait for after an empty page, so about 300 ms of extra
        // idling lets its handling finish before the check.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        android.widget.ListAdapter shown = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // A null wrapped adapter counts as zero rows, so an empty page that drops the adapter
        // fails here as surely as one that clears the rows.
        assertEquals(10, shown == null ? 0 : shown.getCount());
    }

    @Test
    public void loadMoreBeforeTheDynamicArrivesAsksForTheDynamicAgain() throws Exception {
        // A 500 for the dynamic, and nothing is queued for the comments, so a comment request at
        // this point would find no response.
        server.enqueue(new MockResponse().setResponseCode(500));
        ShopDynamicInfoActivity activity = open();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("community/getDynamicById"));
        // After the failed lookup, the test waits until the main loading view is shown before
        // asking for more.
        idleUntil(() -> activity.findViewById(R.id.show_loading_main).getVisibility() == android.view.View.VISIBLE);
        server.enqueue(new MockResponse().setBody(DYNAMIC));
        // With no dynamic loaded, load-more asks for the dynamic again instead of the next page of
        // comments.
        activity.onLoadMore();
        RecordedRequest again = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(again.getPath(), again.getPath().endsWith("community/getDynamicById"));
    }
}
