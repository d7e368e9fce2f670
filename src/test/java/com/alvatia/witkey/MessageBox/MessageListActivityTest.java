/*
 * Tests MessageListActivity for trade letters against a MockWebServer. setUp's dispatcher serves
 * two unread letters, one of them holding an <ignore> part, and some tests swap in their own
 * dispatcher before opening the screen. openTradeLetters builds the activity from a LetterType
 * extra, and idleUntil polls the main looper until a condition holds. The tests cover stripping of
 * markup in letter text, edit mode and read-all, retrying a failed page on load-more, and checking
 * a row again after leaving edit mode.
 */
package com.alvatia.witkey.MessageBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.MessageBox.model.LetterType;
import com.alvatia.witkey.MessageBox.model.NoticeItem;
import com.alvatia.witkey.im.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The letters of one type (a row of the message box opens it): lists them without their
 * &lt;ignore&gt; parts; in edit mode "全部已读" marks the whole type read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("letter/queryLettersByType")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":1,\"letters\":["
                            + "{\"letterId\":11,\"letterContent\":\"订单<ignore>#A9</ignore>已付款\",\"status\":0},"
                            + "{\"letterId\":12,\"letterContent\":\"订单已完成\",\"status\":0}]}}");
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

    /**
     * Checks the condition before each round, for up to 250 rounds of 20 ms (about 5 s). It
     * returns quietly on timeout, so the assertion that follows reports the failure.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the letters of the 交易 type, as its row in the message box does. */
    private static MessageListActivity openTradeLetters() {
        // Only the id and title are set; the id picks whose letters are listed.
        LetterType type = new LetterType();
        type.setTypeId(1);
        type.setTypeTitle("交易");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class)
                .putExtra(MessageListActivity.LETTER_TYPE_MODEL, type);
        return Robolectric.buildActivity(MessageListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheLettersAndMarksTheTypeRead() throws Exception {
        MessageListActivity activity = openTradeLetters();
        final ListView list = (ListView) activity.findViewById(R.id.message_list_listView);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(2, list.getAdapter().getCount());
        final NoticeItem first = (NoticeItem) list.getAdapter().getItem(0);
        // The <ignore>#A9</ignore> part of "订单<ignore>#A9</ignore>已付款" is dropped from the
        // content.
        assertEquals("订单已付款", first.getLetterContent());

        // The top right text switches to edit mode, which shows the bottom read/delete bar.
        activity.findViewById(R.id.top_right_text).performClick();
        View bottom = activity.findViewById(R.id.message_list_bottom_read_delete_container);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        activity.findViewById(R.id.message_list_read_all_message).performClick();
        // first is the same object the adapter holds, so its status changes in place once the
        // read-all reply is handled.
        idleUntil(() -> first.getStatus() == 1);
        assertEquals(1, first.getStatus());
        // Reading all also leaves edit mode.
        assertEquals(View.GONE, bottom.getVisibility());
        boolean readAllAsked = false;
        // Drains every recorded request, waiting 200 ms for each, and notes whether the read-all
        // call was among them.
        for (RecordedRequest r; (r = server.takeRequest(200, TimeUnit.MILLISECONDS)) != null; ) {
            readAllAsked |= r.getPath().endsWith("letter/readAllLetter");
        }
        assertTrue(readAllAsked);
    }

    @Test
    public void aFailedPageIsAskedForAgainOnTheNextLoadMore() throws Exception {
        // Records each page number the screen asks for, in order, taken from the JSON request
        // body.
        final List<String> pages = new ArrayList<String>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("letter/queryLettersByType")) {
                    com.alibaba.fastjson.JSONObject body = com.alibaba.fastjson.JSON.parseObject(request.getBody().readUtf8());
                    String page = body.getString("page");
                    pages.add(page);
                    // Fails only the first request for page 1. For [0, 1], indexOf("1") is 1,
                    // equal to size - 1, so it fails. For [0, 1, 1], indexOf is still 1 but size -
                    // 1 is 2, so it succeeds.
                    if ("1".equals(page) && pages.indexOf("1") == pages.size() - 1) {
                        return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\",\"data\":{}}");
                    }
                    // totalPage 3 keeps load-more open. The letter id grows with the number of
                    // requests, so every row differs.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":3,\"letters\":["
                            + "{\"letterId\":" + (20 + pages.size()) + ",\"letterContent\":\"第" + page + "页\",\"status\":0}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        MessageListActivity activity = openTradeLetters();
        final ListView list = (ListView) activity.findViewById(R.id.message_list_listView);
        final SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.message_list_refresh_layout);
        // Page 0 loads with the screen and gives one row.
        idleUntil(() -> list.getAdapter().getCount() == 1);

        refresh.autoLoadmore();
        // The failed page 1 request has been recorded.
        idleUntil(() -> pages.size() == 2);
        // Once the failed load-more has finished, the next one is accepted.
        idleUntil(() -> refresh.autoLoadmore());
        idleUntil(() -> list.getAdapter().getCount() == 2);
        // The retry asks for page 1 again rather than moving on to page 2.
        assertEquals("[0, 1, 1]", pages.toString());
        // The retried page fills the second row.
        assertEquals("第1页", ((NoticeItem) list.getAdapter().getItem(1)).getLetterContent());
    }

    @Test
    public void showsTheWholeTitleOfALinkInALetter() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("letter/queryLettersByType")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"totalPage\":1,\"letters\":["
                            + "{\"letterId\":31,\"letterContent\":\"请先<url href=\\\"http://www.example.com/app\\\">App下载</url>\",\"status\":1}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        MessageListActivity activity = openTradeLetters();
        final ListView list = (ListView) activity.findViewById(R.id.message_list_listView);
        idleUntil(() -> list.getAdapter().getCount() == 1);

        // Binds the row directly, so the text checked is what the view shows.
        View row = list.getAdapter().getView(0, null, list);
        // Only the link's text is kept from the url tag; the href is not shown.
        assertEquals("请先App下载", ((TextView) row.findViewById(R.id.message_list_content)).getText().toString());
    }

    @Test
    public void aRowCheckedBeforeLeavingEditModeCanBeCheckedAgain() throws Exception {
        MessageListActivity activity = openTradeLetters();
        final ListView list = (ListView) activity.findViewById(R.id.message_list_listView);
        idleUntil(() -> list.getAdapter().getCount() == 2);
        TextView readButton = (TextView) activity.findViewById(R.id.message_list_read_all_message);
        View editButton = activity.findViewById(R.id.top_right_text);

        editButton.performClick();
        View row = list.getAdapter().getView(0, null, list);
        // Checking one row in edit mode makes the read button read "已读".
        row.findViewById(R.id.message_list_item_clickView).performClick();
        assertEquals("已读", readButton.getText().toString());
        // "完成" clears the selection; the row is bound again (recycled) each time.
        editButton.performClick();
        // Rebinds with the old row as convertView, as the list does when recycling.
        row = list.getAdapter().getView(0, row, list);
        editButton.performClick();
        row = list.getAdapter().getView(0, row, list);
        row.findViewById(R.id.message_list_item_clickView).performClick();
        // After the selection was cleared and edit mode entered again, the same row can be
        // checked, and the button says "已读" again.
        assertEquals("已读", readButton.getText().toString());
    }
}
