/*
 * Tests the position picker for sub account 501. The first queued reply lists positions 1
 * (assigned) and 2 (free), and the list's rows are built through its adapter. Clicking the free
 * row's button must post assignPosition with the sub user and position id. The screen then sends a
 * local UPDATE_POSITION broadcast carrying the position's name, which the receiver collects into
 * positionNames.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Choosing a sub-account's position (from its privileges page): the positions are listed, tapping
 * another one assigns it on the server and tells the privileges page its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseJobActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the receiver on the main thread, when idle() drains the looper.
     */
    private final List<String> positionNames = new ArrayList<>();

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

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void assignsTappedPosition() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"positionList\":["
                + "{\"positionId\":1,\"positionName\":\"客服\",\"hasAsigned\":true},"
                + "{\"positionId\":2,\"positionName\":\"设计师\",\"hasAsigned\":false}]}}"));
        ChooseJobActivity activity = Robolectric.buildActivity(ChooseJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseJobActivity.class).putExtra("subUserId", 501L)).setup().get();
        // Collapses leading slashes to one, so "//account/..." compares equal.
        assertEquals("/account/getPositionList", server.takeRequest(5, TimeUnit.SECONDS).getPath().replaceFirst("^/+", "/"));
        idle();
        ListView list = (ListView) activity.findViewById(R.id.choose_job_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // drawing the rows marks the assigned one
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // getView with a null convertView builds a fresh row. The second row is kept so that its
        // button can be clicked.
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);

        // Registered before the click, so the broadcast sent after the reply is not missed.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                positionNames.add(intent.getStringExtra(SubAccountPrivilegeActivity.POSITION_NAME));
            }
        }, new IntentFilter(SubAccountActivity.UPDATE_POSITION));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        second.findViewById(R.id.item_choose_job_btn).performClick();
        RecordedRequest assign = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/account/assignPosition", assign.getPath().replaceFirst("^/+", "/"));
        String body = assign.getBody().readUtf8();
        // The body must name sub user 501 and the tapped position 2.
        assertTrue(body, body.contains("501") && body.contains("\"positionId\":2"));
        idle();
        // Exactly one broadcast, carrying the tapped position's name.
        assertEquals(1, positionNames.size());
        assertEquals("设计师", positionNames.get(0));
    }
}
