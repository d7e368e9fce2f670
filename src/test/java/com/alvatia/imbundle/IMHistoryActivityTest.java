/*
 * Opens IMHistoryActivity on a rong id, answers its record request from a MockWebServer, and
 * checks both the request and the listed row. setUp points the Java API root at the server with
 * encryption off and sets the signed-in user to 42. It also caches an IMUser for the other side,
 * because the intent carries only that side's rong id. The test then pumps the main looper until
 * the list holds a data row, reads back the recorded request and renders that row.
 */
package com.alvatia.imbundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.cache.ZbjDataCacheManager;
import com.alvatia.config.DataCacheConfig;
import com.alvatia.imbundle.data.IMUser;
import com.alvatia.net.Mgr.ZBJRequestMgr;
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

/**
 * Chat history of the app.im conversation (its history button opens it with the other side's rong id):
 * asks for the first page of the record with that user and lists it under the sender's name.
 */
@RunWith(RobolectricTestRunner.class)
public class IMHistoryActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // url("/") gives the server root, so the recorded path starts directly with the im
        // segment.
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        com.telnoren.platform.widget.cache.UserCache.getInstance().setUserId("42");
        ZBJImEvent.init(RuntimeEnvironment.getApplication());
        ZbjDataCacheManager.getInstance().init(RuntimeEnvironment.getApplication(), "dataCache");
        // The cache key is IM_USER_KEY followed by the rong id; the activity is expected to find
        // the numeric id 7 through this entry.
        ZbjDataCacheManager.getInstance().saveModelData(DataCacheConfig.IM_USER_KEY + "rong-7",
                new IMUser("rong-7", 7, "Seven Shop", "", 1), -1);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsTheFirstPageOfTheRecord() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"cloudList\":["
                + "{\"fromUserId\":7,\"toUserId\":42,\"contactRongCloudId\":\"rong-7\",\"brandName\":\"Seven Shop\","
                + "\"timestamp\":1700000000000,\"objectName\":\"RC:TxtMsg\",\"content\":\"你好\"}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMHistoryActivity.class).putExtra("toUserId", "rong-7");
        IMHistoryActivity activity = Robolectric.buildActivity(IMHistoryActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Headers and footers are subtracted so that only record rows count; the loop runs up to
        // 250 times 20 ms until at least one row appears.
        int first = list.getHeaderViewsCount();
        for (int i = 0; i < 250 && list.getAdapter().getCount() - first - list.getFooterViewsCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The request had to be sent before any answer could be listed, so it is already recorded;
        // the timeout only matters if no request was sent.
        RecordedRequest asked = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/im/searchMutualChatRecord", asked.getPath());
        String body = asked.getBody().readUtf8();
        // contactUserId 7 comes from the cached IMUser rather than the rong id in the intent, and
        // page 1 marks the first page of the record.
        assertTrue(body, body.contains("\"contactUserId\":7") && body.contains("\"page\":1"));
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        // Position first is the first row after any header views.
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("Seven Shop", ((TextView) row.findViewById(com.telnoren.school.R.id.name)).getText().toString());
    }
}
