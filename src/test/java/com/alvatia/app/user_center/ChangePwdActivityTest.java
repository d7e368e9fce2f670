/*
 * Tests password change with queued replies served in order. The cached user's bound phone makes
 * the screen request a code when it opens, and the vid from that reply is later sent with the new
 * password. After a successful update the screen logs out, starts the login and main screens, and
 * empties the stored token. setUp puts the user in UserCache and tearDown clears it.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.app.main_frame.MainFragmentActivity;
import com.alvatia.app.user.LoginActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Changing the password: the screen asks a code for the bound phone on opening, refuses two
 * different passwords, then sends the new password with the code's vId, signs the user out and opens the login.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // The screen reads the bound phone and token from this cached user.
        UserInfo user = new UserInfo();
        user.setUsermobile("13800001111");
        user.setToken("tok");
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void sendsNewPasswordWithCodeThenSignsOut() throws Exception {
        // Queued before the screen is built, because the code request goes out during setup.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"vid\":21,\"vType\":4}}"));
        ChangePwdActivity activity = Robolectric.buildActivity(ChangePwdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePwdActivity.class)).setup().get();
        assertEquals("/wxdingpa/user/getUserPhoneVCode", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();

        ((EditText) activity.findViewById(R.id.msgIdentify)).setText("5678");
        ((EditText) activity.findViewById(R.id.etPwd)).setText("abc123");
        ((EditText) activity.findViewById(R.id.etAgainPwd)).setText("abc124");
        // Mismatched passwords are refused on the screen, so the count stays 1, the opening code
        // request alone.
        activity.findViewById(R.id.login_bt).performClick();
        assertEquals(1, server.getRequestCount());

        ((EditText) activity.findViewById(R.id.etAgainPwd)).setText("abc123");
        // Two replies in order: one for updatePwd, then one for logout.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}"));
        activity.findViewById(R.id.login_bt).performClick();
        RecordedRequest change = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/wxdingpa/user/updatePwd", change.getPath());
        JSONObject body = JSON.parseObject(change.getBody().readUtf8());
        assertEquals("abc123", body.getString("newPwd"));
        assertEquals("5678", body.getString("captcha"));
        // 21 is the vid from the opening code reply.
        assertEquals(21, body.getIntValue("vId"));
        idle();
        assertEquals("/wxdingpa/user/logout", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        idle();
        // back to the main frame, with the login screen on top
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The stored token ends up as an empty string after the logout.
        assertEquals("", WitkeySettings.getUserToken());
    }
}
