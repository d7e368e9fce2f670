/*
 * Checks the shop QR card with a logged-in user whose id is 1001, placed in the UserCache
 * singleton and cleared afterwards. The first test opens the card through its ARouter route. It
 * polls until the QR image appears, then checks the shop-info request, the name and the bitmap
 * size. The second test plants stale content in the card cache file found by reflection. It then
 * shows that sharing replaces that content.
 */
package com.alvatia.app.scan_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The shop's QR card (route /app/shopcode): the shop's name and a QR code of its address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCodeActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        // The cache is a singleton, so tearDown clears this user; otherwise later tests would see
        // someone logged in.
        UserInfo user = new UserInfo();
        user.setUser_id("1001");
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheShopNameAndItsQrCode() throws Exception {
        // Returns the shop's name and an address built on LOCAL_HOST. That address is what the QR
        // code is drawn from.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopName\":\"小猪设计\","
                + "\"shopUrl\":\"" + Config.LOCAL_HOST + "shop/1001\"}}"));
        ARouter.getInstance().build("/app/shopcode").navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopCodeActivity activity = Robolectric.buildActivity(ShopCodeActivity.class, routed).setup().get();
        ImageView code = (ImageView) activity.findViewById(R.id.shopCode);
        // Polls up to 5 seconds, idling the main looper, until the reply has been turned into a QR
        // drawable.
        for (int i = 0; i < 500 && code.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This takeRequest has no timeout, but it cannot block here: the drawable only exists once
        // the request has been answered.
        assertEquals("/shop/getShopInfoNew", server.takeRequest().getPath());
        assertEquals("小猪设计", ((TextView) activity.findViewById(R.id.shopName)).getText().toString());
        assertNotNull(code.getDrawable());
        // The QR bitmap is 500 pixels wide.
        assertEquals(500, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void sharingWritesTheCurrentCardOverAnOldOne() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopName\":\"小猪设计\","
                + "\"shopUrl\":\"" + Config.LOCAL_HOST + "shop/1001\"}}"));
        // A private static field, read with get(null) because no instance is needed.
        Field path = ShopCodeActivity.class.getDeclaredField("MY_CARD_CACHE_FILE_PATH");
        path.setAccessible(true);
        File card = new File((String) path.get(null));
        // Creates the cache directory so the stale card can be written before the activity starts.
        card.getParentFile().mkdirs();
        Files.write(card.toPath(), "old card".getBytes("UTF-8"));
        // Built directly, without the router, because the card file only needs the activity
        // itself.
        ShopCodeActivity activity = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        ImageView code = (ImageView) activity.findViewById(R.id.shopCode);
        for (int i = 0; i < 500 && code.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(R.id.share_tv).performClick();
        // Only sleeps and never idles the looper, for up to 5 seconds, until the file length
        // differs from the 8 bytes of "old card". A new card of exactly 8 bytes would wait the
        // full 5 seconds and still be judged by its content.
        for (int i = 0; i < 500 && card.length() == "old card".length(); i++) {
            Thread.sleep(10);
        }
        assertNotEquals("old card", new String(Files.readAllBytes(card.toPath()), "UTF-8"));
    }
}
