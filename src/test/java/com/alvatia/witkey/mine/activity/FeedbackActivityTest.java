/*
 * Tests FeedbackActivity's entry list against a MockWebServer. A single enqueued response with two
 * entries, toolId 3 and 6, answers the getAdviceBackList request made on start. Once the adapter
 * is set, the test renders the second entry's row straight from the adapter and clicks its layout.
 * MyFeedbackListActivity must then start.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The help-and-feedback centre lists the entries the server gives; the "my feedback" entry (tool 6)
 * opens my feedback list.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsEntriesAndOpensMyFeedback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":["
                + "{\"toolId\":3,\"name\":\"提交意见\",\"describe\":\"告诉我们\"},"
                + "{\"toolId\":6,\"name\":\"我的反馈\",\"describe\":\"查看回复\"}]}}"));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        // Checked by path suffix; the message shows the actual path on failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath(), request.getPath().endsWith("wxdingpa/sys/getAdviceBackList"));

        ListView list = activity.findViewById(R.id.feedback_lv);
        // The adapter is set only when the answer is applied, so polling stops as soon as it is
        // non-null, or after about 3 seconds.
        for (int i = 0; i < 300 && list.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter adapter = list.getAdapter();
        // The adapter count includes header and footer views, so it must equal the two entries
        // plus those.
        assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), adapter.getCount());

        // Skipping the headers, index headers + 1 is the second entry, toolId 6, named 我的反馈.
        int row = list.getHeaderViewsCount() + 1;
        // A fresh FrameLayout is the parent, so the row is built outside the list and its click is
        // triggered directly.
        View view = adapter.getView(row, null, new FrameLayout(activity));
        assertEquals("我的反馈", ((TextView) view.findViewById(R.id.feedback_name_tv)).getText().toString());
        view.findViewById(R.id.feedback_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyFeedbackListActivity.class.getName(), next.getComponent().getClassName());
    }
}
