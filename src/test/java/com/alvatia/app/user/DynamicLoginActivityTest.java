package com.alvatia.app.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.bundle.im.ZBJImEvent;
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

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Login with an SMS code (the login screen's dynamic login link): the phone screen asks a code,
 * the code screen logs in with it and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicLoginActivityTest {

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
        CustomerServiceKit.initWithAppKey(RuntimeEnvironment.getApplication(), "test-key");
        ZBJImEvent.init(RuntimeEnvironment.getApplication(), 1001, 2);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private static Intent nextStarted(android.app.Activity activity) throws Exception {
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void codeFromPhoneScreenLogsIn() throws Exception {
        DynamicLoginPhoneInputActivity phoneScreen = Robolectric.buildActivity(DynamicLoginPhoneInputActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DynamicLoginPhoneInputActivity.class)).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.user_phone)).setText("13800001111");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        phoneScreen.findViewById(com.telnoren.platform.R.id.top_right_text).performClick();
        RecordedRequest codeRequest = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/getQuickLoginCaptcha", codeRequest.getPath());
        assertEquals("13800001111", JSON.parseObject(codeRequest.getBody().readUtf8()).getString("phone"));
        Intent toCode = nextStarted(phoneScreen);
        assertEquals(DynamicLoginActivity.class.getName(), toCode.getComponent().getClassName());

        DynamicLoginActivity codeScreen = Robolectric.buildActivity(DynamicLoginActivity.class, toCode).setup().get();
        assertEquals("138****1111", ((TextView) codeScreen.findViewById(R.id.phone)).getText().toString());
        ((EditText) codeScreen.findViewById(R.id.validation_code_input)).setText("246810");
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"token\":\"tok3\",\"userId\":\"42\"}}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"user_id\":\"42\"}}"));
        codeScreen.findViewById(R.id.login).performClick();
        RecordedRequest login = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/quickLogin", login.getPath());
        JSONObject body = JSON.parseObject(login.getBody().readUtf8());
        assertEquals("13800001111", body.getString("phone"));
        assertEquals("246810", body.getString("code"));
        Intent main = nextStarted(codeScreen);
        assertEquals(MainFragmentActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(codeScreen.isFinishing());
    }
}
