/*
 * Drives sign-up the way a user reaches it, through the guide's sign-up button, against the mock
 * server that AccountScreenTest provides. The form is submitted again after each field is filled,
 * so every validation toast is checked in the order the screen applies them. The SMS code request
 * and the register request are then matched against the queued responses. A second test shows that
 * a refused code leaves the screen open.
 */
package com.alvatia.witkey.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.alvatia.witkey.account.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-up as the guide's "立即注册" opens it: the form's checks, the SMS code, and the register call.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AccountScreenTest {

    @Test
    public void theFormIsCheckedFieldByFieldThenTheAccountIsRegistered() throws Exception {
        // The guide is built and clicked so that the check covers the real intent it starts, not
        // one made up by the test.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.bundle_account_activity_guide_to_sign_up_button).performClick();
        Intent opened = shadowOf(guide).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        // The captured intent is passed to the new activity, so any extras the guide adds reach
        // the register screen unchanged.
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, opened).setup();
        RegisterActivity activity = controller.get();

        // With every field empty, the first toast names the phone number, so the phone is checked
        // before the code.
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.bundle_account_activity_sign_up_username_view, "13700000000");
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());

        // The response is queued before the click because MockWebServer answers requests from its
        // queue in order.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.bundle_account_activity_sign_up_grab_message_code).performClick();
        // takeRequest waits up to five seconds and returns null if no request arrives, in which
        // case getPath fails the test.
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendregistercode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("mobile=13700000000"));
        // The success toast only follows the server's answer, so it is asserted inside idleUntil
        // rather than straight after the click.
        idleUntil(() -> assertTrue(ShadowToast.showedToast("验证码发送成功")));

        type(activity, R.id.bundle_account_activity_sign_up_message_code_view, "135790");
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();
        assertEquals("请填写密码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.bundle_account_activity_sign_up_password_view, "secret12");
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();
        // With all three fields filled but the agreement not ticked, the protocol notice is shown
        // instead of a request being sent.
        assertEquals(activity.getString(R.string.bundle_account_confirm_protocol_declare), ShadowToast.getTextOfLatestToast());
        // Only the SMS request has been made so far, so a count of 1 minus 1 gives 0, which proves
        // the unticked form sent nothing to /openapi/register.
        assertEquals(0, server.getRequestCount() - 1);

        ImageView tick = activity.findViewById(R.id.bundle_account_activity_sign_up_agreement_iv);
        // A tick with no size could not be tapped by a user, so it must be laid out with a
        // non-zero width and height before its click counts.
        assertTrue("the tick can be seen", tick.getWidth() > 0 && tick.getHeight() > 0);
        tick.performClick();
        // Ticking swaps the image to the check_boxes_select drawable, and that swap is what the
        // screen reads as agreement.
        assertEquals(R.drawable.check_boxes_select, shadowOf(tick.getDrawable()).getCreatedFromResId());
        server.enqueue(new MockResponse().setBody(
                "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":\"1003\",\"sessionId\":\"s-3\"}}"));
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();
        RecordedRequest register = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/register", register.getPath());
        String body = register.getBody().readUtf8();
        // The register body is form-encoded, and it carries the typed phone as account together
        // with the SMS code and the password.
        assertTrue(body, body.contains("account=13700000000") && body.contains("code=135790")
                && body.contains("password=secret12"));
        // A successful register closes the screen, so the test waits for isFinishing before it
        // checks the success toast.
        idleUntil(() -> assertTrue(activity.isFinishing()));
        assertTrue(ShadowToast.showedToast("注册成功"));
    }

    @Test
    public void aRefusedCodeIsShownAndTheScreenStays() throws Exception {
        // The screen is built without the guide because this test only exercises the server's
        // refusal.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.bundle_account_activity_sign_up_username_view, "13700000000");
        type(activity, R.id.bundle_account_activity_sign_up_message_code_view, "000000");
        type(activity, R.id.bundle_account_activity_sign_up_password_view, "secret12");
        activity.findViewById(R.id.bundle_account_activity_sign_up_agreement_iv).performClick();
        // A non-zero errCode makes the register call fail, and the errMsg text is what the user
        // sees in the toast.
        server.enqueue(new MockResponse().setBody("{\"errCode\":20,\"errMsg\":\"验证码错误\"}"));
        activity.findViewById(R.id.bundle_account_activity_sign_up_button).performClick();

        // Waiting for the request makes sure the refusal has actually been served before the toast
        // is polled for.
        server.takeRequest(5, TimeUnit.SECONDS);
        idleUntil(() -> assertTrue(ShadowToast.showedToast("验证码错误")));
        assertFalse(activity.isFinishing());
    }
}
