/*
 * Runs the private-chat entry screen against a mock server that answers two chained calls.
 * getIMKey turns the business key into "im-key-1", and parseImKey resolves only that key to the
 * contact rong-7. The activity must therefore send the key from the first answer in the second
 * request before any conversation can open. setUp stores user id 42 in ImUserCache before any
 * activity is built. The second test covers the early exit when the other side's id is empty.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.servicekit.CustomerServiceKit;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The private-chat entry (route /bundle_im/im_private) trades the business key for an IM key, has the
 * IM service resolve it to the other side, opens the RongCloud conversation with them and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class IMTransferActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("wxdingpa/im/getIMKey")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"imKeys\":\"im-key-1\",\"receptionMode\":1}}");
                }
                // Only the key handed out by getIMKey resolves. Any other securityKey falls
                // through to the bare success answer, and no conversation opens.
                if (path.endsWith("v2/common/parseImKey") && request.getBody().readUtf8().contains("\"securityKey\":\"im-key-1\"")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":{\"chatInfo\":{\"resType\":1,\"contactId\":7,"
                            + "\"contactRongCloudId\":\"rong-7\",\"brandName\":\"Seven Shop\"}}}");
                }
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Config.JAVA_API_URL = Config.LOCAL_HOST;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
        Config.ENCRYPT = false;
        // Gives the app a version name in the package manager shadow before any activity starts.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
        ImUserCache.getInstances().setUserId("42");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensTheConversationTheKeyResolvesTo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, IMTransferActivity.class)
                .putExtra("imKey", "order-9").putExtra("toUid", "7").putExtra("sceneType", 1);
        IMTransferActivity activity = Robolectric.buildActivity(IMTransferActivity.class, intent).setup().get();
        Intent started = null;
        // getNextStartedActivity removes the intent it returns, so it is read once per round and
        // kept. The loop stops as soon as an intent appears, or after 250 rounds of 20 ms.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        // The conversation opens through a rong: URI. Its path carries the conversation type and
        // its query carries the target and title taken from chatInfo.
        Uri conversation = started.getData();
        assertEquals("rong", conversation.getScheme());
        assertEquals("/conversation/private", conversation.getPath());
        assertEquals("rong-7", conversation.getQueryParameter("targetId"));
        assertEquals("Seven Shop", conversation.getQueryParameter("title"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOtherSideIdThatIsNoNumberClosesTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMTransferActivity.class)
                .putExtra("imKey", "order-9").putExtra("toUid", "").putExtra("sceneType", 1);
        IMTransferActivity activity = Robolectric.buildActivity(IMTransferActivity.class, intent).setup().get();
        // This is asserted right after setup without idling, so the screen must finish during
        // creation, before any network answer arrives.
        assertTrue(activity.isFinishing());
    }
}
