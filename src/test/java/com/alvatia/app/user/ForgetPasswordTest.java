/*
 * Follows password recovery from the login screen's link through three steps against UserServer,
 * whose answer for the code request gives vId 31 and vType 2. The phone step refuses a malformed
 * number and starts the code step, which requests a code as soon as it opens. The code step
 * refuses an empty code and opens the new-password step. The new-password step refuses an empty
 * password, rule-breaking passwords and a mismatch without calling the server. A valid pair resets
 * the password with the code and vId, then returns to the login screen.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alvatia.witkey.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Finding back the password from the login screen's link: the phone step, the code step (which has
 * the code sent on opening) and the new-password step, which resets it with the code's id and type.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    private final UserServer server = new UserServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // vId 31 from this answer must reappear in the reset request, so it is carried through the
        // later steps.
        server.answers.put("/wxdingpa/user/getPhoneVCode", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vId\":31,\"vType\":2}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Returns the new-password step reached the same way a user would, asserting each screen along
     * the way.
     */
    private ForgetPwdActivity openPasswordStep() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordPhoneInputActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordPhoneInputActivity phoneStep = Robolectric.buildActivity(ForgetPasswordPhoneInputActivity.class, next).setup().get();
        ((EditText) phoneStep.findViewById(R.id.user_phone)).setText("1380000");
        phoneStep.findViewById(R.id.top_right_text).performClick();
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        ((EditText) phoneStep.findViewById(R.id.user_phone)).setText("13800004444");
        phoneStep.findViewById(R.id.top_right_text).performClick();
        // Read right after the click with no idling, so the code step opens without waiting on the
        // network.
        next = shadowOf(phoneStep).getNextStartedActivity();
        assertEquals(ForgetPwdEnsureActivity.class.getName(), next.getComponent().getClassName());

        final ForgetPwdEnsureActivity codeStep = Robolectric.buildActivity(ForgetPwdEnsureActivity.class, next).setup().get();
        // The code step requests the code on opening; the toast marks that the answer has arrived.
        UserServer.idleUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.request("/wxdingpa/user/getPhoneVCode").contains("13800004444"));
        codeStep.findViewById(R.id.top_right_text).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) codeStep.findViewById(R.id.validation_code_input)).setText("8888");
        codeStep.findViewById(R.id.top_right_text).performClick();
        // A filled code moves on straight away; it is only sent to the server with the new
        // password.
        next = shadowOf(codeStep).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ForgetPwdActivity.class, next).setup().get();
    }

    /**
     * Returns the latest toast, which would still be an earlier one if this click showed none.
     */
    private String reset(ForgetPwdActivity activity, String password, String again) {
        ((EditText) activity.findViewById(R.id.etPwd)).setText(password);
        ((EditText) activity.findViewById(R.id.etAgainPwd)).setText(again);
        activity.findViewById(R.id.login_bt).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theNewPasswordIsSetWithTheCodeFromThePhone() throws Exception {
        final ForgetPwdActivity activity = openPasswordStep();
        reset(activity, "newpass1", "newpass1");
        UserServer.idleUntil(() -> activity.isFinishing());
        String sent = server.request("/wxdingpa/user/resetPwd");
        // The reset carries the code 8888, the new password and vId 31 from the code answer.
        assertTrue(sent, sent.contains("8888") && sent.contains("newpass1") && sent.contains("31"));
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // After success the login screen is opened again.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNewPasswordMustBeSixToSixteenLettersOrDigitsTwice() throws Exception {
        ForgetPwdActivity activity = openPasswordStep();
        String rule = activity.getString(R.string.regist_password_error);
        assertEquals("请输入新密码", reset(activity, "", ""));
        // Four characters break the rule.
        assertEquals(rule, reset(activity, "ab12", "ab12"));
        // Long enough, but the hyphen is not a letter or a digit.
        assertEquals(rule, reset(activity, "abc-12345", "abc-12345"));
        // Valid passwords that differ only in the last character are refused as a mismatch.
        assertEquals("两次密码输入不一致", reset(activity, "abc12345", "abc12346"));
        // A short pause so that any request from the refused attempts would have arrived before
        // the null check.
        Thread.sleep(100);
        assertNull(server.request("/wxdingpa/user/resetPwd"));
    }
}
