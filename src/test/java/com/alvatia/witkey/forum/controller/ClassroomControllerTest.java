/*
 * Points the app's local config at a MockWebServer port and calls ClassroomController request
 * methods with a callback that stores the success or failure text. It then inspects the recorded
 * request path and the stored answer. Each test sets the cached user's vip type and sub-account
 * flag before the call, because the path carries them. tearDown clears the user, resets the
 * sub-account flag and sets Config.type back to TYPE_PUB, so the shared singletons do not leak
 * into other tests.
 */
package com.alvatia.witkey.forum.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The classroom course requests: the member level sent is the user's vip type shifted up by one
 * (unknown types count as 1), the identity is 1 for a main and 2 for a sub account, and the
 * answer reaches the page on the main thread, a failed answer as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomControllerTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * result and failure are written by the callback and read by awaitAnswer; both null means no
     * answer has arrived yet.
     */
    private String result;
    private String failure;

    private final ClassroomBaseController.SimpleCallBack callBack = new ClassroomBaseController.SimpleCallBack() {
        @Override
        public void onSuccess(String answer) {
            result = answer;
        }

        @Override
        public void onFailed(String errorMsg) {
            failure = errorMsg;
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // Set before Config.init, so that the init call sees the local type and this server's
        // port.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        // A blank UserInfo gives the controller a cached user, whose vip type each test then sets.
        UserCache.getInstance().setUser(new UserInfo());
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        UserCache.getInstance().setSubAccount(false);
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Takes the recorded request first, waiting up to 5 s. It then drains the main looper every 20
     * ms, for up to 5 s, until the callback has stored either outcome. It returns the request even
     * if no answer came and leaves the judging to the assertions.
     */
    private RecordedRequest awaitAnswer() throws InterruptedException {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && result == null && failure == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return request;
    }

    @Test
    public void newCoursesCarryTheShiftedLevelAndMainIdentity() throws Exception {
        UserCache.getInstance().getUser().setVipType(2);
        UserCache.getInstance().setSubAccount(false);
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[]}"));

        assertTrue(ClassroomController.getInstance().getNewCourseData(callBack));
        RecordedRequest request = awaitAnswer();
        assertTrue(request.getPath(), request.getPath().startsWith("/opendingpa/getCourseList/?token="));
        // Vip type 2 shifted up by one gives vip_level=[3], and a main account gives
        // vip_identity=[1]; list_type=2 is what getNewCourseData sends.
        assertTrue(request.getPath(), request.getPath().endsWith("&list_type=2&vip_level=[3]&fwsLevel=[0]&vip_identity=[1]"));
        assertEquals("{\"success\":true,\"data\":[]}", result);
    }

    @Test
    public void unknownVipTypeCountsAsLevelOneAndSubAccountAsTwo() throws Exception {
        // 7 is not a known type, so the level falls back to 1, and the sub-account flag turns the
        // identity to 2; list_type=3 and assortment_id=6 come from getCourseByCategoryForIndex
        // called with 6.
        UserCache.getInstance().getUser().setVipType(7);
        UserCache.getInstance().setSubAccount(true);
        server.enqueue(new MockResponse().setBody("{\"success\":true}"));

        ClassroomController.getInstance().getCourseByCategoryForIndex(6, callBack);
        RecordedRequest request = awaitAnswer();
        assertTrue(request.getPath(), request.getPath().endsWith("&list_type=3&assortment_id=6&vip_level=[1]&fwsLevel=[0]&vip_identity=[2]"));
    }

    @Test
    public void aServerErrorIsAFailure() throws Exception {
        // A bare 500 reply: the callback must get the failure text "HTTP 500" and never a success.
        server.enqueue(new MockResponse().setResponseCode(500));

        ClassroomController.getInstance().getAssortmentList(callBack);
        awaitAnswer();
        assertNull(result);
        assertEquals("HTTP 500", failure);
    }
}
