/*
 * Opens the visit choice screen for a user put into UserCache, with a server that answers nothing.
 * It taps each option in turn and reads which activity was started. The next helper idles the main
 * looper and takes the next started intent. Each call uses up one intent, so the two checks see
 * the company form and then the factory form in the order they were tapped.
 */
package com.renratia.client.biz_space.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The visit choice (route /space/bookselect) opens the company or the factory visit form for a
 * signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationVisitSelectActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Idles first so that a start posted to the main looper is recorded. Each call consumes the
     * intent it reads, so a later call sees only later starts.
     */
    private String next() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensTheChosenVisitForm() throws Exception {
        // With an empty answer map no request gets a canned reply. The screen is only expected to
        // start other activities.
        server = new SpaceTestServer(new HashMap<String, String>());
        UserInfo user = new UserInfo();
        user.setUser_id("42");
        // Caches a user with an id, so the screen sees someone signed in when it is tapped.
        UserCache.getInstance().setUser(user);
        ARouter.getInstance().build("/space/bookselect").navigation();
        ReservationVisitSelectActivity activity = Robolectric.buildActivity(ReservationVisitSelectActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.module_space_bookcompany).performClick();
        assertEquals(ReservationVisitCompanyActivity.class.getName(), next());
        activity.findViewById(R.id.module_space_bookfactory).performClick();
        // The company form's intent was already consumed by the first next(), so this one reads
        // only the factory form's start.
        assertEquals(ReservationVisitFactoryActivity.class.getName(), next());
    }
}
