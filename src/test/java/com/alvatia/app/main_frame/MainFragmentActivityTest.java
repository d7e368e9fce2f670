/*
 * Checks the main activity three ways: ARouter's /home/main path starts it, it builds five bottom
 * tabs and honours goToPageNum, and a tab list cached in WitkeySettings with an unknown id still
 * lets later entries rename tabs. Loopback.serve() starts one MockWebServer for the whole class,
 * and stopServer() shuts it down. The third test restores the cached value in a finally block, so
 * a failing assertion cannot leave its tab list behind for other tests.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The main screen: reached by /home/main, five tabs, "goToPageNum" picks the tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class MainFragmentActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void homeMainRouteOpensTheMainScreen() throws Exception {
        RouterTestSupport.useCurrentApplication();
        ARouter.getInstance().build("/home/main").navigation();
        // Idling first ensures anything navigation() queued on the main looper has run before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so a second call would see the next start,
        // not this one.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void showsFiveTabsAndOpensTheAskedOne() {
        // Page 3 is the fourth of the five tabs, and the ViewPager's current item must equal it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class).putExtra("goToPageNum", 3);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = main.findViewById(R.id.main_bottom_tab_layout);
        assertEquals(5, tabs.getTabCount());
        // Tab 0's custom view must show the tab_squ string in its tab_name view.
        assertEquals(main.getString(R.string.tab_squ),
                ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tab_name)).getText().toString());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
        // self is a static holding the running instance; assertSame checks identity, not equality.
        assertSame(main, MainFragmentActivity.self);
    }

    @Test
    public void aCachedTabOfAnUnknownIdLeavesTheOthersToBeRenamed() {
        // tab info cached by another version: an id no tab has, then the forum tab renamed
        WitkeySettings.setMainBottomItemInfo("[{\"workbench_id\":9,\"workbench_name\":\"直播\"},"
                + "{\"workbench_id\":3,\"workbench_name\":\"圈子\"}]");
        try {
            // Built without an intent, so no goToPageNum is given; only the tab names matter here.
            MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            TabLayout tabs = main.findViewById(R.id.main_bottom_tab_layout);
            // Index 2 must show 圈子 from the entry with workbench_id 3, even though the unknown id
            // 9 comes first in the cached list.
            assertEquals("圈子",
                    ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_name)).getText().toString());
        } finally {
            // Resets the shared setting even when the assertion above fails.
            WitkeySettings.setMainBottomItemInfo("");
        }
    }
}
