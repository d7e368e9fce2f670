/*
 * Checks adding a calling number across two screens. The communication details screen loads the
 * binding and shows the customer. Its last list row starts the add screen, whose confirm posts the
 * number with the binding id. A broadcast carrying that id is then sent, and the screen finishes.
 * Every request body is stored by its last path segment, so waitFor can block until a given
 * endpoint has been called.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Adding a calling number: a customer's communication details (as communication management opens
 * them) show the customer, their "添加主叫号码" row opens the add screen, whose confirm sends the
 * number for the binding and tells the details to reload.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPhoneActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by endpoint name; a later request to the same endpoint replaces the earlier body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // For example, a path ending "/privacynumber/addCallingNumber" is stored under
                // "addCallingNumber".
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("privacynumber/findDetailBind")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"nickname\":\"张三\","
                            + "\"midNum\":\"17000000001\",\"expireState\":\"1\",\"callingNumberUrl\":\"\"}}");
                }
                if (path.endsWith("privacynumber/addCallingNumber")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"modifyResult\":true,\"bindId\":11}}");
                }
                // Any other endpoint gets a single page of empty data.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"pages\":1}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // An empty user is cached so the screens find a signed-in user.
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    /**
     * The body is recorded when the request arrives, before the app has handled the reply. So
     * after up to 300 rounds of 10 ms waiting for the endpoint, ten more rounds, about 100 ms, let
     * the reply's main-thread work run.
     */
    private void waitFor(String endpoint) throws Exception {
        for (int i = 0; i < 300 && !bodies.containsKey(endpoint); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void addsTheNumberAndReloadsTheDetails() throws Exception {
        // The ids are passed as strings; the add request later carries bindId as "11".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommInfoActivity.class)
                .putExtra("bindId", "11").putExtra("customerId", "21").putExtra("expireState", "1");
        CommInfoActivity details = Robolectric.buildActivity(CommInfoActivity.class, open).setup().get();
        waitFor("findDetailBind");
        assertEquals("张三", ((TextView) details.findViewById(R.id.mShopNickName)).getText().toString());

        ListView phones = details.findViewById(R.id.mHeaderListView);
        // The last adapter row is the add row; its first child holds the label.
        TextView addRow = (TextView) ((android.view.ViewGroup) phones.getAdapter().getView(phones.getAdapter().getCount() - 1, null, phones)).getChildAt(0);
        assertEquals("添加主叫号码", addRow.getText().toString());
        ((android.view.View) addRow.getParent()).performClick();
        Intent add = shadowOf(details).getNextStartedActivity();
        assertEquals(MainPhoneActivity.class.getName(), add.getComponent().getClassName());

        // Built from the intent the details screen started, so the add screen gets the same
        // extras.
        MainPhoneActivity activity = Robolectric.buildActivity(MainPhoneActivity.class, add).setup().get();
        // The checkbox must have a label; its state decides defaultAnswer.
        assertTrue(((CheckBox) activity.findViewById(R.id.mAddPhoneCheckBox)).getText().length() > 0);
        ((EditText) activity.findViewById(R.id.mPhoneEditText)).setText("13800001111");
        activity.findViewById(R.id.mConfirmAddPhoneBtn).performClick();
        waitFor("addCallingNumber");

        JSONObject body = JSON.parseObject(bodies.get("addCallingNumber"));
        assertEquals("11", body.getString("bindId"));
        assertEquals("13800001111", body.getString("phone"));
        // the first number of a binding is shown checked as the default answer, and sent so
        assertEquals("1", body.getString("defaultAnswer"));
        assertTrue(activity.isFinishing());
        // The last broadcast sent is the reload signal for binding 11.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("11", sent.get(sent.size() - 1).getStringExtra("bindId"));
    }
}
