/*
 * Drives OrderTipsActivity through its own static open call and checks both branches of the
 * notice. With the download flag set, it shows the update text and a visible button, and the
 * button starts UpgradeApkService with the given apk URL. Without the flag, the button is gone and
 * no service starts. The helper builds a throwaway host activity, captures the intent that open
 * started from it, and launches the tips screen from that intent, so each test sees the extras
 * exactly as a real caller would set them.
 */
package com.alvatia.app.order.order_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alvatia.app.service.UpgradeApkService;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The notice OrderDetailActivity opens for an order of a newer version.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTipsActivityTest {

    /**
     * isDl picks the branch under test; url may be null when isDl is false, as the second test
     * passes it.
     */
    private OrderTipsActivity open(boolean isDl, String url) {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        OrderTipsActivity.open(detail, isDl, url);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(OrderTipsActivity.class, intent).setup().get();
    }

    @Test
    public void anUpgradeableOrderOffersTheDownload() {
        OrderTipsActivity activity = open(true, "http://127.0.0.1/witkey.apk");
        assertEquals("因系统升级，新订单不能在当前版本查看，您需要更新至最新版",
                ((TextView) activity.findViewById(R.id.activity_order_tips_text)).getText().toString());
        View button = activity.findViewById(R.id.activity_order_tips_btn);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpgradeApkService.class.getName(), service.getComponent().getClassName());
        assertEquals("http://127.0.0.1/witkey.apk", service.getStringExtra(UpgradeApkService.EXTRA_APK_URL));
    }

    @Test
    public void otherwiseItSendsTheUserToTheWebsite() {
        OrderTipsActivity activity = open(false, null);
        assertEquals("因系统升级，新订单不能在移动端查看，请到网站查看",
                ((TextView) activity.findViewById(R.id.activity_order_tips_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.activity_order_tips_btn).getVisibility());
        // A null here proves the website branch starts no service at all, not merely a different
        // one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
