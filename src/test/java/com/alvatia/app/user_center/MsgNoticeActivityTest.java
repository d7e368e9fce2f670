/*
 * Checks the notice list. Setup asks for page 0 with ten items per page, the two returned notices
 * become two rows, and their ids are then posted in one request that marks them read. The two
 * replies are queued in that same order, list first and then the read mark.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Community notices (from the dynamic news screen): the first page of ten is listed and the shown
 * notices are marked read on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgNoticeActivityTest {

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

    @Test
    public void listsNoticesAndMarksThemRead() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"data\":["
                + "{\"adviceId\":\"31\",\"adviceType\":\"1\",\"adviceContent\":\"你的动态被推荐了\",\"createTime\":\"1764554400000\"},"
                + "{\"adviceId\":\"32\",\"adviceType\":\"1\",\"adviceContent\":\"欢迎加入社区\",\"createTime\":\"1764640800000\"}]}}"));
        // The second reply answers the mark-read request that follows the list.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        MsgNoticeActivity activity = Robolectric.buildActivity(MsgNoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgNoticeActivity.class)).setup().get();
        RecordedRequest page = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/advice/getAdviceList", page.getPath().replaceFirst("^/+", "/"));
        String body = page.getBody().readUtf8();
        // The first page is numbered 0.
        assertTrue(body, body.contains("\"pageNum\":0") && body.contains("\"pageSize\":10"));
        // About 500 ms, 25 rounds of 20 ms, for the list reply to be shown and the mark-read
        // request to be sent.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = (ListView) activity.findViewById(R.id.msg_notice_listview);
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount() + 2, list.getAdapter().getCount());
        RecordedRequest read = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/advice/updateAdviceRead", read.getPath().replaceFirst("^/+", "/"));
        // The adviceId strings "31" and "32" are sent as a numeric array.
        assertTrue(read.getBody().readUtf8().contains("[31,32]"));
    }
}
