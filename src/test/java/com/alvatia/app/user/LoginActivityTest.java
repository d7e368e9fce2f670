package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.net.Mgr.ZBJRequestMgr;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The password login screen (opened by the user info screen after a logout): a login goes on to
 * the user's info and the main screen; a refused login shows the server's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    private volatile String loginAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                if (request.getPath().endsWith("/user/login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().endsWith("/user/getUserInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"user_id\":\"42\",\"nickname\":\"小王\"}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        CustomerServiceKit.initWithAppKey(RuntimeEnvironment.getApplication(), "test-key");
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1001, 2);
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoginActivity openAndLogin(String answer) {
        loginAnswer = answer;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.username_et)).setText("xiaowang");
        ((EditText) activity.findViewById(R.id.password_et)).setText("secret1");
        activity.findViewById(R.id.login_bt).performClick();
        return activity;
    }

    @Test
    public void loginFetchesUserInfoAndOpensMainScreen() throws Exception {
        final LoginActivity activity = openAndLogin("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"token\":\"tok2\",\"userId\":\"42\",\"userkey\":\"key2\",\"onSecurity\":false}}");
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(asked.toString(), asked.contains("/wxdingpa/user/login") && asked.contains("/wxdingpa/user/getUserInfo"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MainFragmentActivity.isLogin);
    }

    @Test
    public void refusedLoginShowsServerReason() throws Exception {
        final LoginActivity activity = openAndLogin("{\"errCode\":20001,\"errMsg\":\"账号已冻结\"}");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号已冻结", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!activity.isFinishing());
        assertTrue(asked.toString(), !asked.contains("/wxdingpa/user/getUserInfo"));
    }
}
