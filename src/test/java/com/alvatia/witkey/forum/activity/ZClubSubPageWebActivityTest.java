/*
 * Opens the forum sub-page through the router with a url extra, builds the activity from the
 * started intent, and checks that its web view took that url and that the back arrow finishes it.
 * setUp initialises settings and the router table before any navigation. No server runs; the test
 * only reads the url back from the web view and never needs a response.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A forum sub-page (/bundle_forum/ZClubSubPageWebActivity with its url, from a plaza post or a
 * quan.* deep link) shows that page; the back arrow leaves when there is no page history.
 */
@RunWith(RobolectricTestRunner.class)
public class ZClubSubPageWebActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @Test
    public void showsThePostPageAndLeavesOnBack() throws Exception {
        ARouter.getInstance().build("/bundle_forum/ZClubSubPageWebActivity").withString("url", "http://127.0.0.1:9/thread/7").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checks that the route maps to this class before building it, so a route bound to another
        // screen fails here rather than passing on the forced class.
        assertEquals(ZClubSubPageWebActivity.class.getName(), opened.getComponent().getClassName());
        ZClubSubPageWebActivity activity = Robolectric.buildActivity(ZClubSubPageWebActivity.class, opened).setup().get();

        String loaded = ((ZbjWebView) activity.findViewById(R.id.web_view)).getUrl();
        // startsWith, not equals, so parameters the screen appends after the url still pass; the
        // loaded url is the failure message.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/thread/7"));
        // A freshly loaded web view has no back history, so the arrow has to finish the activity.
        activity.findViewById(R.id.top_left_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
