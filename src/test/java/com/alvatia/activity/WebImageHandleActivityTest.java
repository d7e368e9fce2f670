/*
 * Robolectric tests for WebImageHandleActivity that serve the image from a local MockWebServer and
 * pass its URL in EXTRA_QRC_IMAGE_URL. They then poll the main looper until the action text
 * changes, sleeping between idles so that work outside the looper can finish. Native graphics mode
 * lets real bitmaps be drawn, compressed and decoded.
 */
package com.alvatia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.R;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * The long-pressed web image, opened by ProgressWebView with its address: the QR code in it is read
 * and "open" hands the link to the web page screen, then the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebImageHandleActivityTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, started in setUp
     * and shut down in tearDown; no queued response carries over.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a real QR code image. ZXing's BitMatrix is painted into a 240 by 240 ARGB bitmap and
     * then compressed to PNG, so the activity decodes it like any downloaded image.
     */
    private static byte[] qrCodePng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                // Row-major index: pixel (x, y) sits at y * 240 + x, so (3, 1) lands at 243. Set
                // modules are black and the rest white.
                pixels[y * 240 + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so every module survives; the quality value 100 is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    @Test
    public void readsTheQrCodeAndOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // Both calls run before the activity is built, so the open button's route can start a
        // screen in this application.
        RouterTestSupport.useCurrentApplication();
        String link = "https://www.example.com/promo/2026";
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(qrCodePng(link))));
        Intent intent = new Intent(app, WebImageHandleActivity.class)
                .putExtra(WebImageHandleActivity.EXTRA_QRC_IMAGE_URL, server.url("/img/qr.png").toString());
        WebImageHandleActivity activity = Robolectric.buildActivity(WebImageHandleActivity.class, intent).setup().get();

        TextView action = activity.findViewById(R.id.identify_img_qrc_tv);
        // At most 500 rounds of a 10 ms sleep plus one idle, about five seconds, before the
        // assertion below reports whatever text was reached.
        for (int i = 0; i < 500 && !"打开".equals(action.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("打开", action.getText().toString());
        // The result line is a fixed prefix plus the decoded text, so the link is checked exactly.
        assertEquals("识别结果：" + link, ((TextView) activity.findViewById(R.id.identify_img_qrc_result_tv)).getText().toString());

        action.performClick();
        // Idles the looper so anything the click queued has run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), page.getComponent().getClassName());
        // The web screen receives the link in its "url" extra.
        assertEquals(link, page.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGifImageIsReportedAsNotReadable() throws Exception {
        // A 1x1 GIF: Glide hands it over as a GifDrawable, not a BitmapDrawable.
        byte[] gif = android.util.Base64.decode("R0lGODlhAQABAIAAAP///wAAACwAAAAAAQABAAACAkQBADs=", android.util.Base64.DEFAULT);
        server.enqueue(new MockResponse().setHeader("Content-Type", "image/gif").setBody(new Buffer().write(gif)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebImageHandleActivity.class)
                .putExtra(WebImageHandleActivity.EXTRA_QRC_IMAGE_URL, server.url("/img/anim.gif").toString());
        WebImageHandleActivity activity = Robolectric.buildActivity(WebImageHandleActivity.class, intent).setup().get();

        TextView action = activity.findViewById(R.id.identify_img_qrc_tv);
        // Same polling as above, this time waiting for the failure text that an image that is not
        // a bitmap ends in.
        for (int i = 0; i < 500 && !"扫描失败".equals(action.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("扫描失败", action.getText().toString());
    }
}
