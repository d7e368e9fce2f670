/*
 * Routes a request for provider school_provider and action school_action through LocalRouter under
 * WitkeyApplication. It checks that the request completes synchronously and starts
 * SchoolHomeActivity. The router is obtained through MaApplication.getMaApplication(), so the test
 * needs the app's application class.
 */
package com.telnoren.school.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.alvatia.af.WitkeyApplication;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.telnoren.school.activity.SchoolHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app registers the school's logic, whose provider's school action opens the school home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class SchoolActionTest {

    @Test
    public void schoolActionOpensTheHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RouterRequest request = RouterRequest.obtain(context).provider("school_provider").action("school_action");
        // isAsync false means the action ran within this call, so the started intent is already
        // recorded when it is read on the next line.
        assertFalse(LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, request).isAsync());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolHomeActivity.class.getName(), started.getComponent().getClassName());
    }
}
