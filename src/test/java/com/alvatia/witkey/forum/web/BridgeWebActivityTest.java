package com.alvatia.witkey.forum.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.activity.ClassRoomListActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The classroom web screen (/bundle_forum/classroom_detail_web_event), opened with a course id,
 * loads that course's page on the classroom site; the page's "goCourseList" message opens the
 * course list.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeWebActivityTest {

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
    public void loadsTheCoursePageAndOpensTheCourseList() throws Exception {
        ARouter.getInstance().build("/bundle_forum/classroom_detail_web_event").withInt("type", 0).withInt("id", 3).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        BridgeWebActivity activity = Robolectric.buildActivity(BridgeWebActivity.class, opened).setup().get();
        String loaded = findWeb(activity.getWindow().getDecorView()).getUrl();
        // Two prefix checks: the course path is CLASSROOM_URL plus course/3 for id 3, and the
        // second confirms that CLASSROOM_URL itself follows the local config.
        assertTrue(loaded, loaded.startsWith(Config.CLASSROOM_URL + "course/3"));
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:9/"));

        // onMessage is called directly, in place of the page; functionName picks the action, and
        // only the started class is checked, not the params.
        activity.onMessage("{\"functionName\":\"goCourseList\",\"params\":{\"category\":\"design\",\"orderBy\":\"hot\"}}");
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRoomListActivity.class.getName(), list.getComponent().getClassName());
    }

    /**
     * Depth-first search through children in index order, returning the first ZbjWebView found, or
     * null when the tree has none; the test therefore does not need the web view's layout id.
     */
    private static ZbjWebView findWeb(android.view.View view) {
        if (view instanceof ZbjWebView) {
            return (ZbjWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ZbjWebView found = findWeb(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
