/*
 * Covers two settings flows against a mock server that records the last request body for each
 * endpoint, keyed by the path's final segment. The change-password flow goes from the settings row
 * into ChangePwdActivity, which must send a code request carrying the cached phone number on
 * opening and a find-back request with the code and new password on submit, then finish. The
 * organization test swaps the organization payload before the settings screen loads and checks
 * that the org row is hidden. The waitFor helper lets each step wait for its endpoint before
 * asserting.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.mine.R;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Changing the password from the mine settings: the "修改密码" row opens the change screen, which
 * sends a code to the bound phone on opening; its button sends the code with the new password and
 * closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingChangePwdTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by the last path segment; a repeated call to the same endpoint replaces the earlier
     * body.
     */
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    /**
     * Volatile so a payload set on the test thread is seen by the dispatcher thread; the default
     * empty object is served unless a test swaps it.
     */
    private volatile String organization = "{}";

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is registered under this authority before any screen opens.
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.alvatia.witkey.chuck.provider");
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is stored as soon as the request arrives, before the app has handled
                // the response.
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("organization/queryOrganization")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + organization + "}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        // Loopback.use is given this server before the login SDK host is set up.
        Loopback.use(server);
        LoginSDKCore.getInstance().initHost(app, HostType.Test);
        UserInfo user = new UserInfo();
        user.setUsermobile("13800001111");
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is set back to TYPE_PUB, so the next test starts from that value.
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    private void waitFor(String endpoint) throws Exception {
        // Waits up to about 3 s for the endpoint's request to be recorded.
        for (int i = 0; i < 300 && !bodies.containsKey(endpoint); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The key appears when the request arrives, so ten more 10 ms idles give the response
        // callback time to run on the main looper before the caller asserts.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void changesThePasswordWithTheSmsCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // The phone row shows the cached mobile number set in setUp.
        assertEquals("13800001111", ((TextView) settings.findViewById(R.id.mine_person_item_phone_number)).getText().toString());
        settings.findViewById(R.id.pwdLayout).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePwdActivity.class.getName(), open.getComponent().getClassName());

        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class, open).setup().get();
        // The code request is sent when the change screen is created, with no click.
        waitFor("sendfindbackcode");
        assertTrue(bodies.get("sendfindbackcode").contains("13800001111"));
        TextView button = activity.findViewById(R.id.login_bt);
        assertEquals("修改密码", button.getText().toString());

        ((EditText) activity.findViewById(R.id.msgIdentify)).setText("123456");
        ((EditText) activity.findViewById(R.id.etPwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.etAgainPwd)).setText("abc123");
        button.performClick();
        waitFor("findbackpassword");
        String body = bodies.get("findbackpassword");
        // The body is checked as form fields, so the code and password must appear as name=value
        // pairs.
        assertTrue(body, body.contains("code=123456") && body.contains("password=abc123"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hidesMyOrganizationWhenTheUserHasNone() throws Exception {
        // orgSwitch 1 with currentOrganizeId 0 and an empty name is the no-organization case, for
        // which the row is expected to be GONE.
        organization = "{\"orgSwitch\":1,\"currentOrganizeId\":0,\"currentOrganizeName\":\"\"}";
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        waitFor("queryOrganization");
        assertEquals(View.GONE, settings.findViewById(R.id.my_org_layout).getVisibility());
    }
}
