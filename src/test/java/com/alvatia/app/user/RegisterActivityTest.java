/*
 * Walks registration from the login screen's link, with UserServer as the backend. Only
 * getRegisterCaptcha has a canned answer (vid "v-3"); register and every other path get the
 * default empty success. setUp builds the login screen, clicks its link and builds
 * RegisterActivity from the started intent, so each test starts on a fresh form. fill() sets all
 * three fields at once, finish() clicks and returns the latest toast, and askCode() waits for a
 * new request plus the "sent" toast.
 */
package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Registering from the login screen's link: the SMS code is asked for the typed number, the
 * account is registered with that code's id, then the login screen opens with the new name.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final UserServer server = new UserServer();
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The key has no query string, matching how UserServer looks answers up.
        server.answers.put("/wxdingpa/user/getRegisterCaptcha", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":\"v-3\",\"vType\":1}}");
        // Built without an intent, only so its register link can be clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.reg_bt).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void fill(String phone, String code, String password) {
        ((EditText) activity.findViewById(R.id.register_userid_edit2)).setText(phone);
        ((EditText) activity.findViewById(R.id.register_yanzheng_edit1)).setText(code);
        ((EditText) activity.findViewById(R.id.register_repassword_edit2)).setText(password);
    }

    private String finish() {
        activity.findViewById(R.id.finish_phone_btn1).performClick();
        // Read straight after the click, so it holds the form-check toast; server replies come
        // later.
        return ShadowToast.getTextOfLatestToast();
    }

    private void askCode() throws Exception {
        // The count is taken before the click, so only a new request ends the wait.
        final int before = server.asked.size();
        activity.findViewById(R.id.get_yanzheng).performClick();
        UserServer.idleUntil(() -> server.asked.size() > before && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCodeForTheTypedNumberRegistersTheAccount() throws Exception {
        fill("13800002222", "", "");
        askCode();
        assertTrue(server.request("/wxdingpa/user/getRegisterCaptcha").contains("13800002222"));
        fill("13800002222", "5566", "abc12345");
        finish();
        // peek leaves the intent queued for the last assertion.
        UserServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String sent = server.request("/wxdingpa/user/register");
        // The register body must carry the typed number, the vid from the code answer and the
        // typed code.
        assertTrue(sent, sent.contains("13800002222") && sent.contains("v-3") && sent.contains("5566"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800002222", WitkeySettings.getUserName());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsRegistered() throws Exception {
        // Each step fixes the previous fault and adds one more: a 5-digit number, an empty code, a
        // 3-character password, no code asked yet, and then a number that differs from the one the
        // code was asked for.
        fill("12345", "5566", "abc12345");
        assertEquals("请输入正确的手机号", finish());
        fill("13800002222", "", "abc12345");
        assertEquals("请输入验证码", finish());
        fill("13800002222", "5566", "abc");
        assertEquals("输入正确的密码，大于六位", finish());
        fill("13800002222", "5566", "abc12345");
        assertEquals("请获取验证码", finish());
        askCode();
        fill("13800003333", "5566", "abc12345");
        assertEquals("验证码与手机号不匹配", finish());
        // Tapping the agreement box brings up the agreement message, even though the number still
        // differs from the coded one.
        activity.findViewById(R.id.register_services_check_img).performClick();
        assertEquals("请先同意《示例网服务协议》", finish());
        // A wait and a drain give any register request time to arrive before the null check.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.request("/wxdingpa/user/register"));
    }
}
