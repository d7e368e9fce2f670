/*
 * Opens another user's home page through its router path and checks what it shows against a local
 * MockWebServer. setUp registers the route tables, initialises ARouter, sets up the request
 * manager against the server and caches a signed-in user with id 5, so the page for user 88 is a
 * visitor's view; tearDown clears that user and stops the server. The dispatcher answers the
 * account-home request with fixed counts and a not-followed state, and every other request with an
 * empty success, so side requests can arrive in any number and any order.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.MessageBox.PrivateLetterChatActivity;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Another user's home page (route /bundle_mine/user_home_page) shows their counts and follow state
 * from the account home answer, and its chat button opens a private letter to them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomePageActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The route tables are registered before ARouter.init, and RouterTestSupport is applied
        // after it; the navigation in the test needs the user home page path to resolve.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // endsWith, because the request path starts with whatever base the request manager
                // prefixes.
                if (request.getPath().endsWith("wxdingpa/user/getAccountHome")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"userId\":88,\"nickname\":\"老李\","
                            + "\"followerNum\":3,\"followingNum\":12,\"following\":0,\"location\":\"光谷社区\",\"cardLevelNew\":0}}");
                }
                // An empty data object with errCode 0 for every other call, so no request waits on
                // a missing answer.
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
        // The signed-in id 5 differs from the page's id 88, which is why the chat row is expected
        // visible and the edit view gone.
        UserInfo me = new UserInfo();
        me.setUser_id("5");
        UserCache.getInstance().setUser(me);
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
    }

    @Test
    public void showsOtherUserAndOpensChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric, navigation only records the start intent on the application shadow;
        // that intent, carrying userId 88, is then used to build and set up the activity.
        ARouter.getInstance().build("/bundle_mine/user_home_page").withString("userId", "88").navigation();
        UserHomePageActivity activity = Robolectric.buildActivity(UserHomePageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.chat_ll).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bundle_mine_user_edit_view).getVisibility());

        TextView fans = activity.findViewById(R.id.bundle_mine_user_fans);
        // The counts arrive only after the account-home answer is handled, so the fans field is
        // polled until it reads 3, every 10 ms for up to about three seconds, before the other
        // fields are checked.
        for (int i = 0; i < 300 && !"3".equals(fans.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("3", fans.getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.bundle_mine_user_focus)).getText().toString());
        // following is 0 in the answer, so the follow button shows the not-yet-followed label.
        assertEquals("关注TA", ((TextView) activity.findViewById(R.id.follow_tv)).getText().toString());

        activity.findViewById(R.id.chat_ll).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(PrivateLetterChatActivity.class.getName(), chat.getComponent().getClassName());
        // The id comes through as a long, read with default 0, and the nickname matches the
        // account-home answer, so the chat is opened with what the server sent.
        assertEquals(88L, chat.getLongExtra("toUserId", 0));
        assertEquals("老李", chat.getStringExtra("toNickName"));
    }
}
