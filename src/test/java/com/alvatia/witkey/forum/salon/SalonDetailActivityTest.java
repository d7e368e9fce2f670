/*
 * Opens the salon detail through the router with salonId 5, builds the activity from the started
 * intent, and checks the url its web view last loaded and that the navigation view finishes it.
 * Config is switched to the local type on port 9 before Config.init, so the expected url has a
 * known host; tearDown restores TYPE_PUB. No server answers; the test reads the requested url
 * through the WebView shadow, not any page content.
 */
package com.alvatia.witkey.forum.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A salon's detail (/bundle_forum/salon_detail with the salon id) shows that salon's page of the
 * space site; the back arrow leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = 9;
        Config.init();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() {
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheSalonPageAndLeavesOnBack() throws Exception {
        ARouter.getInstance().build("/bundle_forum/salon_detail").withInt("salonId", 5).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), opened.getComponent().getClassName());
        SalonDetailActivity activity = Robolectric.buildActivity(SalonDetailActivity.class, opened).setup().get();

        WebView page = activity.findViewById(R.id.bundle_forum_activity_salon_detail_web_view);
        // Exact match: salonId 5 becomes activityId=5 on the h5/super/activityDetails path, with
        // nothing appended.
        assertEquals("http://127.0.0.1:9/h5/super/activityDetails?activityId=5", shadowOf(page).getLastLoadedUrl());

        // Clicking the navigation view is the back action on this screen and must finish the
        // activity.
        activity.findViewById(R.id.bundle_forum_navigation_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
