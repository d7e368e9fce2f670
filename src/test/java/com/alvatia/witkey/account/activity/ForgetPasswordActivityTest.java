/*
 * Robolectric test of the single-screen ForgetPasswordActivity, reached through the
 * forgotten-password link found from the login screen's root. This one screen requests the code,
 * checks the new password on the device, then sends account, code and password in one request.
 */
package com.alvatia.witkey.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvatia.witkey.account.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Find and reset a password, opened from the login screen's "忘记密码" link.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest extends AccountScreenTest {

    /**
     * Walks the whole screen: the code request, two attempts rejected on the device, then the
     * accepted reset.
     */
    @Test
    public void aCodeIsSentThenTheNewPasswordIsSetOnceBothEntriesAgree() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Found from the activity root, this link opens ForgetPasswordActivity rather than the
        // step-by-step phone screen.
        login.findViewById(R.id.bundle_account_activity_login_forget_password_view).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), opened.getComponent().getClassName());
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class, opened).setup().get();

        type(activity, R.id.bundle_account_activity_forget_password_collect_password_username_view, "13600000000");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.bundle_account_activity_forget_password_collect_password_obtain_code).performClick();
        RecordedRequest sms = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/sendfindbackcode", sms.getPath());
        assertTrue(sms.getBody().readUtf8().contains("account=13600000000"));
        idleUntil(() -> assertTrue(ShadowToast.showedToast("已发送验证码")));

        type(activity, R.id.bundle_account_activity_forget_password_collect_password_code_view, "112233");
        type(activity, R.id.bundle_account_activity_forget_password_collect_password_password_view, "abc12");
        type(activity, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "abc12");
        activity.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button).performClick();
        // Five characters trip the length rule even though both entries match.
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.bundle_account_activity_forget_password_collect_password_password_view, "abc123");
        type(activity, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "abc124");
        activity.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button).performClick();
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        // Only the code request has reached the server, so both rejections were decided without a
        // request.
        assertEquals(1, server.getRequestCount());

        // Only the confirmation is retyped; the password field still holds abc123, so the two
        // entries now agree.
        type(activity, R.id.bundle_account_activity_forget_password_collect_password_reset_password_view, "abc123");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.bundle_account_activity_forget_password_collect_password_sure_button).performClick();
        RecordedRequest reset = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/openapi/findbackpassword", reset.getPath());
        String body = reset.getBody().readUtf8();
        // Example: account 13600000000, code 112233 and password abc123 all travel in one form
        // body.
        assertTrue(body, body.contains("account=13600000000") && body.contains("code=112233") && body.contains("password=abc123"));
        idleUntil(() -> assertTrue(activity.isFinishing()));
        // This screen's success toast text differs from the one the step-by-step screens show.
        assertTrue(ShadowToast.showedToast("设置密码成功"));
    }
}
