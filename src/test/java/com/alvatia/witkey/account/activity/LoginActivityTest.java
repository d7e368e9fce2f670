/*
 * Exercises LoginActivity's ways of signing in against canned answers queued on the mock server.
 * These are password, SMS code, SMS code for a new phone that must accept the agreement, login
 * protection and a Geetest retry. A sign-in is detected through LoginSuccessEventJava events
 * collected by Logins, so an empty list means nobody signed in. Logins is registered on the
 * default EventBus before every test and unregistered after. Each test opens the screen through
 * open(), queues answers in the order the app will ask, and clicks. It then checks the recorded
 * requests and the toasts, dialogs and events that result.
 */
package com.alvatia.witkey.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.account.R;
import com.alvatia.witkey.account.biz.AccountBiz;
import com.telnoren.platform.event.LoginSuccessEventJava;
import com.telnoren.platform.event.SyncUserInfoSuccessEventJava;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The login screen as the guide opens it, signing in by password
 * against the loopback login server.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AccountScreenTest {

    private final Logins logins = new Logins();

    /**
     * Collects every login event it receives, in arrival order. It is public and static, and
     * CollectStepScreensTest registers its own instance as well.
     */
    public static class Logins {
        final List<LoginSuccessEventJava> events = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginSuccessEventJava event) {
            events.add(event);
        }
    }

    @Before
    public void listen() {
        // Registered per test and removed in stopListening, because the default EventBus outlives
        // each test and a leftover subscriber would keep collecting.
        EventBus.getDefault().register(logins);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(logins);
    }

    private LoginActivity open() {
        // as the guide screen's "立即登录" button opens it
        Intent intent = new Intent(app, LoginActivity.class);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // Idles the main looper once so work the screen posts while starting has run before the
        // test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void passwordLoginSendsTheAccountAndAnnouncesTheSignedInUser() throws Exception {
        LoginActivity activity = open();
        TextView login = activity.findViewById(R.id.bundle_account_activity_login_login_button);
        // An empty account leaves the login button disabled.
        type(activity, R.id.bundle_account_activity_login_username_view, "");
        assertFalse("no account typed", login.isEnabled());

        ((EditText) activity.findViewById(R.id.bundle_account_activity_login_username_view)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.bundle_account_activity_login_password_view)).setText("secret1");
        // Once both fields hold text the button is enabled; setText alone triggers this, without
        // typing.
        assertTrue(login.isEnabled());
        // userId "1001" and sessionId "s-1" must reappear in the event as 1001L and "s-1",
        // alongside the username that was typed.
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1001\",\"sessionId\":\"s-1\"}}"));
        login.performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/openapi/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("account=13800000000") && body.contains("password=secret1"));
        // The event follows the parsed answer, so it is awaited while idling.
        idleUntil(() -> assertEquals(1, logins.events.size()));
        assertEquals("13800000000", logins.events.get(0).getUsername());
        assertEquals("s-1", logins.events.get(0).getSessionId());
        assertEquals(1001L, logins.events.get(0).getUserId());
        // the account is remembered for the next visit
        assertEquals("secret1", new AccountBiz(app).getAvator("13800000000").getPwd());
    }

    @Test
    public void aRejectedPasswordIsShownAndNobodySignsIn() throws Exception {
        LoginActivity activity = open();
        ((EditText) activity.findViewById(R.id.bundle_account_activity_login_username_view)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.bundle_account_activity_login_password_view)).setText("wrong1");
        // errCode 10 with a message: the message itself becomes the toast, and no login event is
        // sent.
        server.enqueue(new MockResponse().setBody("{\"errCode\":10,\"errMsg\":\"账号或密码错误\"}"));
        activity.findViewById(R.id.bundle_account_activity_login_login_button).performClick();

        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> assertTrue(ShadowToast.showedToast("账号或密码错误")));
        assertTrue(logins.events.isEmpty());
    }

    @Test
    public void anAnswerWithoutTheSignedInUserTakesTheLoadingAway() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.bundle_account_activity_login_username_view, "13800000000");
        type(activity, R.id.bundle_account_activity_login_password_view, "secret1");
        // errCode 0 but no data: the screen shows the 1007 error toast and dismisses its loading
        // dialog rather than leaving it up.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.bundle_account_activity_login_login_button).performClick();

        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> assertTrue(ShadowToast.showedToast("登录异常 1007")));
        assertFalse("the loading is gone", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(logins.events.isEmpty());
    }

    @Test
    public void smsLoginAsksForACodeThenSignsInWithIt() throws Exception {
        LoginActivity activity = open();
        View verify = activity.findViewById(R.id.bundle_account_activity_login_verify_btn);
        // The SMS-login fields sit under the verify button's grandparent, so lookups go through
        // this panel to reach them.
        View panel = (View) verify.getParent().getParent();
        verify.performClick();
        // With no phone typed, the verify click only toasts and sends nothing, which is why no
        // answer is queued before it.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());

        ((EditText) panel.findViewById(R.id.bundle_account_activity_login_username_view)).setText("13900000000");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        verify.performClick();
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendquicklogincode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("mobile=13900000000"));
        idleUntil(() -> assertTrue(ShadowToast.showedToast("验证码发送成功")));

        ((EditText) panel.findViewById(R.id.bundle_account_activity_login_captcha_view)).setText("246810");
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1002\",\"sessionId\":\"s-2\"}}"));
        // Signs in with the number and the code 246810 taken from the SMS panel's fields.
        panel.findViewById(R.id.bundle_account_activity_login_login_button).performClick();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/quicklogin", login.getPath());
        String body = login.getBody().readUtf8();
        assertTrue(body, body.contains("mobile=13900000000") && body.contains("code=246810"));
        idleUntil(() -> assertEquals(1, logins.events.size()));
        assertEquals("13900000000", logins.events.get(0).getUsername());
        assertEquals(1002L, logins.events.get(0).getUserId());
    }

    @Test
    public void aNewPhoneTicksTheAgreementThenSignsIn() throws Exception {
        LoginActivity activity = open();
        View verify = activity.findViewById(R.id.bundle_account_activity_login_verify_btn);
        View panel = (View) verify.getParent().getParent();
        ((EditText) panel.findViewById(R.id.bundle_account_activity_login_username_view)).setText("13600000000");
        // errCode 555 on the code request is the answer that makes the agreement row appear for
        // this phone.
        server.enqueue(new MockResponse().setBody("{\"errCode\":555,\"errMsg\":\"false\"}"));
        verify.performClick();
        server.takeRequest(5, TimeUnit.SECONDS);
        View agreement = panel.findViewById(R.id.bundle_account_activity_login_agreement_ll);
        idleUntil(() -> assertEquals(View.VISIBLE, agreement.getVisibility()));
        ImageView tick = panel.findViewById(R.id.bundle_account_activity_sign_up_agreement_iv);
        // Advancing the looper clock by 100 ms lets the newly shown row lay out, so the tick has a
        // non-zero size when it is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the tick can be seen", tick.getWidth() > 0 && tick.getHeight() > 0);
        assertEquals(R.drawable.check_boxes_unselected, shadowOf(tick.getDrawable()).getCreatedFromResId());

        ((EditText) panel.findViewById(R.id.bundle_account_activity_login_captcha_view)).setText("112233");
        // While the tick is off, login only shows the confirm-the-agreement toast. No answer is
        // queued for it, and the next request taken is the quick login after ticking.
        panel.findViewById(R.id.bundle_account_activity_login_login_button).performClick();
        assertEquals(activity.getString(R.string.bundle_account_confirm_protocol_declare), ShadowToast.getTextOfLatestToast());
        tick.performClick();
        // Ticking swaps the drawable to the selected one, and the same login click then goes
        // through.
        assertEquals(R.drawable.check_boxes_select, shadowOf(tick.getDrawable()).getCreatedFromResId());
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1004\",\"sessionId\":\"s-4\"}}"));
        panel.findViewById(R.id.bundle_account_activity_login_login_button).performClick();
        assertEquals("/openapi/quicklogin", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idleUntil(() -> assertEquals(1, logins.events.size()));
        assertEquals(1004L, logins.events.get(0).getUserId());
    }

    @Test
    public void aProtectedAccountFinishesSigningInWithTheCodeSentToItsPhone() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.bundle_account_activity_login_username_view, "boss");
        type(activity, R.id.bundle_account_activity_login_password_view, "secret1");
        // errCode 6 carries a masked mobile and a secureToken; the later requests send the token,
        // not the phone.
        server.enqueue(new MockResponse().setBody("{\"errCode\":6,\"errMsg\":\"login protect\","
                + "\"data\":{\"mobile\":\"139****0000\",\"secureToken\":\"t-6\"}}"));
        // the protection dialog asks for its code as it opens
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.bundle_account_activity_login_login_button).performClick();
        // This first request is the password login; the code request is the second one taken.
        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> assertNotNull(ShadowDialog.getLatestDialog()));
        Dialog protection = ShadowDialog.getLatestDialog();
        // The dialog being up does not mean signed in, so there is no event yet.
        assertTrue(logins.events.isEmpty());

        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendsecurecode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("secureToken=t-6"));

        ((EditText) protection.findViewById(R.id.bundle_account_dialog_login_protection_text)).setText("8642");
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1006\",\"sessionId\":\"s-6\"}}"));
        protection.findViewById(R.id.bundle_account_dialog_login_protection_submit).performClick();
        RecordedRequest verify = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/securelogin", verify.getPath());
        String body = verify.getBody().readUtf8();
        // The secure login sends the token from the errCode 6 answer together with the code typed
        // into the dialog.
        assertTrue(body, body.contains("secureToken=t-6") && body.contains("code=8642"));
        idleUntil(() -> assertEquals(1, logins.events.size()));
        // The event's username is the typed "boss"; the securelogin answer holds only userId and
        // sessionId.
        assertEquals("boss", logins.events.get(0).getUsername());
        assertEquals("s-6", logins.events.get(0).getSessionId());
    }

    @Test
    public void aFailedUserInfoSyncAfterSignInIsReported() {
        LoginActivity activity = open();
        // A failed sync: success false, JUMP_MAIN, code 500 and a message. The toast puts the
        // login-failed prefix before the message and is read straight after posting. The screen
        // stays open.
        EventBus.getDefault().post(new SyncUserInfoSuccessEventJava(false, SyncUserInfoSuccessEventJava.JUMP_MAIN, 500, "用户信息同步失败"));
        assertEquals("登录失败: 用户信息同步失败", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLoginThatNeedsTheGeetestCheckIsRetriedWithTheChallenge() throws Exception {
        LoginActivity activity = open();
        type(activity, R.id.bundle_account_activity_login_username_view, "13800000000");
        type(activity, R.id.bundle_account_activity_login_password_view, "secret1");
        // Three answers in the order asked: errCode 143 for the first login, the challenge c-143
        // from getcaptcha, then a successful login.
        server.enqueue(new MockResponse().setBody("{\"errCode\":143,\"errMsg\":\"need captcha\"}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"challenge\":\"c-143\",\"success\":\"1\"}}"));
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1001\",\"sessionId\":\"s-1\"}}"));
        activity.findViewById(R.id.bundle_account_activity_login_login_button).performClick();

        // The first login goes out without any challenge field.
        assertFalse(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("challenge="));
        // Each follow-up is sent only after the previous answer is handled, so the test idles
        // until the server has counted the request before taking it.
        idleUntil(() -> assertTrue(server.getRequestCount() >= 2));
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().startsWith("/openapi/getcaptcha"));
        idleUntil(() -> assertTrue(server.getRequestCount() >= 3));
        RecordedRequest retry = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/login", retry.getPath());
        // The retried login carries the challenge c-143 from the getcaptcha answer.
        assertTrue(retry.getBody().readUtf8().contains("challenge=c-143"));
        idleUntil(() -> assertEquals(1, logins.events.size()));
    }
}
