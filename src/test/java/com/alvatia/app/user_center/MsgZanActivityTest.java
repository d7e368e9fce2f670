/*
 * Drives the likes-received screen against a local mock HTTP server. Setup starts the server and
 * routes the app's requests to it. The test queues one reply holding an empty praise list, builds
 * the activity and checks the path of the load request. It then pumps the main looper until the
 * reply has been applied, and checks the empty view and the screen its button opens.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alvatia.af.Loopback;
import com.alvatia.app.shop_dynamic.ShopDynamicChoiceActivity;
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
 * Likes received (from the dynamic news screen): with no likes yet the empty view shows, and its
 * button leads to the selected dynamics.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgZanActivityTest {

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
        // Puts the global config type back to TYPE_PUB after each test, so a later test does not
        // start with whatever type the setup left behind.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void noLikesShowsEmptyViewLeadingToDynamics() throws Exception {
        // This is queued before the activity is built, because the load request goes out during
        // setup() and the server answers in queue order.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"praiseVo\":[]}}"));
        MsgZanActivity activity = Robolectric.buildActivity(MsgZanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgZanActivity.class)).setup().get();
        // Repeated leading slashes are collapsed so the path compares equal whether or not the
        // base URL ends in a slash: //advice/getDynamicPraiseList becomes
        // /advice/getDynamicPraiseList.
        assertEquals("/advice/getDynamicPraiseList",
                server.takeRequest(5, TimeUnit.SECONDS).getPath().replaceFirst("^/+", "/"));
        // The reply is handled off the main thread. Twenty-five rounds of a 20 ms sleep plus a
        // main-looper idle give it about half a second to post its result to the UI.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.msg_notice_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.msg_content_layout).getVisibility());
        activity.findViewById(R.id.common_btn_view).performClick();
        assertEquals(ShopDynamicChoiceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
