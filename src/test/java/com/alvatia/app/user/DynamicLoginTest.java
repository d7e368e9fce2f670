/*
 * Walks the SMS-code login through its screens against UserServer. The login screen's link starts
 * the phone step, which refuses empty and malformed numbers. For a valid number it asks for a code
 * and then starts the code step with the phone as an extra. The code step refuses an empty code
 * and signs in with a filled one, storing the token, setting the static login flag and opening the
 * main screen. A server error leaves it open and shows the server's message in a dialog. Each step
 * is built by hand from the intent the previous one started, since Robolectric only records those
 * starts.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Login with an SMS code: the login screen's link opens the phone step, which checks the number and
 * asks for a code; the code step signs in with it and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLoginTest {

    private final UserServer server = new UserServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Starts from the real login screen so the link's intent, not a hand-made one, opens the phone
     * step.
     */
    private DynamicLoginPhoneInputActivity openPhoneStep() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_type_dynamic_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(DynamicLoginPhoneInputActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DynamicLoginPhoneInputActivity.class, next).setup().get();
    }

    /**
     * Types the number and taps the top-right text, which acts as the step's next button.
     */
    private void next(DynamicLoginPhoneInputActivity step, String phone) throws Exception {
        ((EditText) step.findViewById(R.id.user_phone)).setText(phone);
        step.findViewById(R.id.top_right_text).performClick();
    }

    @Test
    public void thePhoneStepRefusesEmptyAndMalformedNumbers() throws Exception {
        DynamicLoginPhoneInputActivity step = openPhoneStep();
        next(step, "");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Five digits pass the empty check but fail the format check, giving the second toast.
        next(step, "12345");
        assertEquals("请输入正确的号码", ShadowToast.getTextOfLatestToast());
        // A short pause gives any stray request time to reach the server before asserting that
        // none was made.
        Thread.sleep(100);
        assertNull(server.request("/wxdingpa/user/getQuickLoginCaptcha"));
    }

    @Test
    public void theCodeSentToThePhoneSignsIn() throws Exception {
        // The quickLogin answer supplies the token tok7 that must end up in UserCache.
        server.answers.put("/wxdingpa/user/quickLogin", "{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"token\":\"tok7\",\"userId\":\"7\",\"userkey\":\"k7\"}}");
        server.answers.put("/wxdingpa/user/getUserInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"user_id\":\"7\",\"nickname\":\"阿七\"}}");
        final DynamicLoginPhoneInputActivity step = openPhoneStep();
        next(step, "13800001111");
        // peekNextStartedActivity does not consume the intent, so it can still be taken below;
        // waiting on it means the code request has been answered.
        UserServer.idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        assertTrue(server.request("/wxdingpa/user/getQuickLoginCaptcha").contains("13800001111"));
        Intent codeIntent = shadowOf(step).getNextStartedActivity();
        assertEquals(DynamicLoginActivity.class.getName(), codeIntent.getComponent().getClassName());
        // The number reaches the code step only through the KEY_PHONE extra.
        assertEquals("13800001111", codeIntent.getStringExtra(DynamicLoginActivity.KEY_PHONE));

        final DynamicLoginActivity codeStep = Robolectric.buildActivity(DynamicLoginActivity.class, codeIntent).setup().get();
        codeStep.findViewById(R.id.login).performClick();
        // The empty-code check is synchronous, so the toast is read immediately after the click.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) codeStep.findViewById(R.id.validation_code_input)).setText("246810");
        codeStep.findViewById(R.id.login).performClick();
        UserServer.idleUntil(() -> codeStep.isFinishing());
        String sent = server.request("/wxdingpa/user/quickLogin");
        assertTrue(sent, sent.contains("246810") && sent.contains("13800001111"));
        assertEquals("tok7", UserCache.getInstance().getToken());
        // isLogin is a static flag, so its value carries over to any later test in the same
        // process.
        assertTrue(MainFragmentActivity.isLogin);
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(codeStep).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServerMessageAndStays() throws Exception {
        // A nonzero errCode with an errMsg and no data field.
        server.answers.put("/wxdingpa/user/quickLogin", "{\"errCode\":20001,\"errMsg\":\"验证码错误\"}");
        Intent intent = new Intent().putExtra(DynamicLoginActivity.KEY_PHONE, "13800001111");
        // The intent is built by hand here with an explicit class name, skipping the phone step.
        intent.setClassName("com.alvatia.witkey", DynamicLoginActivity.class.getName());
        final DynamicLoginActivity codeStep = Robolectric.buildActivity(DynamicLoginActivity.class, intent).setup().get();
        ((EditText) codeStep.findViewById(R.id.validation_code_input)).setText("000000");
        codeStep.findViewById(R.id.login).performClick();
        UserServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The dialog shows the server's errMsg unchanged.
        assertEquals("验证码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(!codeStep.isFinishing());
        // Drains what is left on the main looper so pending work does not run into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
