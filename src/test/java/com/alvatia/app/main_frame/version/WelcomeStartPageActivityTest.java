/*
 * Robolectric test that builds the onboarding activity through resume and makes it visible. It
 * then reads the pager field directly to check the page count and that the first page's image has
 * a decoded bitmap. The class-wide loopback server stays up for the whole test class.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The onboarding pager (explicit intent, as the manifest declares it): three full-screen images.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class WelcomeStartPageActivityTest {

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
    public void showsTheWelcomeImages() {
        // visible() attaches the window so the pager lays out and creates its page views; without
        // it getChildAt(0) could be null.
        WelcomeStartPageActivity screen = Robolectric.buildActivity(WelcomeStartPageActivity.class).setup().visible().get();

        // The adapter must report exactly three pages.
        assertEquals(3, screen.mPager.getAdapter().getCount());
        // Each page is expected to be a ViewGroup whose first child is the image; a different page
        // layout makes these casts fail.
        ImageView first = (ImageView) ((ViewGroup) screen.mPager.getChildAt(0)).getChildAt(0);
        // A non-null bitmap shows the image resource was really decoded, not just assigned.
        assertNotNull(((BitmapDrawable) first.getDrawable()).getBitmap());
    }
}
