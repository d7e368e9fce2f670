/*
 * Builds the market classify screen with the extras the campaign form passes. Its request is
 * answered with empty navVO and refundNavRoomVOs lists, and the test checks that the empty state
 * takes the list's place. setUp and tearDown follow the other campaign tests: server started,
 * WitkeySettings inited, Loopback.use(server) before the activity is built, Config.type reset
 * afterwards.
 */
package com.alvatia.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The campaign's market classify, opened as the campaign form opens it (activity_id, qq, phone):
 * a campaign with no rooms shows the empty view in place of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignSignUpMarketClassifyActivityTest {

    private final MockWebServer server = new MockWebServer();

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

    @Test
    public void anEmptyCampaignShowsTheEmptyView() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"navVO\":[],\"refundNavRoomVOs\":[]}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignSignUpMarketClassifyActivity.class);
        intent.putExtra("qq", "10001");
        intent.putExtra("phone", "13800001111");
        // activity_id is a string extra here, matching what the form puts in.
        intent.putExtra("activity_id", "77");
        CampaignSignUpMarketClassifyActivity activity = Robolectric.buildActivity(CampaignSignUpMarketClassifyActivity.class, intent).setup().get();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        // Waits until no view carries R.id.vs_empty, at most 300 rounds of 10 ms; the assertion
        // below takes that as the empty view having been shown.
        for (int i = 0; i < 300 && activity.findViewById(R.id.vs_empty) != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(activity.findViewById(R.id.vs_empty));
        // The refresh layout that holds the list is hidden, not just left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.lv_list_refresh_layout).getVisibility());
    }
}
