/*
 * Robolectric test that hosts ClassroomFragment2 in a minimal AppCompat activity implementing
 * ZBJRequestHostPage. A MockWebServer dispatcher answers the navigation and module paths with
 * enveloped payloads built by ok(), and any other path with an empty bannerList. setUp starts the
 * server and prepares settings, Loopback and the ARouter tables, all before the test builds its
 * host. The test polls until both containers have children, checks their counts and the second
 * entry's title, then taps that entry and expects BridgeWebActivity to open with the entry's
 * jumpUrl.
 */
package com.alvatia.witkey.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.request.ZBJRequestHostPage;
import com.alvatia.net.response.ZBJResponseData;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The classroom column of the forum tab shows the server's navigation entries and course modules;
 * a navigation entry of jump type 0 opens its page in the classroom web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomFragment2Test {

    /** The main screen hosts the forum tab and is the page its requests answer to. */
    public static class HostActivity extends AppCompatActivity implements ZBJRequestHostPage {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat widgets need an AppCompat theme. It is set before super.onCreate so the
            // theme is in place when the activity's window is set up.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        public boolean onCommonEvent(ZBJResponseData responseData, ZBJRequestTask requestTask) {
            return false;
        }
    }

    /**
     * Created with the test instance and started only in setUp, so each test gets a fresh server.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Exact match on the path, so a request carrying a query string would fall through
                // to the banner answer.
                if (path.equals("/wxdingpa/zschool/getMobileHomeNav")) {
                    // Two entries, both of jump type 0 with distinct URLs, so the opened page
                    // shows which entry was tapped.
                    return ok("{\"navData\":[{\"title\":\"Design\",\"jumpType\":0,\"jumpUrl\":\"http://127.0.0.1/course/1\"},"
                            + "{\"title\":\"Writing\",\"jumpType\":0,\"jumpUrl\":\"http://127.0.0.1/course/2\"}]}");
                }
                if (path.equals("/wxdingpa/zschool/getModul")) {
                    // One module holding one course, hence one expected child in the module
                    // container.
                    return ok("{\"modulData\":[{\"modulType\":1,\"title\":\"New courses\",\"modulDatas\":[{\"courseId\":3,\"title\":\"Logo basics\"}]}]}");
                }
                return ok("{\"bannerList\":[]}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    /**
     * Wraps a payload in the success envelope, e.g. ok("{\"bannerList\":[]}") gives
     * {"errCode":0,"errMsg":"","data":{"bannerList":[]}}.
     */
    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and shared between tests, so it is set back to TYPE_PUB after each
        // one.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsNavigationAndModulesAndOpensAnEntry() throws Exception {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        ClassroomFragment2 fragment = ClassroomFragment2.getInstance();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ViewGroup navigation = fragment.getView().findViewById(R.id.bundle_forum_fragment_classroom_navigation_container);
        ViewGroup modules = fragment.getView().findViewById(R.id.bundle_forum_fragment_classroom_module_container);
        // Polls for up to about 5 s, running main-looper tasks, until both navigation and modules
        // have been filled.
        for (int i = 0; i < 250 && (navigation.getChildCount() == 0 || modules.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, navigation.getChildCount());
        // Child 1 is the second navData entry.
        assertEquals("Writing", ((TextView) navigation.getChildAt(1).findViewById(R.id.bundle_forum_fragment_classroom_navigation_item_name)).getText().toString());
        assertEquals(1, modules.getChildCount());

        navigation.getChildAt(1).performClick();
        // Idling runs the posted navigation before the started intent is read from the
        // application's shadow.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), opened.getComponent().getClassName());
        // The extras go in the failure message so a wrong or missing url is visible.
        assertTrue(opened.getExtras().toString(), "http://127.0.0.1/course/2".equals(opened.getStringExtra("url")));
    }
}
