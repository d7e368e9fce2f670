/*
 * Builds the closed-beta invitation screen from an InviteForAlpha passed in its intent. It then
 * checks that the button routes the invitation's link to the common web screen and finishes the
 * activity. The test registers the router tables and initialises ARouter itself, because the
 * button's navigation goes through the router.
 */
package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.im.bean.InviteForAlpha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Closed-beta invitation (the conversation list opens it with the invitation it fetched): shows the
 * invitation; "我知道了" opens its page in the common web screen and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CloseBetaTestWindowActivityTest {

    @Test
    public void showsTheInvitationAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.alvatia.af.RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        InviteForAlpha invite = new InviteForAlpha();
        invite.setContent("邀请你参加内测");
        // This link points to port 1 on the loopback address. The test only checks that it is
        // handed on; nothing loads it.
        invite.setJumpUrl("http://127.0.0.1:1/beta");
        Intent intent = new Intent(app, CloseBetaTestWindowActivity.class);
        intent.putExtra(CloseBetaTestWindowActivity.EXTRA_INVITE_FOR_ALPHA_DATA, invite);
        CloseBetaTestWindowActivity activity = Robolectric.buildActivity(CloseBetaTestWindowActivity.class, intent).setup().get();
        assertEquals("邀请你参加内测", ((TextView) activity.findViewById(R.id.content_tv)).getText().toString());

        activity.findViewById(R.id.now_know_btn).performClick();
        // Idling lets any navigation the click posted to the main looper run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertTrue(page.getComponent().getClassName().endsWith("CommonWebActivity"));
        // The link must arrive under the "url" extra of the web screen that was started.
        assertEquals("http://127.0.0.1:1/beta", page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
