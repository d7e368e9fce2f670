/*
 * Checks that ContactTransferActivity asks imgroup/getSubUserList for seats using the current seat
 * id from ImUserCache and shows each returned seat as a row. A tap on a row must set RESULT_OK
 * with that seat's customerId and finish the screen. The server uses a plain queue rather than a
 * dispatcher, so the one enqueued response answers whichever request comes first.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Transfer (the conversation's transfer plugin opens it): lists the seats the chat can go to, asked for
 * with the current seat id; picking one returns its id and name to the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTransferActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // The list request's body must carry this id; the assert after takeRequest checks for it.
        ImUserCache.getInstances().setRongCloudId("seat-1");
        // Static flag, set false here so every test starts from the same state.
        ContactTransferActivity.needRefreshBln = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsSeatsAndReturnsThePickedOne() throws Exception {
        // Enqueued before the activity is built because the list request goes out during setup.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"customerId\":\"c1\",\"nickName\":\"小王\"},{\"customerId\":\"c2\",\"nickName\":\"小李\"}]}}"));
        ContactTransferActivity activity = Robolectric.buildActivity(ContactTransferActivity.class).setup().get();
        // Waits up to 5 s for the list request; null would mean it was never sent.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/imgroup/getSubUserList", sent.getPath());
        assertTrue(sent.getBody().readUtf8().contains("seat-1"));
        ListView list = (ListView) activity.findViewById(R.id.contact_transfer_lv);
        // Bounded wait of 250 tries at 20 ms until both seats show.
        for (int i = 0; i < 250 && rows(list) < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));

        ListAdapter adapter = list.getAdapter();
        // Position header count + 1 is the second seat, c2. Clicking the view from getView works
        // only if the adapter sets the click listener on that row view itself.
        adapter.getView(list.getHeaderViewsCount() + 1, null, list).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Expects the second seat's id, not the first, so the tapped row's own data is what
        // returns.
        assertEquals("c2", shadow.getResultIntent().getStringExtra("customerId"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts only data rows by subtracting header and footer views from the adapter count; for
     * example, 2 seats and one header give 3 - 1 - 0 = 2.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
