/*
 * Drives the login SDK's screens against a MockWebServer. Its dispatcher answers /openapi/login
 * with the per-test loginAnswer and /openapi/securelogin with a fixed session; any other path gets
 * a bare success. setUp points Config at that server's port and initialises LoginSDKCore. tearDown
 * clears the screens' static callbacks and restores the port of the class-wide Loopback server.
 * Callbacks append to events, so each test compares one string. Replies arrive on other threads,
 * so signIn, takeRequestTo and idleUntil wait in real time, and the polling loops also idle the
 * main looper.
 */
package com.telnoren.sdk.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.telnoren.platform.config.Config;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.callbacks.ILoginCallback;
import com.telnoren.sdk.login.callbacks.IModifyBindPhoneCallback;
import com.telnoren.sdk.login.callbacks.IModifyNameCallBack;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;
import com.telnoren.sdk.login.dialog.LoginProjectDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.alvatia.af.Loopback;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login SDK's own login screen, opened by explicit intent: signing in with account and password
 * against the loopback server hands the session to the caller's callback and closes the screen.
 * The SDK's other screens report to their static callbacks the same way, also across a rotation.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginActivityTest {

    /**
     * Started once per class; its port is put back into Config after each test, once that test's
     * own server has shut down.
     */
    private static MockWebServer startServer;
    private MockWebServer server;

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }
    /**
     * JUnit 4 builds a new instance for each test, so events starts empty every time.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * Tests reassign this before signing in; the dispatcher reads the field on every request, so
     * later login requests get the new answer.
     */
    private String loginAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1001\",\"sessionId\":\"s-1\"}}";

    @Before
    public void setUp() throws Exception {
        // Registers the Chuck provider under this authority before any screen is built.
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.alvatia.witkey.chuck.provider");
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests are routed by exact path, query included, so any other path falls
                // through to the bare success at the end.
                if (request.getPath().equals("/openapi/login")) {
                    return new MockResponse().setBody(loginAnswer);
                }
                if (request.getPath().equals("/openapi/securelogin")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1009\",\"sessionId\":\"s-9\"}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}");
            }
        });
        server.start();
        // Local mode with this port is how the SDK's requests reach the dispatcher above.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Application app = RuntimeEnvironment.getApplication();
        // 30 × 24 × 60 × 60 = 2,592,000 seconds, i.e. 30 days; the 2 passed here is the "from"
        // value that the success callback is expected to report.
        LoginSDKCore.getInstance().setDebug(false).setGtType("sdk").initAcountConfig(app, 2, 30 * 24 * 60 * 60);
        LoginSDKCore.getInstance().initHost(app, HostType.Test);
    }

    @After
    public void tearDown() throws Exception {
        // The callbacks are static, so clearing them keeps one test's screens from reporting into
        // another test's events.
        LoginActivity.iLoginCallback = null;
        ModifyBindPhoneActivity.iModifyCallBack = null;
        ModifyNameActivity.iModifyCallBack = null;
        server.shutdown();
        Config.LOCAL_PORT = startServer.getPort();
    }

    @Test
    public void passwordLoginReportsTheSessionAndCloses() throws Exception {
        LoginActivity.iLoginCallback = new ILoginCallback() {
            @Override
            public void onLoginSuccess(String sessionId, String userId, int from, boolean isNewUser) {
                events.append("success:").append(sessionId).append(':').append(userId).append(':').append(from).append(';');
            }

            @Override
            public void onUnLoginExit() {
                events.append("exit;");
            }
        };
        LoginActivity activity = signIn();
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper each pass so that the posted
        // callback can run.
        for (int i = 0; i < 250 && events.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The session and user come from loginAnswer, and 2 is the "from" set in setUp.
        assertEquals("success:s-1:1001:2;", events.toString());
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the screen, switches to the password panel, types the account and password and taps sign in.
     */
    private LoginActivity signIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();

        activity.findViewById(R.id.password_login).performClick();
        // ButterKnife takes one click per main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.psd_login_username_et)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.psd_login_password_et)).setText("secret1");
        activity.findViewById(R.id.psd_login_button).performClick();

        // The request body is form-encoded, so the typed account and password are looked for as
        // key=value pairs.
        RecordedRequest login = takeRequestTo("/openapi/login");
        String body = login.getBody().readUtf8();
        assertTrue(body, body.contains("account=13800000000"));
        assertTrue(body, body.contains("password=secret1"));
        return activity;
    }

    /** Takes the server's requests until one to the path; the SDK's log requests come in any order. */
    private RecordedRequest takeRequestTo(String path) throws Exception {
        RecordedRequest found = null;
        // Reads at most five requests, waiting up to 5 s for each; a timeout fails on the null
        // check, and a path missing from those five fails after the loop.
        for (int i = 0; i < 5 && found == null; i++) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            if (request.getPath().equals(path)) {
                found = request;
            }
        }
        assertNotNull(found);
        return found;
    }

    private void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Returns quietly after 250 passes even if the condition never held, so callers assert the
        // outcome afterwards.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheScreen() throws Exception {
        // An error code with a message; the toast is expected to show the message in its custom
        // view's err_msg field.
        loginAnswer = "{\"errCode\":2,\"errMsg\":\"wrong password\"}";
        LoginActivity activity = signIn();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        View tip = ShadowToast.getLatestToast().getView();
        assertEquals("wrong password", ((TextView) tip.findViewById(R.id.err_msg)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAccountWithoutPhoneOpensTheMustBindScreenWithItsToken() throws Exception {
        // Error 444 carries a bind token; the must-bind screen is expected to receive it together
        // with the "from" value 2.
        loginAnswer = "{\"errCode\":444,\"errMsg\":\"bind phone\",\"data\":{\"bindToken\":\"b-7\"}}";
        LoginActivity activity = signIn();

        // The peek waits without consuming the intent, so getNextStartedActivity below still
        // returns it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneMustActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("b-7", next.getStringExtra("bindToken"));
        assertEquals(2, next.getIntExtra("from", 0));
    }

    @Test
    public void aProtectedAccountSignsInWithTheCodeTypedInTheProtectDialog() throws Exception {
        LoginActivity.iLoginCallback = new ILoginCallback() {
            @Override
            public void onLoginSuccess(String sessionId, String userId, int from, boolean isNewUser) {
                events.append("success:").append(sessionId).append(':').append(userId).append(';');
            }

            @Override
            public void onUnLoginExit() {
                events.append("exit;");
            }
        };
        // Error 6 opens the protect dialog; the code typed there then signs in through
        // /openapi/securelogin, which answers with session s-9.
        loginAnswer = "{\"errCode\":6,\"errMsg\":\"protect\",\"data\":{\"secureToken\":\"st-1\",\"mobile\":\"13800000000\"}}";
        signIn();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LoginProjectDialog);
        Dialog protect = ShadowDialog.getLatestDialog();
        // The dialog first requests a code, which the dispatcher's fallback answers with a bare
        // success.
        takeRequestTo("/openapi/sendsecurecode");
        String sent = protect.getContext().getString(R.string.lib_login_sdk_verification_code_has_been_sent);
        idleUntil(() -> sent.equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) protect.findViewById(R.id.login_project_dialog_verify_code)).setText("123456");
        protect.findViewById(R.id.login_project_dialog_ok).performClick();
        idleUntil(() -> events.length() > 0);
        assertEquals("success:s-9:1009;", events.toString());
    }

    @Test
    public void aRotationWhileVerifyingTheOldPhoneStillDeliversTheNewPhone() throws Exception {
        ModifyBindPhoneActivity.iModifyCallBack = new IModifyBindPhoneCallback() {
            @Override
            public void onModifySuccess(String phone) {
                events.append("success:").append(phone).append(';');
            }

            @Override
            public void onUnModifyExit() {
                events.append("exit;");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, ModifyBindPhoneActivity.class).putExtra("bindPhone", "13812345678");
        ActivityController<ModifyBindPhoneActivity> controller =
                Robolectric.buildActivity(ModifyBindPhoneActivity.class, open).setup();
        // Rotating to landscape recreates the screen; the next line shows that the rotation alone
        // reports nothing to the callback.
        ModifyBindPhoneActivity activity = controller.configurationChange(landscape(controller.get())).visible().get();
        assertEquals("", events.toString());

        activity.findViewById(R.id.modify_phone_verify_text).performClick();
        // There is no condition to wait on here, so a fixed 50 × 20 ms = 1 s with idling lets the
        // code request finish.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.modify_phone_verify_code)).setText("123456");
        activity.findViewById(R.id.modify_phone_button).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent setPhone = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetBindPhoneActivity.class.getName(), setPhone.getComponent().getClassName());
        // Delivers a result for the set-phone screen's intent, carrying the new phone.
        shadowOf(activity).receiveResult(setPhone, 4180, new Intent().putExtra("bindPhone", "13900000000"));

        // The callback receives the new phone from the result, not the old one from the intent.
        assertEquals("success:13900000000;", events.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRotationKeepsTheNameCallbackAndLeavingStillReportsTheExit() throws Exception {
        IModifyNameCallBack callback = new IModifyNameCallBack() {
            @Override
            public void onModifySuccess(String name) {
                events.append("success:").append(name).append(';');
            }

            @Override
            public void onUnModifyExit() {
                events.append("exit;");
            }
        };
        ModifyNameActivity.iModifyCallBack = callback;
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ModifyNameActivity> controller =
                Robolectric.buildActivity(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class)).setup();
        ModifyNameActivity activity = controller.configurationChange(landscape(controller.get())).visible().get();
        assertEquals("", events.toString());

        ((EditText) activity.findViewById(R.id.modify_name_edit)).setText("王工作室");
        activity.findViewById(R.id.modify_name_submit_button).performClick();
        idleUntil(() -> events.length() > 0);
        assertEquals("success:王工作室;", events.toString());
        assertTrue(activity.isFinishing());
        // Destroying the screen after success must not add an exit event.
        controller.destroy();
        assertEquals("success:王工作室;", events.toString());

        // The callback is set again before the second screen opens.
        ModifyNameActivity.iModifyCallBack = callback;
        ActivityController<ModifyNameActivity> again =
                Robolectric.buildActivity(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class)).setup();
        again.get().findViewById(R.id.modify_name_back).performClick();
        // ButterKnife takes the next click only after this main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving through back, then pause, stop and destroy, must report exactly one exit after
        // the earlier success.
        again.pause().stop().destroy();
        assertEquals("success:王工作室;exit;", events.toString());
    }

    /**
     * Copies the current configuration and changes only the orientation, so other settings survive
     * the simulated rotation.
     */
    private static Configuration landscape(android.app.Activity activity) {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        return landscape;
    }
}
