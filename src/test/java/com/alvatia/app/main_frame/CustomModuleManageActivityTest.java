/*
 * Along with each test's own server, a class-wide server from Loopback.serve() runs for the whole
 * class, and after every test Config.LOCAL_PORT is pointed back at its port. The test serves one
 * group with one unselected tool, waits for the group row and the tool row, and checks their text.
 * It then taps 添加, checks that the upload request goes to superworkEditUserChannel with channel id
 * 7, and waits for the bench broadcast. Finally it lays the list out again to see the row switch
 * to 移除.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import com.alvatia.af.Loopback;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The tool list as the bench's "编辑我的模块" opens it: shows the served tool groups and adds a tool to
 * the user's bench on the server, then tells the bench to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomModuleManageActivityTest {

    private static MockWebServer startServer;
    private final MockWebServer server = new MockWebServer();

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        // The per-test server is gone after shutdown, so LOCAL_PORT is pointed back at the
        // class-wide server's port.
        Config.LOCAL_PORT = startServer.getPort();
    }

    @Test
    public void listsTheToolsAndAddsOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"homepage\":[{\"groupName\":\"交易\","
                + "\"channelModule\":[{\"channelId\":7,\"groupId\":2,\"title\":\"订单管理\",\"remark\":\"查看订单\",\"selected\":false}]}]}}"));
        // This is the response for the upload request that the tap sends.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        CustomModuleManageActivity activity = Robolectric.buildActivity(CustomModuleManageActivity.class,
                new Intent(app, CustomModuleManageActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.custom_module_recyclerView);
        // The test waits up to 500 × 10 ms for the group row and the tool row.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first recorded request is the list load; takeRequest without a timeout blocks until
        // it has been recorded.
        assertEquals("/bench/queryBenchHomePages", server.takeRequest().getPath());
        // RecyclerView creates children only during layout, so the test lays it out by hand before
        // reading rows 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("交易", ((TextView) list.getChildAt(0).findViewById(R.id.item_channel_title)).getText().toString());
        assertEquals("订单管理", ((TextView) list.getChildAt(1).findViewById(R.id.item_channel_module_title)).getText().toString());
        TextView operation = (TextView) list.getChildAt(1).findViewById(R.id.item_channel_module_operation);
        assertEquals("添加", operation.getText().toString());

        operation.performClick();
        RecordedRequest upload = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/bench/superworkEditUserChannel", upload.getPath());
        // The body is only checked to contain "7", the channelId of the served tool.
        assertTrue(upload.getBody().readUtf8().contains("7"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The broadcast comes after the upload response is handled, so the test polls for up to
        // about 5 seconds and re-reads the recorded broadcasts every round.
        for (int i = 0; i < 500 && broadcasts.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            broadcasts = shadowOf(app).getBroadcastIntents();
        }
        assertEquals("com.alvatia.app.main_frame$WorkStatusBroadcastReceiver", broadcasts.get(0).getAction());
        // A fresh layout pass rebinds the changed row, which now reads 移除 because the tool is
        // selected.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("移除", ((TextView) list.getChildAt(1).findViewById(R.id.item_channel_module_operation)).getText().toString());
    }
}
