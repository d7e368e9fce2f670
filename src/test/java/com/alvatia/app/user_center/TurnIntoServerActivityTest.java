/*
 * Opens the become-a-provider screen with a null data extra, as the web bridge does. The screen
 * must fetch the user's mall status from a mock server. The test checks the request path and its
 * specialType, waits for the reply, and then reads the title and two condition texts that the
 * reply's fields should produce.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Becoming a provider (opened by the bridge web page without data): the screen asks the user's
 * conditions and counts the unmet ones (here membership offered, category in, real name done:
 * 5 - 2 = 3 left).
 */
@RunWith(RobolectricTestRunner.class)
public class TurnIntoServerActivityTest {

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
    public void countsUnmetConditions() throws Exception {
        // isIn 1 and authStats 2 are the met conditions behind the two "already done" texts
        // checked at the end, and isMembers 0 leaves membership open.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"isMembers\":0,\"isIn\":1,"
                + "\"authStats\":2,\"fastAuth\":false,\"isUserProtected\":0,\"isPhone\":0}}"));
        // The cast selects the Serializable overload of putExtra, so the data key is present but
        // holds null.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TurnIntoServerActivity.class)
                .putExtra("data", (java.io.Serializable) null).putExtra("blnShowTopImageView", true);
        TurnIntoServerActivity activity = Robolectric.buildActivity(TurnIntoServerActivity.class, open).setup().get();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // Leading slashes are collapsed so the check holds with or without a trailing slash on the
        // base URL.
        assertEquals("/category/getUserMallStatus", request.getPath().replaceFirst("^/+", "/"));
        // specialType must be sent as the string "3", quoted in the JSON, not as a number.
        assertTrue(request.getBody().readUtf8().contains("\"specialType\":\"3\""));
        // Gives the reply about half a second (25 × 20 ms) to be applied on the main looper.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("再满足3个条件，就能投标赚钱",
                ((TextView) activity.findViewById(R.id.fragment_three_conditions_join_title_txt)).getText().toString());
        assertEquals("您已入驻类目",
                ((TextView) activity.findViewById(R.id.fragment_three_conditions_join_one_content_two_txt)).getText().toString());
        assertEquals("您已通过实名认证",
                ((TextView) activity.findViewById(R.id.fragment_three_conditions_join_two_content_two_txt)).getText().toString());
    }
}
