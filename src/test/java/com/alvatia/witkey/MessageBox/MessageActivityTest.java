/*
 * Checks that MessageActivity's first fragment lists every notice type the server returns. setUp
 * points the request manager at a MockWebServer. Its dispatcher answers the letter-types call with
 * two types and any other call with an empty success. The test builds the activity and polls until
 * the list fills.
 */
package com.alvatia.witkey.MessageBox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.telnoren.platform.config.Config;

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

/**
 * The message box (route /bundle_im/message_box) lists the notice types the server gives, with their
 * unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("letter/queryLetterTypesNew")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"letterTypes\":["
                            + "{\"typeId\":1,\"typeTitle\":\"交易\",\"unreadNum\":2,\"oneNewLetter\":\"订单已付款\"},"
                            + "{\"typeId\":2,\"typeTitle\":\"系统\",\"unreadNum\":0,\"oneNewLetter\":\"欢迎\"}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        // Config.JAVA_API_URL is static, so each test sets it to its own server before the request
        // manager is initialised.
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts a new server, so this one is stopped after the test.
        server.shutdown();
    }

    @Test
    public void listsNoticeTypesFromTheServer() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The first fragment's root view is the ListView itself.
        Fragment notices = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) notices.getView();
        // Responses arrive on another thread; this waits up to about 5 s, idling the main looper
        // so the response is delivered.
        for (int i = 0; i < 250 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both types are listed, including the one with no unread letters.
        assertEquals(2, list.getAdapter().getCount());
    }
}
