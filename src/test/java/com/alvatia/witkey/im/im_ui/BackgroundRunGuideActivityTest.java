/*
 * Checks BackgroundRunGuideActivity's tutorial path. ARouter runs on the registered route tables,
 * and a click on the auto-run row must bring up a message box. Its left button starts
 * BridgeWebActivity with the tutorial address in the "url" extra.
 */
package com.alvatia.witkey.im.im_ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.widget.BridgeWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Background-run guide (the pig icon on the conversation list opens it): where the phone has no
 * settings page to go to, it offers the tutorial, which opens in the bridge web page.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundRunGuideActivityTest {

    @Test
    public void offersTheTutorialWhenNoSettingsPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Route tables are registered before ARouter.init, and RouterTestSupport is switched to
        // this application before the activity is built.
        com.alvatia.af.RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        BackgroundRunGuideActivity activity = Robolectric.buildActivity(BackgroundRunGuideActivity.class).setup().get();
        // With checkActivities(true), Robolectric throws for any intent that resolves to no
        // activity, so no settings page can open and the guide has to fall back to the tutorial
        // offer.
        shadowOf(app).checkActivities(true);
        activity.findViewById(com.telnoren.keep.alive.guide.R.id.forword_auto_run_ll).performClick();

        // The latest dialog is the one the click opened. Idling after the left button runs posted
        // work before the started intent is read.
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(com.telnoren.platform.R.id.message_box_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), tutorial.getComponent().getClassName());
        assertEquals("http://forum.example/thread-6437-1-1.html", tutorial.getStringExtra("url"));
    }
}
