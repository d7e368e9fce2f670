/*
 * Drives the sign-up form through Robolectric against a local MockWebServer. The server answers
 * the form's first request with a phone number and a shop name. The test waits for the shop name
 * to show, types a QQ number and presses next. setUp starts the server and inits WitkeySettings
 * before calling Loopback.use(server). The response is enqueued before the activity is built,
 * because building it sends the request.
 */
package com.alvatia.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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

/**
 * The sign-up form, opened as the campaign detail opens it once signed up: the shop and phone come
 * from the server; with no QQ served, the QQ typed in goes on with the phone to the market classify.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignFormActivityTest {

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
        // Config.type is static, so it is put back to TYPE_PUB after every test to keep one test's
        // value out of the next.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void aTypedQqGoesOnWithTheServedPhone() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"telephone\":\"13800001111\",\"shopName\":\"甲店\"}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CampaignFormActivity.class);
        intent.putExtra(CampaignDetailActivity.CAMPAIGN_ID, 77L);
        intent.putExtra(CampaignDetailActivity.CAMPAIGN_NAME, "双十一");
        intent.putExtra(CampaignDetailActivity.CAMPAIGN_JOINTYPE, 2);
        CampaignFormActivity activity = Robolectric.buildActivity(CampaignFormActivity.class, intent).setup().get();
        // Waits up to 5 seconds for the form's request; a null here means the form never called
        // the server.
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        TextView shop = activity.findViewById(R.id.campaign_form_sname_val);
        // Polls up to 300 times at 10 ms, about 3 seconds. The sleep gives the response time to
        // come back, and idle runs what it posted to the main looper. The loop ends as soon as the
        // shop name is shown.
        for (int i = 0; i < 300 && shop.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("甲店", shop.getText().toString());

        ((EditText) activity.findViewById(R.id.campaign_form_qq_val)).setText("10001");
        activity.findViewById(R.id.campaign_form_next).performClick();
        // The phone is never typed: it is the served 13800001111. The long id 77 goes on as the
        // string "77".
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CampaignSignUpMarketClassifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10001", next.getStringExtra("qq"));
        assertEquals("13800001111", next.getStringExtra("phone"));
        assertEquals("77", next.getStringExtra("activity_id"));
    }
}
