/*
 * Opens the service detail in selection mode with a ShopItem of service 5 priced 100 and an
 * editable SelectShopObj. It waits for the served subject to fill the title, then types into the
 * sign-up price. The field's as-you-type check must let through a price that starts with its
 * decimal point: typing "." and then "5" must leave ".5".
 */
package com.alvatia.app.campaign;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.model.campaign.local.SelectShopObj;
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

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The service chosen for a campaign, opened as the shop list opens it in selection mode: the sign-up
 * price is typed in and checked against the service's price as it is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectServiceDetailActivityTest {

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

    @Test
    public void aPriceMayStartWithItsDecimalPoint() throws Exception {
        // The served subject is what the title poll below waits for; amount and amountApp are both
        // 100, equal to the item's own amount.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"serviceId\":5,\"subject\":\"Logo设计\",\"amount\":100,\"amountApp\":100}}"));
        ShopItem item = new ShopItem();
        item.setServiceId(5);
        item.setAmount(100);
        SelectShopObj select = new SelectShopObj();
        select.setEditEnable(true);
        select.setSelectShopCode(50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectServiceDetailActivity.class)
                .putExtra(SelectServiceDetailActivity.SERVICE_ITEM, item)
                .putExtra(SelectServiceDetailActivity.SELECT_OBJ, select);
        // No takeRequest is made here: the title filling in is the sign that the response arrived.
        SelectServiceDetailActivity activity = Robolectric.buildActivity(SelectServiceDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.edit_shop_title_edit);
        // Up to 300 rounds of 10 ms, ending once the title is no longer empty.
        for (int i = 0; i < 300 && title.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Logo设计", title.getText().toString());

        EditText price = activity.findViewById(R.id.edit_shop_price_sign_edit);
        // setText and then append type the two characters as separate edits, so the check runs on
        // "." alone before "5" is added.
        price.setText(".");
        price.append("5");
        assertEquals(".5", price.getText().toString());
    }
}
