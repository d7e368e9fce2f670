/*
 * Drives the buyer-info screen against a local mock server that stands in for the CRM and group
 * services, then checks the fields it shows and what its remark row does when clicked. setUp
 * points the app's request configuration at that server and starts the IM and customer-service
 * kits before each test builds the activity, so every request the screen makes reaches the
 * dispatcher. The first test waits for the CRM answer before asserting anything. The second clicks
 * before any buyer can be known and expects no screen to start.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.im.activities.EditContactRemarkActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Buyer info (route /bundle_im/buyer_info, from the conversation's buyer button): shows the buyer the
 * CRM service describes; the remark row opens the remark editor.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerInfoActivityTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only a crmInfo request whose JSON body carries employer_id "7" gets a buyer. The
                // body is read only when the path matches, because readUtf8 drains it. Any other
                // id, such as the "8" of the second test, falls through to the bare success
                // answer, which has no data.
                if (request.getPath().endsWith("wxdingpa/im/crmInfo") && request.getBody().readUtf8().contains("\"employer_id\":\"7\"")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"employer_id\":7,"
                            + "\"brandName\":\"Seven Shop\",\"active_level\":2,\"personAddr\":\"重庆\",\"remark\":\"老客户\"}}");
                }
                if (request.getPath().endsWith("wxdingpa/im/getSingleGroupInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"groupName\":\"VIP\"}}");
                }
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Config.JAVA_API_URL = Config.LOCAL_HOST;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
        // Encryption is turned off so request bodies travel as plain JSON that the dispatcher's
        // contains checks can match.
        Config.ENCRYPT = false;
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheBuyerAndOpensTheRemarkEditor() throws Exception {
        Intent intent = new Intent(app, BuyerInfoActivity.class)
                .putExtra(BuyerInfoActivity.TO_USER_ID, "0000000000000000" + "7");
        BuyerInfoActivity activity = Robolectric.buildActivity(BuyerInfoActivity.class, intent).setup().get();
        TextView nickname = (TextView) activity.findViewById(R.id.buyer_nickname_tv);
        // Polls up to 250 times at 20 ms each, about 5 s, idling the main looper so the posted
        // network callback can run. The loop stops as soon as the nickname has text.
        for (int i = 0; i < 250 && nickname.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Seven Shop", nickname.getText().toString());
        // The intent carried a 17-character id, sixteen zeros followed by 7, yet the screen must
        // show just 7, the same value the dispatcher matched in employer_id.
        assertEquals("7", ((TextView) activity.findViewById(R.id.buyer_id_tv)).getText().toString());
        // This is the label expected for active_level 2 in the mocked answer.
        assertEquals("非常活跃", ((TextView) activity.findViewById(R.id.buyer_status_tv)).getText().toString());
        assertEquals("老客户", ((TextView) activity.findViewById(R.id.buyer_remark_tv)).getText().toString());

        activity.findViewById(R.id.buyer_remark_layout).performClick();
        // The started intent is only recorded, so the editor itself never runs here.
        assertEquals(EditContactRemarkActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remarkRowWaitsForTheBuyer() {
        Intent intent = new Intent(app, BuyerInfoActivity.class)
                .putExtra(BuyerInfoActivity.TO_USER_ID, "0000000000000000" + "8");
        BuyerInfoActivity activity = Robolectric.buildActivity(BuyerInfoActivity.class, intent).setup().get();
        // The click comes right after setup with no looper idling, so no CRM answer can have been
        // handled yet. For id 8 the answer would carry no buyer anyway.
        activity.findViewById(R.id.buyer_remark_layout).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
