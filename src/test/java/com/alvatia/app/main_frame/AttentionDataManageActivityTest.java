/*
 * Puts a user with id 1001 in UserCache, points requests at the mock server, and opens
 * AttentionDataManageActivity with one served group holding one figure. The test waits for the
 * recycler to hold a group row and a figure row, then checks their text. It taps 添加 and checks
 * that the field name is saved in the WitkeySettings selection and that the last broadcast is the
 * refresh action. tearDown clears the user and sets Config.type back to TYPE_PUB.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The data settings screen as the home page's "数据设置" opens it: lists the served data groups and
 * adds a figure to the user's selection, telling the home page to refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionDataManageActivityTest {

    private final MockWebServer server = new MockWebServer();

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
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTheGroupsAndAddsAFigure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"items\":[{\"groupName\":\"实时数据\","
                + "\"showData\":[{\"fieldName\":\"todayVisitor\",\"showName\":\"今日访客数\",\"vaule\":\"12\"}]}]}}"));
        android.app.Application app = RuntimeEnvironment.getApplication();
        AttentionDataManageActivity activity = Robolectric.buildActivity(AttentionDataManageActivity.class,
                new Intent(app, AttentionDataManageActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.custom_module_recyclerView);
        // The test waits up to 500 × 10 ms for at least 2 items: the group title row and the
        // figure row.
        for (int i = 0; i < 500 && list.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // takeRequest without a timeout blocks until a request has been recorded.
        assertEquals("/bench/superworkAttentionData", server.takeRequest().getPath());
        // RecyclerView creates child views only during layout, so the test measures and lays it
        // out by hand. A 480 by 1600 area is enough for both rows to appear as children 0 and 1.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        assertEquals("实时数据", ((TextView) list.getChildAt(0).findViewById(R.id.item_channel_title)).getText().toString());
        TextView operation = (TextView) list.getChildAt(1).findViewById(R.id.item_channel_module_operation);
        assertEquals("今日访客数", ((TextView) list.getChildAt(1).findViewById(R.id.item_channel_module_title)).getText().toString());
        assertEquals("添加", operation.getText().toString());

        operation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The selection stores the fieldName "todayVisitor", not the showName that is displayed.
        assertTrue(WitkeySettings.getAttentionDataSelected().contains("todayVisitor"));
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The shadow records every broadcast sent, so the last entry is the one the tap just sent.
        assertEquals("com.alvatia.app.main_frame.shop.data.refresh.action", broadcasts.get(broadcasts.size() - 1).getAction());
    }
}
