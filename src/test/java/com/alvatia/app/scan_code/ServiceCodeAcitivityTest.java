/*
 * Opens the service QR card with and without its ShopItem extra. With the extra, it checks the
 * title and that a QR image was set; without it, it checks that the page closes with a toast.
 */
package com.alvatia.app.scan_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatia.model.shop.ShopItem;
import com.alvatia.witkey.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A service's QR card, opened from the service list with the service: its title and a QR code
 * of its mobile page; opened without a service it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCodeAcitivityTest {

    @Test
    public void showsTheServiceAndItsQrCode() {
        // The item is passed under "service_item". Only its subject and wapUrl are filled in.
        ShopItem item = new ShopItem();
        item.setSubject("LOGO设计");
        item.setWapUrl("http://127.0.0.1/service/11?from=list");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceCodeAcitivity.class)
                .putExtra("service_item", item);
        ServiceCodeAcitivity activity = Robolectric.buildActivity(ServiceCodeAcitivity.class, intent).setup().get();
        assertEquals("LOGO设计", ((TextView) activity.findViewById(R.id.service_name_tv)).getText().toString());
        // A non-null drawable shows that a QR code was generated from the wapUrl; its content is
        // not checked.
        assertNotNull(((ImageView) activity.findViewById(R.id.service_code_iv)).getDrawable());
    }

    @Test
    public void withoutAServiceItCloses() {
        // An intent with no "service_item" makes the activity finish during setup and show the
        // data-error toast.
        ServiceCodeAcitivity activity = Robolectric.buildActivity(ServiceCodeAcitivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceCodeAcitivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowToast.showedToast("数据异常，请重试"));
    }
}
