/*
 * Exercises the scanner's dispatch of decoded text by calling handleDecode directly, with no
 * camera involved. The activity is reached through its ARouter route in setUp, so each test starts
 * from the routed intent. A login code must open the login confirmation carrying its key. A door
 * code must post to the door endpoint and then close. Any other text must appear in a dialog whose
 * cancel button closes the scanner.
 */
package com.alvatia.app.scan_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The scanner (route /app/CaptureActivity) sends each decoded code where it belongs: a PC login
 * code to the login confirmation, a space door code to the door, any other text to a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Built fresh in setUp for every test, so the finishing state from one test never carries into
     * the next.
     */
    private CaptureActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Gives the application's package a versionName of "1.0" before ARouter.init runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // The routed intent is taken from the application's started-activity record and used to
        // build the scanner.
        ARouter.getInstance().build("/app/CaptureActivity").navigation();
        Intent routed = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(CaptureActivity.class, routed).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void loginCodeOpensTheLoginConfirmationWithItsKey() {
        // A login code is LOCAL_HOST followed by "pc/login?loginKey=…". Here the key "k42" must
        // reach ScanCodeLoginActivity unchanged.
        activity.handleDecode(Config.LOCAL_HOST + "pc/login?loginKey=k42");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanCodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k42", next.getStringExtra(ScanCodeLoginActivity.LOGINKEY));
    }

    @Test
    public void doorCodeOpensTheRoomAndCloses() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"门已打开\",\"data\":{}}"));
        // A door code is API_ZWORK followed by "/door?roomId=…". Room 301 must appear in the
        // openDoor request body.
        activity.handleDecode(Config.API_ZWORK + "/door?roomId=301");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("zworkapi/myzwork/openDoor"));
        assertTrue(request.getBody().readUtf8().contains("301"));
        // Polls for up to 500 × 10 ms = 5 seconds, idling the main looper so the reply's callback
        // can close the scanner.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTextIsShownAndCancelClosesTheScanner() {
        // Text matching neither pattern is shown exactly as decoded in the latest dialog.
        activity.handleDecode("WIFI:S:office;P:secret;;");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("WIFI:S:office;P:secret;;",
                ((TextView) dialog.findViewById(R.id.dialog_scan_text)).getText().toString());
        // Cancel closes the scanner at once, without any looper idling.
        dialog.findViewById(R.id.dialog_cancel_text).performClick();
        assertTrue(activity.isFinishing());
    }
}
