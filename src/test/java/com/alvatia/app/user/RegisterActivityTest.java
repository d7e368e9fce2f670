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
 * Registration (from the login screen's register link): the SMS code is asked for the typed
 * number, and the account is registered with it, then the login screen opens with the number.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private final MockWebServer server = new MockWebServer();
    private RegisterActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        activity = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private void text(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private void askCode(String phone) throws Exception {
        text(R.id.register_userid_edit2, phone);
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":\"77\"}}"));
        activity.findViewById(R.id.get_yanzheng).performClick();
        RecordedRequest codeRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/getRegisterCaptcha", codeRequest.getPath());
        assertTrue(codeRequest.getBody().readUtf8().contains(phone));
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void registersWithSmsCodeThenOpensLogin() throws Exception {
        askCode("13800001111");
        text(R.id.register_yanzheng_edit1, "5678");
        text(R.id.register_repassword_edit2, "secret12");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        activity.findViewById(R.id.finish_phone_btn1).performClick();
        RecordedRequest register = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/register", register.getPath());
        JSONObject body = JSON.parseObject(register.getBody().readUtf8());
        assertEquals("13800001111", body.getString("mobile"));
        assertEquals("77", body.getString("vid"));
        assertEquals("5678", body.getString("captcha"));
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800001111", WitkeySettings.getUserName());
    }

    @Test
    public void numberChangedAfterCodeIsNotRegistered() throws Exception {
        askCode("13800001111");
        text(R.id.register_userid_edit2, "13900002222");
        text(R.id.register_yanzheng_edit1, "5678");
        text(R.id.register_repassword_edit2, "secret12");
        activity.findViewById(R.id.finish_phone_btn1).performClick();
        assertEquals(null, server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
