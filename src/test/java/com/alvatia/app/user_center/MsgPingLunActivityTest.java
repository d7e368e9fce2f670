/*
 * Checks the comment-reply screen. The dispatcher serves one comment by user 7 on each list
 * request and records the page number asked for. A flag makes list requests fail so paging after
 * an error can be tested. Replies shorter than five characters send nothing. A longer one posts
 * addComment with the listed comment's user, comment and dynamic ids and then empties the field.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Comment replies (from the dynamic news screen): another user's comment is listed; replying to it
 * needs five characters and sends the reply under that comment and dynamic.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgPingLunActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * A copy-on-write list because the server thread appends while the test thread reads.
     */
    private final List<Integer> listPages = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test flips it between requests that the server thread answers.
     */
    private volatile boolean listFails;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/advice/getDynamicCommentList")) {
                    // The pageNum of every list request is kept, whether or not the reply fails.
                    listPages.add(JSON.parseObject(request.getBody().readUtf8()).getIntValue("pageNum"));
                    if (listFails) {
                        return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"服务繁忙\"}");
                    }
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"commentVo\":["
                            + "{\"commentId\":\"41\",\"userId\":\"7\",\"dynamicId\":\"88\",\"userName\":\"老王\","
                            + "\"parentsContent\":\"我的动态\",\"content\":\"做得真好\",\"createTime\":\"1764554400000\"}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        UserInfo user = new UserInfo();
        // The cached user is 9, which differs from the comment's userId 7, so the listed comment
        // belongs to another user.
        user.setUser_id("9");
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void failedLoadMoreKeepsCommentsShownAndAsksThatPageAgain() throws Exception {
        MsgPingLunActivity activity = Robolectric.buildActivity(MsgPingLunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgPingLunActivity.class)).setup().get();
        idle();
        listFails = true;
        activity.onLoadMore();
        idle();
        // After the failed load-more, the comments already loaded stay visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_content_layout).getVisibility());
        listFails = false;
        activity.onLoadMore();
        idle();
        // The request made after the failure asks for page 1.
        assertEquals(Integer.valueOf(1), listPages.get(listPages.size() - 1));
    }

    @Test
    public void repliesToListedComment() throws Exception {
        MsgPingLunActivity activity = Robolectric.buildActivity(MsgPingLunActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgPingLunActivity.class)).setup().get();
        idle();
        ListView list = (ListView) activity.findViewById(R.id.msg_notice_listview);
        // The first row after the headers is the one comment.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.msg_pinglun_reply).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.circle_msg_topic_popup).getVisibility());

        EditText edit = (EditText) activity.findViewById(R.id.circle_msg_topic_popup_edit);
        edit.setText("谢谢");
        int before = server.getRequestCount();
        activity.findViewById(R.id.circle_msg_topic_popup_layout).performClick();
        // Two characters are under the five needed, so no request should reach the server within
        // 200 ms.
        Thread.sleep(200);
        assertEquals(before, server.getRequestCount());

        edit.setText("谢谢你的鼓励");
        activity.findViewById(R.id.circle_msg_topic_popup_layout).performClick();
        RecordedRequest reply = null;
        // Requests are taken until addComment appears, because other calls may arrive first; each
        // take waits up to five seconds and returns null when none comes.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("/community/addComment")) {
                reply = r;
                break;
            }
        }
        JSONObject body = JSON.parseObject(reply.getBody().readUtf8());
        assertEquals("谢谢你的鼓励", body.getString("content"));
        // ownerId 7 comes from the comment's userId, parentsId 41 from its commentId, and
        // relevanceId 88 from its dynamicId.
        assertEquals(7, body.getLongValue("ownerId"));
        assertEquals(41, body.getLongValue("parentsId"));
        assertEquals(88, body.getLongValue("relevanceId"));
        idle();
        // The field is emptied only after the reply has been handled, which is why idle() runs
        // first.
        assertEquals("", edit.getText().toString());
    }
}
