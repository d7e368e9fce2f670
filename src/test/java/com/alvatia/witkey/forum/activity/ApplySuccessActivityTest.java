/*
 * Robolectric test of ApplySuccessActivity. setUp prepares settings and the ARouter tables before
 * the activity exists. The test opens the activity with a title extra, checks that the description
 * shows that title unchanged, taps the more-salons button and expects SalonListActivity to start
 * with sortType 4.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.salon.SalonListActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-up confirmation, opened by a salon page after signing up, names the salon and its
 * time; "更多活动" opens the salon list.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplySuccessActivityTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @Test
    public void namesTheSalonAndOpensMoreSalons() {
        // The title already contains the newline and the time line, so the expected text is the
        // extra exactly as given.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplySuccessActivity.class)
                .putExtra("title", "Design salon\n进行时间：12-20 14:00");
        ApplySuccessActivity activity = Robolectric.buildActivity(ApplySuccessActivity.class, intent).setup().get();
        assertEquals("Design salon\n进行时间：12-20 14:00",
                ((TextView) activity.findViewById(R.id.bundle_forum_activity_apply_success_desc_text_view)).getText().toString());

        activity.findViewById(R.id.bundle_forum_activity_apply_success_more_salon_button).performClick();
        // Idling runs the navigation, which may be posted, before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Taken from the application's shadow because the start may not go through the activity
        // itself.
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SalonListActivity.class.getName(), list.getComponent().getClassName());
        // A default of 0 makes a missing sortType fail against the expected 4.
        assertEquals(4, list.getIntExtra("sortType", 0));
    }
}
