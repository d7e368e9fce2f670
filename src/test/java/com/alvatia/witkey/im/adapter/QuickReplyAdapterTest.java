/*
 * Builds the app.im quick-reply activity, waits for the two phrases the mock server returns,
 * long-presses the second row and confirms the dialog that appears. The dispatcher records every
 * request path, and the test then checks there was one delete call and a second load of the list.
 * setUp points the Java API URL at the server, initialises the request manager with a plain
 * OkHttpClient, turns Config.ENCRYPT off and sets user id "42" before the activity is built.
 */
package com.alvatia.witkey.im.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.alvatia.app.im.activities.QuickReplyActivity;
import com.alvatia.bundle.im.cache.ImUserCache;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The quick-reply rows as the app.im quick-reply screen (the app conversation's quick-reply plugin
 * opens it) shows them: a long press on the user's own phrase asks to delete it, and 确认 deletes it
 * and loads the list again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickReplyAdapterTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Copy-on-write because the server thread appends while the test thread iterates in count.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                if (request.getPath().endsWith("phrase/getQuickPhrase")) {
                    // Two phrases: contentId 1 with type 0 and contentId 2 with type 1; the test
                    // uses the second.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":["
                            + "{\"contentId\":1,\"content\":\"您好，在的\",\"type\":0},"
                            + "{\"contentId\":2,\"content\":\"明天发货\",\"type\":1}]}}");
                }
                // Every other path, the delete call included, gets errCode 0 with empty data.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        ImUserCache.getInstances().setUserId("42");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static int countRows(ListView list) {
        // Drops the header and footer views that ListView counts with the adapter's rows: with one
        // header and two phrases the adapter reports 3 and this returns 2.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Counts recorded paths that end with the given suffix.
     */
    private static int count(List<String> paths, String end) {
        int n = 0;
        for (String path : paths) {
            if (path.endsWith(end)) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void confirmingADeleteOnTheAppScreenLoadsTheListAgain() throws Exception {
        QuickReplyActivity activity = Robolectric.buildActivity(QuickReplyActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.reply_content_lv);
        // Up to 250 rounds of 20 ms, idling the main looper each time so posted list updates run.
        for (int i = 0; i < 250 && countRows(list) < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, countRows(list));

        // Position header count + 1 skips the headers and picks the second phrase; getView with a
        // throwaway FrameLayout parent builds that row outside the list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, new FrameLayout(activity));
        row.findViewById(R.id.quick_reply_layout).performLongClick();
        // The latest dialog is the one the long press just opened.
        Dialog box = ShadowDialog.getLatestDialog();
        // Clicks the middle button of the platform message box, the one that confirms the delete.
        box.findViewById(com.telnoren.platform.R.id.message_box_middle).performClick();
        // Waits until the list has been requested a second time, after the delete.
        for (int i = 0; i < 250 && count(paths, "phrase/getQuickPhrase") < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, count(paths, "phrase/deleteQuickPhrase"));
        assertEquals(2, count(paths, "phrase/getQuickPhrase"));
        // The screen stays open after the delete.
        assertTrue(!activity.isFinishing());
    }
}
