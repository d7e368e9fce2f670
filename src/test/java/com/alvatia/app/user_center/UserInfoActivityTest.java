/*
 * Shows the user info screen for a cached main-account user while every server call fails.
 * Whatever it displays must come from that cache. The test checks the name, level, ability value
 * and masked phone, and then that the phone row opens the change-binding screen, since a phone is
 * bound.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.af.Loopback;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The user info screen of the user centre shows the signed-in user's name, level and masked phone;
 * with a phone bound, its phone row opens the change-binding screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Every request gets errCode 1, so any network refresh fails and cannot overwrite the
        // cached values.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // The cached user is set before the activity exists, and it is the only source of the
        // values asserted below.
        UserInfo user = new UserInfo();
        user.setBrandName("小王设计");
        user.setMobile("13800001111");
        user.setUsermobile("13800001111");
        user.setAbility("猪一戒");
        user.setAbility_num("80");
        UserCache.getInstance().setUser(user);
        // Marked as a main account, not a sub-account.
        UserCache.getInstance().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        // Clears the cached user so other tests do not see this one.
        UserCache.getInstance().clear();
    }

    @Test
    public void showsUserAndOpensPhoneChange() throws Exception {
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("mOpenShop", 1)).setup().get();
        // Idles the looper for about half a second so the failed requests' callbacks finish before
        // the views are read.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小王设计", ((TextView) activity.findViewById(R.id.user_nickname)).getText().toString());
        assertEquals("猪一戒", ((TextView) activity.findViewById(R.id.userinfo_level_value)).getText().toString());
        assertEquals("80", ((TextView) activity.findViewById(R.id.userinfo_ability_value)).getText().toString());
        // The 11-digit 13800001111 is shown with its middle four digits hidden: 138, then ****,
        // then 1111.
        assertEquals("138****1111", ((TextView) activity.findViewById(R.id.userinfo_bindphone_value)).getText().toString());

        // With a mobile set, the phone row leads to changing the binding rather than to binding a
        // new phone.
        activity.findViewById(R.id.userinfo_bindphone).performClick();
        assertEquals(ChangeBindPhoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
