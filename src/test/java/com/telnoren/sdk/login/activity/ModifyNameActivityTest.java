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
import com.telnoren.sdk.login.callbacks.IModifyNameCallBack;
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
 * The login SDK's name screen reports its outcome to the static callback: a saved name as success,
 * leaving without one as an unmodified exit.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNameActivityTest {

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
        ModifyNameActivity.iModifyCallBack = null;
        server.shutdown();
        Config.LOCAL_PORT = startServer.getPort();
    }

    @Test
    public void aRotationKeepsTheCallbackAndLeavingStillReportsTheExit() throws Exception {
        ModifyNameActivity.iModifyCallBack = new IModifyNameCallBack() {
            @Override
            public void onModifySuccess(String name) {
                events.append("success:").append(name).append(';');
            }

            @Override
            public void onUnModifyExit() {
                events.append("exit;");
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<ModifyNameActivity> controller =
                Robolectric.buildActivity(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class)).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        ModifyNameActivity activity = controller.configurationChange(landscape).visible().get();
        assertEquals("", events.toString());

        ((EditText) activity.findViewById(R.id.modify_name_edit)).setText("王工作室");
        activity.findViewById(R.id.modify_name_submit_button).performClick();
        for (int i = 0; i < 250 && events.length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("success:王工作室;", events.toString());
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertEquals("success:王工作室;", events.toString());

        ModifyNameActivity.iModifyCallBack = new IModifyNameCallBack() {
            @Override
            public void onModifySuccess(String name) {
                events.append("success:").append(name).append(';');
            }

            @Override
            public void onUnModifyExit() {
                events.append("exit;");
            }
        };
        ActivityController<ModifyNameActivity> again =
                Robolectric.buildActivity(ModifyNameActivity.class, new Intent(app, ModifyNameActivity.class)).setup();
        again.get().findViewById(R.id.modify_name_back).performClick();
        // ButterKnife takes the next click only after this main-looper turn
        shadowOf(Looper.getMainLooper()).idle();
        again.pause().stop().destroy();
        assertEquals("success:王工作室;exit;", events.toString());
    }
}
