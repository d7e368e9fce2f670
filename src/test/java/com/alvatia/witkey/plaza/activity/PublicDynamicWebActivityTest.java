/*
 * Drives the plaza publish route through ARouter and checks the two hops that follow: the route
 * opens PublicDynamicWebActivity, and that activity, once set up, starts ZClubSubPageWebActivity
 * with the local publish URL and finishes. The local type and port set in setUp before Config.init
 * are what show up in the expected URL. tearDown puts the static config type back so later tests
 * in the same run are not left on the local setting.
 */
package com.alvatia.witkey.plaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.activity.ZClubSubPageWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plaza's publish button (/bundle_plaza/PublicDynamicActivity) hands over to the web publish
 * page in the forum sub-page screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicDynamicWebActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = 9;
        Config.init();
        // Route tables are registered before ARouter.init so that the plaza route the test
        // navigates to is known when the router starts.
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() {
        // Config.type is static, so it is restored to TYPE_PUB for the other tests of the run.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void forwardsToTheWebPublishPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_plaza/PublicDynamicActivity").withInt("sceneType", 1).withInt("dynamicType", 1).navigation();
        // Idling the main looper runs any work the navigation posted before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PublicDynamicWebActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is replayed into a real activity; setup drives it through create,
        // start and resume, and by then it must have started the publish page.
        PublicDynamicWebActivity activity = Robolectric.buildActivity(PublicDynamicWebActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent publish = shadowOf(app).getNextStartedActivity();
        assertEquals(ZClubSubPageWebActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("http://127.0.0.1:9/dingpa_web/public.html", publish.getStringExtra(ZClubSubPageWebActivity.KEY_URL));
        // The handover activity must have closed itself after starting the publish page.
        assertTrue(activity.isFinishing());
    }
}
