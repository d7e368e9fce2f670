/*
 * Opens three of the order detail's helper screens, each with an explicit intent carrying one long
 * id, and checks that each builds its layout with the expected view types. A single server is
 * started for the whole class and shut down after it.
 */
package com.alvatia.app.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.R;
import com.alvatia.witkey.views.NotMoveListView;
import com.telnoren.platform.widget.TopTitleView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

/**
 * The order detail's helper screens, opened as the order detail opens them (explicit intents with
 * the task or work id) against a loopback server with empty answers: each builds on the views it
 * casts.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHelpScreensTest {

    private static MockWebServer server;

    @BeforeClass
    public static void loopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void shutdown() throws Exception {
        server.shutdown();
    }

    /**
     * The extra key differs per screen, work_id for one and taskId for the others, and the value
     * is always a long. setup() runs create, start and resume, and the following idle runs
     * anything those steps posted to the main looper.
     */
    private static <T extends Activity> T open(Class<T> type, String key, long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra(key, id);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void submittedCasesShowTheirTitleBar() {
        SubmitedCaseListActivity activity = open(SubmitedCaseListActivity.class, "work_id", 7L);
        // instanceof is also false for a missing view, so this check fails if the title bar is
        // absent.
        assertTrue(activity.findViewById(R.id.top_title) instanceof TopTitleView);
        // Not finishing shows the screen did not close itself while being created from this
        // intent.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void businessHelpListsItsAnswersInAFullList() {
        BusinessHelpActivity activity = open(BusinessHelpActivity.class, "taskId", 123L);
        assertTrue(activity.findViewById(R.id.nmLv) instanceof NotMoveListView);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void followOrderListsItsQuestionsInAFullList() {
        FollowOrderNoActivity activity = open(FollowOrderNoActivity.class, "taskId", 123L);
        assertTrue(activity.findViewById(R.id.nmLv) instanceof NotMoveListView);
        assertTrue(activity.findViewById(R.id.alarmLayout).hasOnClickListeners());
    }
}
