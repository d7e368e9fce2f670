/*
 * Opens the feedback detail with the id, status, type and title extras a list row would hand over.
 * It checks the header fields filled directly from those extras, then the request for follow-up
 * steps. Finally it checks the step list and phone label built from the reply, and that tapping
 * the phone opens the dialler. The reply is enqueued before the activity is built because the
 * detail sends its request during setup.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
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
 * A feedback's detail shows what the list handed over, asks the server for its follow-up steps and
 * the service phone, and dials that phone on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackDetailActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        server.start();
        // The static Config is re-pointed at this test's server, and encryption is switched off so
        // the request body can be parsed as JSON.
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsStepsAndDialsService() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"customPhone\":\"4001234567\","
                + "\"stepList\":[{\"content\":\"已受理\",\"followDate\":\"2026-12-01\"},{\"content\":\"已修复\",\"followDate\":\"2026-12-03\"}]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFeedbackDetailActivity.class);
        // Id 318 appears both in the serial label "意见反馈编号318" and as fid in the request body.
        intent.putExtra("feedback_item_id", 318);
        // Status 1 is shown as "已完成", asserted below.
        intent.putExtra("feedback_item_status", 1);
        intent.putExtra("feedback_item_type", 2);
        intent.putExtra("feedback_item_title", "支付失败");
        MyFeedbackDetailActivity activity = Robolectric.buildActivity(MyFeedbackDetailActivity.class, intent).setup().get();
        assertEquals("意见反馈编号318", ((TextView) activity.findViewById(R.id.feedback_detail_serial_number)).getText().toString());
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.feedback_detail_status)).getText().toString());

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The path is matched with endsWith so the base prefix from the configured API URL does
        // not matter.
        assertTrue(request.getPath(), request.getPath().endsWith("wxdingpa/sys/getFeedbackDesc"));
        assertEquals(318, JSON.parseObject(request.getBody().readUtf8()).getIntValue("fid"));
        ListView steps = activity.findViewById(R.id.feedback_detail_list_view);
        // Polls until the reply has given the list an adapter; the two stepList entries then give
        // a count of 2.
        for (int i = 0; i < 300 && steps.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, steps.getAdapter().getCount());
        TextView phone = activity.findViewById(R.id.feedback_detail_telephone_number);
        // The reply's customPhone is shown after the service-centre prefix.
        assertEquals("客服中心：4001234567", phone.getText().toString());

        phone.performClick();
        // ACTION_DIAL with a tel: URI only opens the dialler with the number filled in.
        // Robolectric records the intent without launching it.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getData().toString());
    }
}
