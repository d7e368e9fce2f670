package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Forgotten password: the phone screen leads to the code screen, which sends the SMS code; the
 * reset screen sends the new password with that code's id and type and returns to login.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void resetsPasswordWithSmsCode() throws Exception {
        ForgetPasswordPhoneInputActivity phoneScreen = Robolectric.buildActivity(ForgetPasswordPhoneInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordPhoneInputActivity.class)).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.user_phone)).setText("13800001111");
        phoneScreen.findViewById(com.telnoren.platform.R.id.top_right_text).performClick();
        Intent toCode = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(ForgetPwdEnsureActivity.class.getName(), toCode.getComponent().getClassName());

        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vId\":31,\"vType\":4}}"));
        ForgetPwdEnsureActivity codeScreen = Robolectric.buildActivity(ForgetPwdEnsureActivity.class, toCode).setup().get();
        RecordedRequest codeRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/getPhoneVCode", codeRequest.getPath());
        assertTrue(codeRequest.getBody().readUtf8().contains("13800001111"));
        idle();
        ((EditText) codeScreen.findViewById(R.id.validation_code_input)).setText("1357");
        codeScreen.findViewById(com.telnoren.platform.R.id.top_right_text).performClick();
        Intent toReset = shadowOf(codeScreen).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), toReset.getComponent().getClassName());

        ForgetPwdActivity resetScreen = Robolectric.buildActivity(ForgetPwdActivity.class, toReset).setup().get();
        ((EditText) resetScreen.findViewById(R.id.etPwd)).setText("newpass88");
        ((EditText) resetScreen.findViewById(R.id.etAgainPwd)).setText("newpass88");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        resetScreen.findViewById(R.id.login_bt).performClick();
        RecordedRequest reset = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/resetPwd", reset.getPath());
        JSONObject body = JSON.parseObject(reset.getBody().readUtf8());
        assertEquals("1357", body.getString("captcha"));
        assertEquals(31, body.getIntValue("vId"));
        assertEquals(4, body.getIntValue("vType"));
        Intent toLogin = null;
        for (int i = 0; i < 250 && toLogin == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            toLogin = shadowOf(resetScreen).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(resetScreen.isFinishing());
    }
}
