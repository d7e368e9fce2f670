/*
 * Opens the shop label screen with the web base set to a local address, drains the main looper so
 * the page load is issued, then reads the loaded address through reflection: first the private
 * mBaseWebView field declared in ZbjBaseWebActivity, then that web view's private mUrl.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telnoren.platform.base.ZbjBaseWebActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ZbjWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The shop label screen (opened from the shop info screen) loads the shop label page of the web
 * base address.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopLabelWebActivityTest {

    @Test
    public void loadsShopLabelPage() throws Exception {
        // The expected page address is this base followed by the label page name, so the assertion
        // at the end depends on this value.
        Config.JAVA_WEB_BASE_RUL = "http://127.0.0.1/web/";
        ShopLabelWebActivity activity = Robolectric.buildActivity(ShopLabelWebActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShopLabelWebActivity.class)).setup().get();
        // Draining the looper lets any load posted during creation run before mUrl is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Both fields are private, so setAccessible(true) is needed before reading; renaming
        // either field makes getDeclaredField throw NoSuchFieldException.
        Field field = ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        Field url = ZbjWebView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        String loaded = (String) url.get(field.get(activity));
        // startsWith rather than equals, so any query the screen appends after the page name still
        // passes.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/web/shop-label-operate.html"));
    }
}
