/*
 * Checks the attachment download screen. Each download test serves the file from its own
 * MockWebServer, builds the screen from an explicit intent and presses the download button. It
 * then polls the main looper while the transfer runs on another thread. A class-wide server from
 * the Loopback helper lives across all tests and is shut down once at the end. Results are judged
 * by the saved file, the ACTION_VIEW intent the screen starts, or the screen's title text.
 */
package com.alvatia.app.overplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.witkey.R;

import java.io.File;
import java.nio.file.Files;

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

/**
 * An order's attachment (explicit intent with "url" and "filename", as the order screens open it):
 * "立即下载" saves it in the download folder and then offers it to a viewer for its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class DownFilesActivityTest {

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
    public void downloadsTheAttachmentAndOpensIt() throws Exception {
        // A separate server holds the file bytes, so the url extra points at a real address and
        // the body comes back unchanged.
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody("%PDF-1.4 report"));
        files.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownFilesActivity.class)
                .putExtra("url", files.url("/files/report.pdf").toString()).putExtra("filename", "report.pdf");
        DownFilesActivity screen = Robolectric.buildActivity(DownFilesActivity.class, intent).setup().get();

        screen.findViewById(R.id.system_dialog_btn1).performClick();
        // The screen is expected to save into the download folder under the config dir, named
        // after the filename extra.
        File saved = new File(ZbjConfigManager.getInstance().getDir() + "/download/report.pdf");
        // Up to 250 rounds of 20 ms, about five seconds, waiting for the screen to finish after
        // the download. The file server is shut only after this loop so the transfer is not cut
        // short.
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        files.shutdown();

        assertEquals("%PDF-1.4 report", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The view intent's MIME type follows the .pdf extension of the saved file.
        assertEquals("application/pdf", open.getType());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void opensADownloadedSpreadsheetAsASpreadsheet() throws Exception {
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody("sheet"));
        files.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownFilesActivity.class)
                .putExtra("url", files.url("/files/budget.xlsx").toString()).putExtra("filename", "budget.xlsx");
        DownFilesActivity screen = Robolectric.buildActivity(DownFilesActivity.class, intent).setup().get();

        screen.findViewById(R.id.system_dialog_btn1).performClick();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        files.shutdown();

        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The test expects the .xlsx extension to map to application/vnd.ms-excel.
        assertEquals("application/vnd.ms-excel", open.getType());
    }

    @Test
    public void offersAnAttachmentWhoseNameHasNoDot() {
        // No file server and no click: the test only checks that a name without an extension still
        // opens the screen with its download title.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownFilesActivity.class)
                .putExtra("url", "http://127.0.0.1/files/README").putExtra("filename", "README");
        DownFilesActivity screen = Robolectric.buildActivity(DownFilesActivity.class, intent).setup().get();
        assertEquals("下载附件", ((TextView) screen.findViewById(R.id.update_title)).getText().toString());
    }

    @Test
    public void downloadsAnAttachmentThatCameWithoutAName() throws Exception {
        MockWebServer files = new MockWebServer();
        files.enqueue(new MockResponse().setBody("notes"));
        files.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownFilesActivity.class)
                .putExtra("url", files.url("/files/notes").toString());
        DownFilesActivity screen = Robolectric.buildActivity(DownFilesActivity.class, intent).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.update_title);

        screen.findViewById(R.id.system_dialog_btn1).performClick();
        // With no filename extra, the test waits on the title reaching its completion text rather
        // than on the screen finishing, and checks only that text.
        for (int i = 0; i < 250 && !"下载完成".equals(title.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        files.shutdown();
        assertEquals("下载完成", title.getText().toString());
    }
}
