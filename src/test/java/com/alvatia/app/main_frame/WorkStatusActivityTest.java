/*
 * Opens the work-status activity with a signed-in user who is either the main account or a
 * sub-account, clicks the order-records button and checks whether the grab-order activity started.
 * The user in UserCache is cleared after every test, so the sub-account flag never carries over.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.widget.cache.UserCache;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The taking-orders screen (explicit intent; no caller in this build): the main account opens its
 * order records; a sub-account without the records privilege does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class WorkStatusActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void signOut() {
        UserCache.getInstance().clear();
    }

    /**
     * The cache is filled before build(), so whatever the activity reads from it during setup is
     * already in place; only the user id and the sub-account flag are set.
     */
    private WorkStatusActivity open(boolean subAccount) {
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        UserCache.getInstance().setUser(user);
        UserCache.getInstance().setSubAccount(subAccount);
        return Robolectric.buildActivity(WorkStatusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkStatusActivity.class)).setup().get();
    }

    @Test
    public void mainAccountOpensItsOrderRecords() {
        WorkStatusActivity activity = open(false);
        activity.findViewById(R.id.grab_order_note_button).performClick();
        // shadowOf(activity) reads the starts made from this activity; the main account must reach
        // GrabOrderActivity.
        assertEquals("com.alvatia.app.grab.GrabOrderActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void subAccountWithoutThePrivilegeStaysHere() {
        // This user has no privileges set, so as a sub-account the click must start nothing.
        WorkStatusActivity activity = open(true);
        activity.findViewById(R.id.grab_order_note_button).performClick();
        // null means the click started no activity at all.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
