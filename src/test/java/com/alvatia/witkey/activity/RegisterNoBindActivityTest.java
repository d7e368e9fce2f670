/*
 * Checks the phone binding screen that follows an e-mail sign-up, using a MockWebServer as the API
 * host. An invalid number is turned away with a toast before any request is made. A valid number
 * sends a captcha request, and the answer's vid is passed, together with the phone and the e-mail
 * from the extras, to NewSettingPhoneBindFinishActivity, after which this screen finishes.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.app.user_center.NewSettingPhoneBindFinishActivity;
import com.alvatia.config.Config;
import com.alvatia.witkey.R;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding a phone after an e-mail sign-up: a valid number gets an SMS code and goes on to the code screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterNoBindActivityTest {
    private MockWebServer server;
    private String oldHost;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        oldHost = Config.PHP_API_URL;
        String url = server.url("/").toString();
        // The trailing "/" is dropped because the screen appends paths that begin with "/", which
        // gives /user/getcaptcha.
        Config.PHP_API_URL = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        Config.PHP_API_URL = oldHost;
        server.shutdown();
    }

    @Test
    public void sendsTheCodeAndHandsThePhoneOn() throws Exception {
        // These email, pwd and token extras are the ones the screen expects from the e-mail
        // sign-up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterNoBindActivity.class)
                .putExtra("email", "a@b.example").putExtra("pwd", "secret").putExtra("token", "tk-mail");
        RegisterNoBindActivity activity = Robolectric.buildActivity(RegisterNoBindActivity.class, intent).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.phone_edit_reg);

        // A five-digit number is rejected on the device itself, and the zero request count shows
        // that the check runs before anything is sent.
        phone.setText("12345");
        activity.findViewById(R.id.getcid_btn1_reg).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());

        // The queued answer's vid is the value the screen passes on as "cid".
        server.enqueue(new MockResponse().setBody("{\"result\":0,\"vid\":\"v-1\"}"));
        phone.setText("13800000000");
        activity.findViewById(R.id.getcid_btn1_reg).performClick();
        RecordedRequest code = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(code);
        assertEquals("/user/getcaptcha", code.getPath());
        // The captcha request body is JSON carrying the number exactly as it was typed.
        assertTrue(code.getBody().readUtf8().contains("\"mobile\":\"13800000000\""));

        Intent next = null;
        // The next screen only starts after the answer has been parsed, so the test polls for it
        // for up to about five seconds.
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(NewSettingPhoneBindFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000000", next.getStringExtra("phone"));
        assertEquals("v-1", next.getStringExtra("cid"));
        assertEquals("a@b.example", next.getStringExtra("email"));
        // The screen finishes itself after handing off, so going back does not return to the phone
        // entry.
        assertTrue(activity.isFinishing());
    }
}
