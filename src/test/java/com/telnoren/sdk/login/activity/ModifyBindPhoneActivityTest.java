package com.telnoren.sdk.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;

import com.alvatia.af.Loopback;
import com.readystatesoftware.chuck.internal.data.ChuckContentProvider;
import com.telnoren.platform.config.Config;
import com.telnoren.sdk.login.R;
import com.telnoren.sdk.login.callbacks.IModifyBindPhoneCallback;
import com.telnoren.sdk.login.core.HostType;
import com.telnoren.sdk.login.core.LoginSDKCore;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The login SDK's change-bound-phone screen verifies the old phone, lets SetBindPhoneActivity take
 * the new one and reports the new phone to the static callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyBindPhoneActivityTest {

    private static MockWebServer startServer;
    private MockWebServer server;
    private final StringBuilder events = new StringBuilder();

    @BeforeClass
    public static void serveTheStart() throws Exception {
        startServer = Loopback.serve();
    }

    @AfterClass
    public static void stopTheStartServer() throws Exception {
        startServer.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        Robolectric.setupContentProvider(ChuckContentProvider.class, "com.alvatia.witkey.chuck.provider");
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\"}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Application app = RuntimeEnvironment.getApplication();
        LoginSDKCore.getInstance().setDebug(false).setGtType("sdk").initAcountConfig(app, 2, 30 * 24 * 60 * 60);
        LoginSDKCore.getInstance().initHost(app, HostType.Test);
    }

    @After
    public void tearDown() throws Exception {
        ModifyBindPhoneActivity.iModifyCallBack = null;
        server.shutdown();
        Config.LOCAL_PORT = startServer.getPort();
    }

    @Test
    public void aRotationWhileVerifyingStillDeliversTheNewPhone() throws Exception {
        ModifyBindPhoneActivity.iModifyCallBack = new IModifyBindPhoneCallback() {
            @Override
            public void onModifySuccess(String phone) {
                events.append("success:").append(phone).append(';');
            }

            @Override
            public void onUnModifyExit() {
                events.append("exit;");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, ModifyBindPhoneActivity.class).putExtra("bindPhone", "13812345678");
        ActivityController<ModifyBindPhoneActivity> controller =
                Robolectric.buildActivity(ModifyBindPhoneActivity.class, open).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ModifyBindPhoneActivity activity = controller.configurationChange(landscape).visible().get();
        assertEquals("", events.toString());

        activity.findViewById(R.id.modify_phone_verify_text).performClick();
        idle(50);
        ((EditText) activity.findViewById(R.id.modify_phone_verify_code)).setText("123456");
        activity.findViewById(R.id.modify_phone_button).performClick();
        for (int i = 0; i < 250 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent setPhone = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetBindPhoneActivity.class.getName(), setPhone.getComponent().getClassName());
        shadowOf(activity).receiveResult(setPhone, 4180, new Intent().putExtra("bindPhone", "13900000000"));

        assertEquals("success:13900000000;", events.toString());
        assertTrue(activity.isFinishing());
    }

    private void idle(int turns) throws Exception {
        for (int i = 0; i < turns; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
