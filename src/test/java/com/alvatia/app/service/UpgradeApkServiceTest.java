/*
 * Starts the upgrade service the way the app does and runs its start command for a non-http
 * address, with WitkeyApplication as the application. One loopback server serves the whole class.
 * The helper takes the service intent that startUpgradeApkService recorded on the application. It
 * then creates the service and delivers that intent to it, after which the toast and the self-stop
 * are checked.
 */
package com.alvatia.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The upgrade download (started with startUpgradeApkService, as the order tips screen does): an
 * address that is not http is refused and the service stops. (An http one goes to the download
 * manager into the legacy shared "/download/" folder, which the SDK 35 host refuses.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class UpgradeApkServiceTest {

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
     * startUpgradeApkService only records a start request; the service runs when Robolectric
     * creates it and calls startCommand with flags 0 and startId 1.
     */
    private UpgradeApkService start(String url) {
        Application app = RuntimeEnvironment.getApplication();
        UpgradeApkService.startUpgradeApkService(app, url);
        Intent started = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(UpgradeApkService.class, started).create().startCommand(0, 1).get();
    }

    @Test
    public void otherAddressIsRefused() {
        UpgradeApkService service = start("ftp://127.0.0.1/app.apk");
        // The exact refusal text, including its number, is asserted as shown.
        assertEquals("下载地址不合法 1018", ShadowToast.getTextOfLatestToast());
        // The service stops itself instead of leaving the stop to the caller.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
