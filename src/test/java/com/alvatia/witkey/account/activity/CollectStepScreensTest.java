/*
 * Drives the step-by-step account screens under Robolectric as a user would: each test builds an
 * activity, types into its fields and clicks. It then checks either the Intent the screen started
 * or the request the mock server received. Answers are queued on the server before the click that
 * triggers them, because the server hands queued answers out strictly in order. When one click
 * leads to two requests, two answers are queued back to back. Steps are chained by building the
 * next activity from the Intent the previous one started, so extras such as the account and the
 * code travel as the app passes them.
 */
package com.alvatia.witkey.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.witkey.account.R;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The older step-by-step screens (quick login, forgotten password) and the guide's way to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectStepScreensTest extends AccountScreenTest {

    @Test
    public void guideLeadsToLoginAndLoginsDynamicLinkToThePhoneStep() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bundle_account_activity_guide_to_login_button).performClick();
        // getNextStartedActivity consumes the recorded Intent, so the login screen built next gets
        // exactly what the guide sent.
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        activity.findViewById(R.id.bundle_account_activity_login_quick_login_view).performClick();
        Intent phoneStep = shadowOf(activity).getNextStartedActivity();
        QuickLoginCollectPhoneActivity step = Robolectric.buildActivity(QuickLoginCollectPhoneActivity.class, phoneStep).setup().get();
        TextView next = step.findViewById(R.id.bundle_account_quick_login_next_view);
        // A real number enables the next button; two spaces disable it again, so blank input
        // counts as empty.
        type(step, R.id.bundle_account_activity_quick_collect_phone_username_view, "13500000000");
        assertTrue(next.isEnabled());
        type(step, R.id.bundle_account_activity_quick_collect_phone_username_view, "  ");
        assertFalse(next.isEnabled());
    }

    @Test
    public void thePhoneStepShowsTheCaptchaPictureFromTheServer() throws Exception {
        ForgetPasswordCollectPhoneActivity step = Robolectric.buildActivity(ForgetPasswordCollectPhoneActivity.class).setup().get();
        // The screen is built before the answer is queued; the PNG bytes answer the captcha fetch
        // that the click below triggers.
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));

        step.findViewById(R.id.bundle_account_activity_forget_password_collect_phone_captcha_image_view).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // The captcha picture is fetched by GET with a seed in its query string.
        assertTrue(request.getPath(), request.getPath().startsWith("/openapi/captcha?") && request.getPath().contains("seed="));
        ImageView image = step.findViewById(R.id.bundle_account_activity_forget_password_collect_phone_captcha_image_view);
        // The image is decoded and set only after the response arrives, so the assertion is
        // retried while the looper is idled.
        idleUntil(() -> assertNotNull(image.getDrawable()));
    }

    @Test
    public void aSendThatAsksForTheCaptchaShowsItAndTheNextSendCarriesTheAnswer() throws Exception {
        ForgetPasswordCollectPhoneActivity step = Robolectric.buildActivity(ForgetPasswordCollectPhoneActivity.class).setup().get();
        type(step, R.id.bundle_account_activity_forget_password_collect_phone_username_view, "13400000000");
        // Two answers in order. The send is refused with errCode 1 and a message asking for the
        // picture code, and the captcha fetch that follows gets the PNG.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"请输入图片验证码\"}"));
        server.enqueue(new MockResponse().setBody(new Buffer().write(png())));
        step.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        // This first request is the send itself; only its arrival matters here.
        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> assertTrue(ShadowToast.showedToast("请输入图片验证码")));
        // The seed of the captcha fetch is kept, because the later send must name the same value
        // as captchaId to tie the typed answer to that picture.
        String seed = server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().queryParameter("seed");
        View group = step.findViewById(R.id.bundle_account_activity_forget_password_collect_phone_captcha_group);
        idleUntil(() -> assertTrue(group.isShown()));

        type(step, R.id.bundle_account_activity_forget_password_collect_phone_captcha_view, "x7k2");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        step.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // For a seed s, the body must hold both captcha=x7k2 and captchaId=s.
        assertTrue(body, body.contains("captcha=x7k2") && body.contains("captchaId=" + seed));
        // peek leaves the Intent recorded; the check only needs to see that the errCode 0 answer
        // moved the screen on.
        idleUntil(() -> assertNotNull(shadowOf(step).peekNextStartedActivity()));
    }

    /**
     * Builds a real 8×4 bitmap and compresses it to PNG, giving the app bytes it can decode into a
     * drawable; the quality 100 has no effect on lossless PNG.
     */
    private static byte[] png() {
        Bitmap picture = Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void theNewPasswordStepWantsSixCharactersTwiceTheSame() {
        // The username extra is echoed into the username view that is checked right below.
        Intent intent = new Intent(app, ForgetPasswordCollectPasswordActivity.class)
                .putExtra("username", "13500000000").putExtra("verifyId", "7");
        ForgetPasswordCollectPasswordActivity step = Robolectric.buildActivity(ForgetPasswordCollectPasswordActivity.class, intent).setup().get();
        assertEquals("13500000000", ((TextView) step.findViewById(R.id.bundle_account_activity_forget_password_collect_password_username_view)).getText().toString());
        TextView sure = step.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button);

        // Five matching characters trip the length rule: the toast says the password cannot be
        // under six characters. It is read straight after the click, so this check needs no
        // request.
        type(step, R.id.bundle_account_activity_forget_password_collect_password_password_view, "12345");
        type(step, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "12345");
        sure.performClick();
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // Six characters each, differing only in the last, pass the length rule and reach the
        // passwords-differ message instead.
        type(step, R.id.bundle_account_activity_forget_password_collect_password_password_view, "123456");
        type(step, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "123457");
        sure.performClick();
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCodeStepResendsThenHandsOnToTheUpdateStepWhichSetsThePassword() throws Exception {
        Intent intent = new Intent(app, FindBackPasswordActivity.class).putExtra("username", "13400000000");
        FindBackPasswordActivity codeStep = Robolectric.buildActivity(FindBackPasswordActivity.class, intent).setup().get();
        // Answer for the resend only; the later next click queues nothing, because moving on to
        // the update step sends no request.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        codeStep.findViewById(R.id.bundle_account_activity_forget_password_collect_message_resend_view).performClick();
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendfindbackcode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("account=13400000000"));
        idleUntil(() -> assertTrue(ShadowToast.showedToast("已发送验证码")));
        codeStep.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        // Next with no code shows the fill-in-the-code toast at once and starts nothing.
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        type(codeStep, R.id.bundle_account_activity_forget_password_collect_message_code_code_view, "5566");
        codeStep.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        // The code step hands over without a request; the Intent it starts carries the account and
        // the code that the update step sends later.
        Intent update = shadowOf(codeStep).getNextStartedActivity();
        assertEquals(UpdatePasswordActivity.class.getName(), update.getComponent().getClassName());

        UpdatePasswordActivity updateStep = Robolectric.buildActivity(UpdatePasswordActivity.class, update).setup().get();
        type(updateStep, R.id.bundle_account_activity_forget_password_collect_password_password_view, "newpass1");
        type(updateStep, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "newpass1");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        updateStep.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button).performClick();
        RecordedRequest reset = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/findbackpassword", reset.getPath());
        String body = reset.getBody().readUtf8();
        // All three fields go in one request: the account from the first Intent, the code 5566
        // typed on the code step, and the new password typed twice.
        assertTrue(body, body.contains("account=13400000000") && body.contains("code=5566") && body.contains("password=newpass1"));
        // Success finishes the update screen and shows the set-successfully toast.
        idleUntil(() -> assertTrue(updateStep.isFinishing()));
        assertTrue(ShadowToast.showedToast("设置成功"));
    }

    @Test
    public void theQuickLoginStepsSendTheCodeThenSignIn() throws Exception {
        QuickLoginCollectPhoneActivity phoneStep = Robolectric.buildActivity(QuickLoginCollectPhoneActivity.class).setup().get();
        type(phoneStep, R.id.bundle_account_activity_quick_collect_phone_username_view, "13500000000");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        phoneStep.findViewById(R.id.bundle_account_quick_login_next_view).performClick();
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendquicklogincode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("mobile=13500000000"));
        idleUntil(() -> assertNotNull(shadowOf(phoneStep).peekNextStartedActivity()));
        Intent next = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(QuickLoginCollectMessageCodeActivity.class.getName(), next.getComponent().getClassName());

        // Borrows the login-event collector from LoginActivityTest and registers it on the
        // process-wide default EventBus. The finally block unregisters it even when an assertion
        // fails, so it cannot keep collecting events in later tests.
        LoginActivityTest.Logins logins = new LoginActivityTest.Logins();
        EventBus.getDefault().register(logins);
        try {
            QuickLoginCollectMessageCodeActivity codeStep = Robolectric.buildActivity(QuickLoginCollectMessageCodeActivity.class, next).setup().get();
            type(codeStep, R.id.bundle_account_activity_quick_login_collect_message_code_code_view, "1357");
            // userId arrives as the string "1003", but the event reports it as the number 1003L.
            server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1003\",\"sessionId\":\"s-3\"}}"));
            codeStep.findViewById(R.id.bundle_account_activity_quick_login_login_button).performClick();
            RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
            assertEquals("/openapi/quicklogin", login.getPath());
            String body = login.getBody().readUtf8();
            assertTrue(body, body.contains("mobile=13500000000") && body.contains("code=1357"));
            // The event follows the handling of the response, so the count is awaited while idling
            // rather than checked at once.
            idleUntil(() -> assertEquals(1, logins.events.size()));
            assertEquals(1003L, logins.events.get(0).getUserId());
        } finally {
            EventBus.getDefault().unregister(logins);
        }
    }

    @Test
    public void theForgottenPasswordStepsSendTheCodeWithTheNewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The grandparent of the verify button is the login panel that holds it; the
        // forgot-password view is looked up inside that panel.
        View panel = (View) login.findViewById(R.id.bundle_account_activity_login_verify_btn).getParent().getParent();
        panel.findViewById(R.id.bundle_account_activity_login_forget_password_view).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        // Built from the Intent the login screen started, so the whole path from login is
        // exercised.
        ForgetPasswordCollectPhoneActivity phoneStep = Robolectric.buildActivity(ForgetPasswordCollectPhoneActivity.class, opened).setup().get();
        type(phoneStep, R.id.bundle_account_activity_forget_password_collect_phone_username_view, "13400000000");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        phoneStep.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendfindbackcode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("account=13400000000"));
        idleUntil(() -> assertNotNull(shadowOf(phoneStep).peekNextStartedActivity()));
        Intent intent = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(ForgetPasswordCollectMessageCodeActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordCollectMessageCodeActivity codeStep = Robolectric.buildActivity(ForgetPasswordCollectMessageCodeActivity.class, intent).setup().get();
        assertEquals("13400000000", ((TextView) codeStep.findViewById(R.id.bundle_account_activity_forget_password_collect_message_code_username_view)).getText().toString());
        // The code 0566 keeps its leading zero in the request body below, so the code travels as
        // text, not as a number.
        type(codeStep, R.id.bundle_account_activity_forget_password_collect_message_code_code_view, "0566");
        codeStep.findViewById(R.id.bundle_account_forget_password_next_view).performClick();
        // As in the update flow above, the code step moves on without sending anything.
        Intent next = shadowOf(codeStep).getNextStartedActivity();
        assertEquals(ForgetPasswordCollectPasswordActivity.class.getName(), next.getComponent().getClassName());

        ForgetPasswordCollectPasswordActivity passwordStep = Robolectric.buildActivity(ForgetPasswordCollectPasswordActivity.class, next).setup().get();
        type(passwordStep, R.id.bundle_account_activity_forget_password_collect_password_password_view, "newpass1");
        type(passwordStep, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "newpass1");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        passwordStep.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button).performClick();
        RecordedRequest reset = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/findbackpassword", reset.getPath());
        String body = reset.getBody().readUtf8();
        // The reset request joins the account from the phone step, the code 0566 from the code
        // step and the password typed here.
        assertTrue(body, body.contains("account=13400000000") && body.contains("code=0566") && body.contains("password=newpass1"));
        idleUntil(() -> assertTrue(passwordStep.isFinishing()));
        assertTrue(ShadowToast.showedToast("设置成功"));
    }
}
