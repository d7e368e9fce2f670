/*
 * Checks that the title and tip given to KeepAliveGuideActivity.startActivity appear in the
 * activity's title and tip text views.
 */
package com.telnoren.keep.alive.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveGuideActivityTest {

    @Test
    public void showsTheGivenTitleAndTip() {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric this start only records the intent on the application, so no activity
        // exists yet.
        KeepAliveGuideActivity.startActivity(app, "后台运行", "请允许后台运行");
        // Building the activity from that recorded intent hands it the extras startActivity
        // packed; setup takes it through create and resume.
        KeepAliveGuideActivity activity = Robolectric.buildActivity(KeepAliveGuideActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals("后台运行", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("请允许后台运行", ((TextView) activity.findViewById(R.id.guide_tip_tv)).getText().toString());
    }
}
