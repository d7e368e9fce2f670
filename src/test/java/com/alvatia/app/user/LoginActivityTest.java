/*
 * Drives the login screen in Robolectric against a MockWebServer whose dispatcher answers by path
 * suffix. The login and secure-login bodies come from two fields that each test sets before
 * clicking, user info always returns user 42, and every other path gets an empty success. Each
 * request is logged as "path body" in asked, which the assertions and askedFor search. setUp has
 * to run before open() routes to the screen, login() fills the form and clicks, and idleUntil
 * drains the main looper while network replies arrive on other threads.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.app.Dialog;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.widget.SixPwdDialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's login screen (/app/login): password login, then the user's info and the main screen;
 * empty fields and refused logins stay on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher appends on the server's thread while the test thread
     * reads. Iterating it still needs the explicit lock, as askedFor takes.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
    /**
     * These are written on the test thread before a click and read on the server's dispatch
     * thread, hence volatile.
     */
    private volatile String loginAnswer;
    private volatile String verifyAnswer;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body consumes it, so this is the only place its text is captured.
                asked.add(request.getPath() + " " + request.getBody().readUtf8());
                // Matched by suffix, so the same rule serves whatever prefix the app puts in
                // front, such as /wxdingpa.
                if (request.getPath().endsWith("/user/login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().endsWith("/user/secureLogin")) {
                    return new MockResponse().setBody(verifyAnswer);
                }
                if (request.getPath().endsWith("/user/getUserInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"user_id\":\"42\",\"nickname\":\"小王\"}}");
                }
                // The fallback keeps every other call the screen makes after login succeeding,
                // with empty data.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // the application's start joins the IM client; the main screen opens once the user is known
        ZBJImEvent.init(app, 1002, 4);
        // The route tables are registered before ARouter.init, so the "/app/login" navigation in
        // open() can resolve.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and outlives the test, so it is set back to TYPE_PUB for the next
        // one.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Checks done before each round and stops as soon as it is true, at most 250 rounds of 20 ms,
     * about 5 s. It returns quietly on timeout, so the caller's own assert reports the failure.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private LoginActivity open() {
        // Going through the router tests the "/app/login" route itself. The idle runs the pending
        // start.
        ARouter.getInstance().build("/app/login").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        // This pops the started intent. If routing started nothing, the getComponent call below
        // throws.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // setup() takes the routed intent through create, start and resume, so the screen sees the
        // same extras.
        return Robolectric.buildActivity(LoginActivity.class, opened).setup().get();
    }

    private LoginActivity login(String answer) {
        // Set before the click, because the request can go out as soon as the button is pressed.
        loginAnswer = answer;
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.username_et)).setText("xiaowang");
        ((EditText) activity.findViewById(R.id.password_et)).setText("secret1");
        activity.findViewById(R.id.login_bt).performClick();
        return activity;
    }

    /**
     * True if a logged line starts with path, or contains path followed by a space. The second
     * form matches a path logged under a longer prefix: "/x/wxdingpa/user/login {..}" matches
     * "/wxdingpa/user/login".
     */
    private boolean askedFor(String path) {
        synchronized (asked) {
            for (String line : asked) {
                if (line.startsWith(path) || line.contains(path + " ")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void passwordLoginFetchesTheUserAndOpensTheMainScreen() throws Exception {
        // onSecurity false skips the SMS step, so login leads straight to user info, the main
        // screen and finishing.
        final LoginActivity activity = login("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"token\":\"tok1\",\"userId\":\"42\",\"userkey\":\"key1\",\"onSecurity\":false}}");
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(asked.toString(), asked.toString().contains("\"account\":\"xiaowang\""));
        assertEquals("tok1", UserCache.getInstance().getToken());
        assertTrue(MainFragmentActivity.isLogin);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Other activities may start before the main screen, so the queue is popped until its
        // intent or until empty.
        while (next != null && !MainFragmentActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue("main screen opened", next != null);
    }

    @Test
    public void emptyFieldsAreRefusedBeforeAnythingIsSent() throws Exception {
        // Only the account is typed and the password stays empty.
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.username_et)).setText("xiaowang");
        activity.findViewById(R.id.login_bt).performClick();
        // A fixed wait plus one drain gives a wrongly started request time to reach the server
        // before the negative check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        assertTrue(asked.toString(), !askedFor("/wxdingpa/user/login"));
    }

    @Test
    public void aLockedAccountShowsTheServerMessageAndStays() throws Exception {
        // A non-zero errCode (20001) with a message must show that message in an alert and keep
        // the screen open.
        final LoginActivity activity = login("{\"errCode\":20001,\"errMsg\":\"账号已冻结\"}");
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("账号已冻结", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!activity.isFinishing());
        // No user-info request proves the chain stopped after the refused login.
        assertTrue(!askedFor("/wxdingpa/user/getUserInfo"));
    }

    /**
     * Types the code, advances the main looper's clock 600 ms so that delayed posts run, and then
     * waits. The wait ends when a new SixPwdDialog replaces shown (code refused) or getUserInfo is
     * requested (code accepted). Either way it returns the latest dialog.
     */
    private Dialog enterCode(Dialog shown, String code) throws Exception {
        // the sixth digit sends the code
        ((EditText) shown.findViewById(R.id.edtTxtVeri)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        idleUntil(() -> (ShadowDialog.getLatestDialog() instanceof SixPwdDialog && ShadowDialog.getLatestDialog() != shown)
                || askedFor("/wxdingpa/user/getUserInfo"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aProtectedAccountSignsInWithTheSmsCodeAfterAWrongOne() throws Exception {
        // The first verification is refused. The field is read at dispatch time, so changing it
        // later affects only later requests.
        verifyAnswer = "{\"errCode\":1,\"errMsg\":\"验证码错误\"}";
        // onSecurity true with session "sess9" sends the login into the SMS step, and that id must
        // come back with the code.
        final LoginActivity activity = login("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"onSecurity\":true,\"secureLoginSessionId\":\"sess9\",\"mobile\":\"138****5678\"}}");
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SixPwdDialog);
        Dialog first = ShadowDialog.getLatestDialog();
        enterCode(first, "111111");
        assertTrue(asked.toString(), asked.toString().contains("sess9") && asked.toString().contains("111111"));
        // Starts from the last shown dialog, then takes the last SixPwdDialog other than first, in
        // the order they were shown.
        Dialog again = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof SixPwdDialog && shown != first) {
                again = shown;
            }
        }
        assertTrue("asked again", again instanceof SixPwdDialog && again != first && again.isShowing());

        verifyAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}";
        enterCode(again, "222222");
        // After the accepted code, the screen fetches the user and finishes.
        idleUntil(() -> activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertTrue(MainFragmentActivity.isLogin);
    }
}
