/*
 * Checks which URL the member centre web page loads when opened in two ways. One server from
 * Loopback.serve runs for the whole class. Each test registers the router tables, signs in a blank
 * user with key "key5", and opens the centre either from the VIP tip dialog's confirm button or by
 * routing /bundle_mine/menbercenter with a url and isZwork. loadedUrl builds the started activity
 * and reads the loaded URL out of its web view by reflection. Both tests expect the zwork login
 * address carrying the userkey, with the target page URL-encoded as formurl.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.forum.view.VipDialog;
import com.alvatia.witkey.mine.config.Config;
import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The member centre (route /bundle_mine/menbercenter): the VIP tip's 开通会员 opens it on the member
 * centre page, signed in through zwork as the user home page opens it; the plaza's new-hand task
 * opens it on the page it names.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterActivityTest {

    private static MockWebServer startServer;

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
        Application app = RuntimeEnvironment.getApplication();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // The user key set here appears in the expected URLs as userkey=key5. tearDown clears the
        // cache so that this signed-in user does not carry over into other tests.
        UserCache.getInstance().setUser(new UserInfo());
        UserCache.getInstance().setUserkey("key5");
    }

    @After
    public void tearDown() {
        UserCache.getInstance().clear();
    }

    /**
     * Asserts the intent targets MemberCenterActivity, builds it and idles the main looper. It
     * then reads the private mBaseWebView declared on ZbjBaseWebActivity and the private mUrl on
     * ZbjWebView, so renaming either field breaks this helper.
     */
    private String loadedUrl(Intent opened) throws Exception {
        assertEquals(MemberCenterActivity.class.getName(), opened.getComponent().getClassName());
        MemberCenterActivity activity = Robolectric.buildActivity(MemberCenterActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Field web = ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        web.setAccessible(true);
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(web.get(activity));
    }

    @Test
    public void theVipTipOpensTheMemberCentre() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VipDialog.showTips(host, "会员专享");
        // The confirm button belongs to the forum module's dialog layout, which is why its id
        // comes from the forum R class.
        ShadowDialog.getLatestDialog().findViewById(com.alvatia.witkey.forum.R.id.bundle_forum_vip_dialog_sure).performClick();

        // Two Config classes are in play: the platform one supplies the zwork base, and the mine
        // module's one supplies WEB_VIPCENTER. The one-argument URLEncoder.encode uses the
        // platform default charset.
        assertEquals(com.telnoren.platform.config.Config.WEB_ZWORK + "user/login?userkey=key5&formurl=" + URLEncoder.encode(Config.WEB_VIPCENTER),
                loadedUrl(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void aGivenPageIsOpenedInstead() throws Exception {
        String page = com.telnoren.platform.config.Config.WEB_ZWORK + "super/selectVip?level=2";
        // Given a url and isZwork true, the route opens that page wrapped in the same login URL,
        // encoded as formurl.
        ARouter.getInstance().build("/bundle_mine/menbercenter").withString("url", page).withBoolean("isZwork", true).navigation();

        assertEquals(com.telnoren.platform.config.Config.WEB_ZWORK + "user/login?userkey=key5&formurl=" + URLEncoder.encode(page),
                loadedUrl(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }
}
