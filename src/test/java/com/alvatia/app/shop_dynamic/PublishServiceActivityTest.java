/*
 * Builds PublishServiceActivity with 5 dynamics a day and 2 left, and reads each publish check's
 * toast after idling the looper. The first test opens ChoiceServiceActivity from the grid's blank
 * cell and returns one service with result code 103. The publish body must then carry dynamicType
 * 12 and service id 88, and ShopDynamicActivity is started. The second hands in an album photo
 * whose full-size file does not decode, lets the upload get an HTTP 500, and expects the
 * upload-failed toast with the photo file still on disk.
 */
package com.alvatia.app.shop_dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.model.shop.ShopItem;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A service dynamic, opened from the release dialog: it needs 10 or more characters and a chosen
 * service, then is published without pictures and the seller's dynamics are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishServiceActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    private static String publish(Activity activity) {
        activity.findViewById(R.id.tv_right_txt).performClick();
        // Idling after the click lets toasts posted by the click handler show before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void contentAndAServiceAreNeededThenItIsPublished() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishServiceActivity.class)
                .putExtra("canNumber", 5).putExtra("remainNumber", 2).putExtra("isHaveService", true);
        PublishServiceActivity activity = Robolectric.buildActivity(PublishServiceActivity.class, intent).setup().get();
        // Read right after setup with no reply queued, so this hint comes from the canNumber and
        // remainNumber extras alone.
        assertEquals("温馨提示：每天可发5条动态，请添加优质动态，今天还可以发布2条动态",
                ((TextView) activity.findViewById(R.id.tv_hint)).getText().toString());

        EditText content = (EditText) activity.findViewById(R.id.et_content);
        assertEquals("您还没有添加动态内容", publish(activity));
        content.setText("新品上线");
        // This text is 4 characters, under the 10 minimum; the next one is 17 and passes the
        // length check.
        assertEquals("动态内容限10-500字", publish(activity));
        content.setText("品牌标志设计新品上线，欢迎咨询下单");
        assertEquals("您还没有添加服务", publish(activity));

        ShopItem service = new ShopItem();
        service.setServiceId(88);
        ArrayList<ShopItem> chosen = new ArrayList<>();
        chosen.add(service);
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.zbj_gridview);
        // Cell 0 is built with no recycled view, and clicking its blank layout must start
        // ChoiceServiceActivity.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.layout_blank).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiceServiceActivity.class.getName(), chooser.getComponent().getClassName());
        // The result goes back against that started intent, with code 103 and the list under
        // choiceServiceList.
        shadowOf(activity).receiveResult(chooser, 103,
                new Intent().putExtra("choiceServiceList", chosen));
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        publish(activity);
        RecordedRequest request = null;
        // The request may be sent from posted work, so each round idles the looper and then waits
        // 10 ms on the server, up to 500 rounds.
        for (int i = 0; i < 500 && request == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            request = server.takeRequest(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(request.getPath(), request.getPath().endsWith("community/publishDynamic"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals(12, body.getIntValue("dynamicType"));
        // serviceIds holds only 88, the one chosen service.
        assertEquals("[88]", body.getJSONArray("serviceIds").toJSONString());
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(ShopDynamicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedUploadKeepsTheChosenAlbumPhoto() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishServiceActivity.class)
                .putExtra("canNumber", 5).putExtra("remainNumber", 2).putExtra("isHaveService", true);
        PublishServiceActivity activity = Robolectric.buildActivity(PublishServiceActivity.class, intent).setup().get();
        // The album's thumbnail reads as a picture; its full-size file is one the compressor
        // cannot read, so the upload is handed the album file itself.
        org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
        java.io.File thumb = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album_small.jpg");
        // A 300 by 300 RGB JPEG, so the thumbnail decodes.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", thumb);
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "album.jpg");
        // Three bytes that are no image; with invalid image data disallowed above, decoding this
        // file fails.
        java.nio.file.Files.write(photo.toPath(), new byte[] {1, 2, 3});
        com.alvatia.widget.photo_album.PhotoItem item = new com.alvatia.widget.photo_album.PhotoItem();
        item.setPath(photo.getPath());
        item.setSmallPath(thumb.getPath());
        ArrayList<com.alvatia.widget.photo_album.PhotoItem> photos = new ArrayList<>();
        photos.add(item);
        // Request code 1 with result code 500 delivers the album choice, and request code 2 with
        // 103 delivers the service, as the activity reads them.
        activity.onActivityResult(1, 500, new Intent().putExtra("photo_data", photos));
        ShopItem service = new ShopItem();
        service.setServiceId(88);
        ArrayList<ShopItem> chosen = new ArrayList<>();
        chosen.add(service);
        activity.onActivityResult(2, 103, new Intent().putExtra("choiceServiceList", chosen));
        ((EditText) activity.findViewById(R.id.et_content)).setText("品牌标志设计新品上线，欢迎咨询下单");

        // The upload is answered with HTTP 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        publish(activity);
        // Polls until the latest toast reads the upload-failed text, for about five seconds at
        // most.
        for (int i = 0; i < 500 && !"上传失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        // The failed upload must leave the album file where it was.
        assertTrue(photo.exists());
    }
}
