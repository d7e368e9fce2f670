/*
 * Drives the login screen against a dispatcher that routes on path and records every request in
 * order. openAndLogin fills in the name and password and clicks login. Each test then waits on the
 * main looper until the activity finishes or a dialog appears. The login reply decides the branch:
 * without security, the token and user are stored and the main screen opens; with security, a code
 * dialog opens, and a wrong code from verifyLogin brings up a new dialog.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.widget.InputDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login screen the ad pages and the grab-order screen open: password login, the login
 * protection step, then the user's info and the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Holds "path body" for each request in arrival order, so asked.get(0) is the login and
     * asked.get(1) is the next call.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Both answers are volatile because the test thread sets them and the server's thread reads
     * them.
     */
    private volatile String loginAnswer;
    private volatile String userInfoAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Read once and kept, because readUtf8 drains the request buffer.
                String body = request.getBody().readUtf8();
                asked.add(request.getPath() + " " + body);
                // Checks run in order, so /user/login and /user/verifyLogin win before the looser
                // contains("mainUser") test; verifyLogin always fails, which forces the retry
                // path.
                if (request.getPath().endsWith("/user/login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().endsWith("/user/verifyLogin")) {
                    return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"验证码错误\"}");
                }
                // While userInfoAnswer is null, getUserInfo falls through to the default
                // empty-data reply.
                if (userInfoAnswer != null && request.getPath().endsWith("/user/getUserInfo")) {
                    return new MockResponse().setBody(userInfoAnswer);
                }
                if (request.getPath().contains("mainUser")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"user_id\":\"42\",\"nickname\":\"小王\"}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // the Application's start chain sets up the IM the login connects
        CustomerServiceKit.initWithAppKey(RuntimeEnvironment.getApplication(), "test-key");
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Polls up to 250 times at 20 ms, about five seconds, and stops as soon as done returns true.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoginActivity openAndLogin(String answer) {
        // Set before the activity is built, so the dispatcher already has the reply when the
        // click's request arrives.
        loginAnswer = answer;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.username_et)).setText("xiaowang");
        ((EditText) activity.findViewById(R.id.password_et)).setText("secret1");
        activity.findViewById(R.id.login_bt).performClick();
        return activity;
    }

    @Test
    public void passwordLoginFetchesUserAndOpensMainScreen() throws Exception {
        final LoginActivity activity = openAndLogin("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"token\":\"tok1\",\"userId\":\"42\",\"userkey\":\"key1\",\"onSecurity\":false}}");
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        // The recorded request is passed as the failure message, so a mismatch shows what was
        // actually sent.
        assertTrue(asked.get(0), asked.get(0).startsWith("/wxdingpa/user/login ") && asked.get(0).contains("jpcode"));
        assertEquals("tok1", UserCache.getInstance().getToken());
        // The stored username is the one typed into the field, because the mainUser reply carries
        // only a nickname.
        assertEquals("xiaowang", unnamed.UserSessionManager.getInstance().getUserInfo().getUsername());
        assertTrue(MainFragmentActivity.isLogin);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loginWhoseUserInfoComesBackEmptyStillOpensMainScreen() throws Exception {
        userInfoAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":null}";
        // The session's user is cleared first, so nothing from an earlier test can stand in for
        // the null data.
        unnamed.UserSessionManager.getInstance().setUserInfo(null);
        final LoginActivity activity = openAndLogin("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"token\":\"tok1\",\"userId\":\"42\",\"userkey\":\"key1\",\"onSecurity\":false}}");
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void protectedLoginAsksForSmsCodeAndRetriesOnWrongCode() throws Exception {
        final LoginActivity activity = openAndLogin("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"onSecurity\":true,\"secureLoginSessionId\":\"sess9\",\"mobile\":\"138****5678\"}}");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog);
        final Dialog codeDialog = ShadowDialog.getLatestDialog();
        assertTrue(codeDialog instanceof InputDialog && codeDialog.isShowing());
        // The dialog's root holds the code field as child 0 and the confirm button as child 1; the
        // test relies on that layout.
        ViewGroup content = (ViewGroup) ((ViewGroup) codeDialog.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) content.getChildAt(0)).setText("123456");
        ((Button) content.getChildAt(1)).performClick();
        // Waits for both the second request and a dialog that is a different instance from the
        // first.
        idleUntil(() -> asked.size() >= 2 && ShadowDialog.getLatestDialog() instanceof InputDialog
                && ShadowDialog.getLatestDialog() != codeDialog);
        assertTrue(asked.get(1), asked.get(1).contains("/user/verifyLogin")
                && asked.get(1).contains("sess9") && asked.get(1).contains("123456"));
        // a wrong code opens the dialog again (two retries are left after the first)
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof InputDialog && again != codeDialog && again.isShowing());
        // The counter reads 1 after a single wrong code.
        assertEquals(1, activity.mVerifyNumber);
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        // Built without an intent, and only the username is filled, so the password is empty.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username_et)).setText("xiaowang");
        activity.findViewById(R.id.login_bt).performClick();
        // Gives any request that a click would have started 100 ms to reach the dispatcher before
        // asked is scanned.
        Thread.sleep(100);
        // other screens' background reports may reach the server; no login is sent
        for (String request : asked) {
            assertFalse(request, request.contains("/user/login"));
        }
    }
}
