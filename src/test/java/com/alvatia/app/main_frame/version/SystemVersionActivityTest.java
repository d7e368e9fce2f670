/*
 * Robolectric tests of the upgrade screen. Each starts it through the generated
 * SystemVersionActivity_ intent builder and then builds the activity from the intent that start()
 * recorded, so the extras arrive exactly as the builder packs them. The download tests run
 * AsyncTask work inline and answer from a per-test MockWebServer: once with a 404 and once with a
 * small body. A class-wide loopback server runs alongside for the rest of the app's traffic.
 */
package com.alvatia.app.main_frame.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.FileProviderRoots;
import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The upgrade screen as the settings open it (SystemVersionActivity_.intent(...).extra(...)): a forced
 * update shows the message with no cancel, the back key cannot close it; a suggested one can be
 * cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class SystemVersionActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /**
     * start() only records the intent on the application's shadow; getNextStartedActivity takes it
     * back out for buildActivity. extra_is_show is always false here.
     */
    private SystemVersionActivity open(String status) {
        Application app = RuntimeEnvironment.getApplication();
        SystemVersionActivity_.intent(app).extra("extra_status", status).extra("extra_message", "新版本 2.0")
                .extra("extra_is_show", false).start();
        return Robolectric.buildActivity(SystemVersionActivity_.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        SystemVersionActivity screen = open(SystemVersionActivity.UPDATE_FORCE);
        assertEquals("新版本 2.0", ((TextView) screen.findViewById(R.id.system_dialog_text)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.system_dialog_btn2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.system_is_remind).getVisibility());
        // onKeyDown returning true means the back key was consumed. The next line checks it did
        // not close the screen either.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!screen.isFinishing());
    }

    /** Opens the forced update on an address apkServer serves and taps the update button. */
    private static SystemVersionActivity download(MockWebServer apkServer) {
        // Running AsyncTask background work on the calling thread makes the download finish inside
        // performClick. Its result is still posted to the main looper, which is why the looper is
        // idled afterwards.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        SystemVersionActivity_.intent(app).extra("extra_status", SystemVersionActivity.UPDATE_FORCE)
                .extra("extra_message", "新版本 2.0").extra("extra_is_show", false)
                .extra("extra_url", apkServer.url("/update.apk").toString()).start();
        SystemVersionActivity screen = Robolectric.buildActivity(SystemVersionActivity_.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // system_dialog_btn1 is the update button that starts the download from extra_url.
        screen.findViewById(R.id.system_dialog_btn1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void aFailedDownloadShowsTheUpdatePromptAgain() throws Exception {
        MockWebServer apkServer = new MockWebServer();
        // Only one response is queued, so the download gets a single 404 answer.
        apkServer.enqueue(new MockResponse().setResponseCode(404));
        apkServer.start();
        try {
            SystemVersionActivity screen = download(apkServer);
            // After the failure the prompt must be back: update button visible and enabled, bottom
            // buttons shown, progress bar hidden, title reset to the update heading.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.system_dialog_btn1).getVisibility());
            assertTrue(screen.findViewById(R.id.system_dialog_btn1).isEnabled());
            assertEquals(View.VISIBLE, screen.findViewById(R.id.bottom_operation_layou).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.system_dialog_down_progress).getVisibility());
            assertEquals("版本更新", ((TextView) screen.findViewById(R.id.update_title)).getText().toString());
            assertTrue(!screen.isFinishing());
        } finally {
            apkServer.shutdown();
        }
    }

    @Test
    public void aFinishedDownloadOpensTheInstaller() throws Exception {
        // FileProviderRoots.forget() runs before each test in this document that goes through the
        // app's file provider.
        FileProviderRoots.forget();
        MockWebServer apkServer = new MockWebServer();
        // Any successful body finishes the download; three bytes are enough because nothing checks
        // that it is a real package.
        apkServer.enqueue(new MockResponse().setBody("apk"));
        apkServer.start();
        try {
            SystemVersionActivity screen = download(apkServer);
            Intent install = shadowOf(screen).getNextStartedActivity();
            // a file:// address throws from Android 7; the installer is granted a content address
            assertEquals("content", install.getData().getScheme());
            // Bitwise test of the flags: the installer must be allowed to read the content address
            // it was handed.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            // Launching the installer also closes the upgrade screen.
            assertTrue(screen.isFinishing());
        } finally {
            apkServer.shutdown();
        }
    }

    @Test
    public void suggestedUpdateCanBeCancelled() {
        SystemVersionActivity screen = open(SystemVersionActivity.UPDATE_SUGGEST);
        // Unlike the forced case, the second button is shown and its click closes the screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.system_dialog_btn2).getVisibility());
        screen.findViewById(R.id.system_dialog_btn2).performClick();
        assertTrue(screen.isFinishing());
    }
}
