/*
 * Checks that cancelling the app download screen before its background download runs leaves it
 * finishing, with no installer activity started. Robolectric's paused AsyncTask executor is
 * swapped for a list. Any task queued during setup therefore waits until the test has pressed
 * cancel and then runs it by hand.
 */
package com.alvatia.app.overplus;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvatia.af.FileProviderRoots;
import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The app download screen (explicit intent, as MainProvider opens it): it downloads the apk at once
 * and offers it to the installer; its cancel button stops that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class DownZBJAppActivityTest {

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
    public void cancelBeforeTheDownloadStartsOpensNoInstaller() throws Exception {
        FileProviderRoots.forget();
        MockWebServer apkServer = new MockWebServer();
        apkServer.enqueue(new MockResponse().setBody("apk"));
        apkServer.start();
        List<Runnable> waiting = new ArrayList<>();
        // Work handed to AsyncTask goes into the list instead of running. This fixes the order:
        // setup queues, cancel is clicked, then the queued work runs.
        ShadowPausedAsyncTask.overrideExecutor(waiting::add);
        try {
            DownZBJAppActivity screen = Robolectric.buildActivity(DownZBJAppActivity.class).setup().get();
            // Set after setup but before any queued task runs, so a download would point at the
            // local server.
            screen.urlStr = apkServer.url("/app.apk").toString();

            screen.findViewById(R.id.system_dialog_btn2).performClick();
            // Runs whatever was queued, after the cancel. The main looper is then idled so
            // anything posted back is delivered before the checks.
            for (Runnable download : waiting) {
                download.run();
            }
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(screen.isFinishing());
            // No started activity means no installer intent went out after the cancel.
            assertNull(shadowOf(screen).getNextStartedActivity());
        } finally {
            apkServer.shutdown();
        }
    }
}
