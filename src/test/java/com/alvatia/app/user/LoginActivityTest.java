package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The sign-in screen every page opens when the session is gone (BaseActivity.toLogin): both
 * fields are required; the account and password go to the server, whose refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    private volatile String login;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("wxdingpa/user/login")) {
                    login = request.getBody().readUtf8();
                    return new MockResponse().setBody("{\"errCode\":20001,\"errMsg\":\"账号已被冻结\"}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void bothFieldsAreNeededAndARefusalIsShown() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.username_et);
        EditText password = (EditText) activity.findViewById(R.id.password_et);
        name.setText("13800001234");
        password.setText("");
        activity.findViewById(R.id.login_bt).performClick();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());

        password.setText("secret1");
        activity.findViewById(R.id.login_bt).performClick();
        AlertDialog dialog = null;
        for (int i = 0; i < 500 && dialog == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        JSONObject body = JSON.parseObject(login);
        assertEquals("13800001234", body.getString("account"));
        assertEquals("secret1", body.getString("pwd"));
        assertNotNull(dialog);
        assertEquals("账号已被冻结", shadowOf(dialog).getMessage().toString());
    }
}
