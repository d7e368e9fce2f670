/*
 * Starts the sign-up page the way its action does and records what the page sends.
 * SignUpDetailAction.invoke gets a map of campaign values; the started intent is taken from the
 * application's shadow and built into the activity. The test then reads back two request bodies.
 * The one sent to activity/refund/service/isSignCommitment must carry activityId 42. The other
 * must hold campaign_url with activityId=42 and signupType=2 appended, taken from campaign_id and
 * campaign_jointype.
 */
package com.alvatia.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.af.action.SignUpDetailAction;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The campaign sign-up page, opened by its macore action (SignUpDetailAction) with the campaign's
 * id, type and page: it signs the campaign page in and asks whether the shop has signed up.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpDetailActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps each path to its request body. It is a concurrent map because the dispatcher writes it
     * on server threads while the test thread reads it.
     */
    private final Map<String, String> asked = new ConcurrentHashMap<String, String>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The dispatcher is set before start. It records every request and answers each with an
        // empty data object, so nothing needs enqueuing and the order of requests does not matter.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // readUtf8 consumes the body, so it is read once here and kept as a string.
                asked.put(request.getPath(), request.getBody().readUtf8());
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void opensTheCampaignPageSignedInAndAsksTheSignUpState() throws Exception {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("campaign_id", "42");
        data.put("campaign_type", "1");
        data.put("campaign_name", "双十一大促");
        data.put("campaign_jointype", "2");
        data.put("campaign_url", "active-service.html");
        new SignUpDetailAction().invoke(app, data);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SignUpDetailActivity.class.getName(), opened.getComponent().getClassName());
        Robolectric.buildActivity(SignUpDetailActivity.class, opened).setup();

        // Waits up to 500 rounds of 10 ms for two distinct paths. The looper is not idled here, so
        // the test relies on both requests being sent during setup().
        for (int i = 0; i < 500 && asked.size() < 2; i++) {
            Thread.sleep(10);
        }
        String state = null;
        String login = null;
        for (Map.Entry<String, String> entry : asked.entrySet()) {
            // Any path other than the sign-up state is taken as the sign-in request; with two
            // paths recorded there is only one such path.
            if (entry.getKey().endsWith("activity/refund/service/isSignCommitment")) {
                state = entry.getValue();
            } else {
                login = entry.getValue();
            }
        }
        assertEquals(42, JSON.parseObject(state).getIntValue("activityId"));
        JSONObject loginBody = JSON.parseObject(login);
        assertTrue(loginBody.toJSONString(), loginBody.toJSONString()
                .contains("active-service.html?activityId=42&signupType=2"));
    }
}
