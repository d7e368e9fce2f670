/*
 * Checks service publishing and editing in PubServiceActivity against a MockWebServer. The server
 * answers only the detailed service lookup and returns 404 for everything else. Editing is chosen
 * by passing a service_item extra. The form is filled from the reply, and publishing is then
 * stopped by the case-picture count. New services, opened without service_item, are checked for
 * the cover prompt before any request, for category selection through onActivityResult, and for
 * in-place price edits.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.model.shop.ServiceInfoItem;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Publishing and editing a service, as the service list opens it: editing fills the form from
 * the server; publishing checks the form first (cover, at least three case pictures, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class PubServiceActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The reply holds one case picture, an amount of 300, and an inventory of -1; the
                // tests below rely on each of these values.
                if (request.getPath().endsWith("services/getVerboseServiceInfo")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"descontent\":\"<p>十年经验</p>\","
                            + "\"casePicList\":[{\"url\":\"a.png\"}],\"serviceVO\":{\"subject\":\"LOGO设计\","
                            + "\"amount\":300,\"unit\":\"个\",\"discount\":9.5,\"inventory\":-1,\"serviceType\":1,"
                            + "\"imgUrl\":\"cover.png\",\"categoriesName\":\"标志设计\"}}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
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
    public void editingFillsTheFormAndPublishingWantsThreeCasePictures() throws Exception {
        // serviceId 11 is the only field set on the item; the activity uses it to fetch the full
        // service from the server.
        ShopItem item = new ShopItem();
        item.setServiceId(11);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubServiceActivity.class)
                .putExtra("need_refresh_shop_list", true).putExtra("service_type", 3).putExtra("service_item", item);
        PubServiceActivity activity = Robolectric.buildActivity(PubServiceActivity.class, intent).setup().get();
        EditText title = (EditText) activity.findViewById(R.id.service_title_et);
        // Polls up to 500 times, about five seconds, until the title is filled from the reply.
        for (int i = 0; i < 500 && title.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("LOGO设计", title.getText().toString());
        // The amount 300 is shown with two decimals as "300.00".
        assertEquals("300.00", ((EditText) activity.findViewById(R.id.service_price_et)).getText().toString());
        // An inventory of -1 leaves the field empty and shows the hint "不限" instead of a number.
        assertEquals("不限", ((EditText) activity.findViewById(R.id.service_stock_et)).getHint().toString());
        assertEquals("标志设计", ((TextView) activity.findViewById(R.id.service_cate_tv)).getText().toString());

        // The loaded service has one case picture, below the lower bound of three in the toast, so
        // publishing stops there.
        activity.findViewById(R.id.pub_service_tv).performClick();
        assertEquals("案例图片需3-10张", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewServiceNeedsACoverFirst() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubServiceActivity.class).putExtra("service_type", 1);
        PubServiceActivity activity = Robolectric.buildActivity(PubServiceActivity.class, intent).setup().get();
        activity.findViewById(R.id.pub_service_tv).performClick();
        assertEquals("请选择服务封面图片", ShadowToast.getTextOfLatestToast());
        // Validation fails on the device side first, so no request reaches the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aNewServiceTakesTheChosenCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubServiceActivity.class).putExtra("service_type", 1);
        PubServiceActivity activity = Robolectric.buildActivity(PubServiceActivity.class, intent).setup().get();
        ServiceInfoItem category = new ServiceInfoItem();
        category.setCategoryId(7);
        category.setCategoriesName("标志设计");
        category.setServiceType(1);
        // The result is delivered by calling onActivityResult directly, with
        // CATEGORY_WEB_RESULT_CODE as the request code and the category under SERVICE_CATE.
        activity.onActivityResult(PubServiceActivity.CATEGORY_WEB_RESULT_CODE, Activity.RESULT_OK,
                new Intent().putExtra(PubServiceActivity.SERVICE_CATE, category));
        assertEquals("标志设计", ((TextView) activity.findViewById(R.id.service_cate_tv)).getText().toString());
    }

    @Test
    public void aSelectedDigitOfThePriceIsReplacedByTheTypedOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PubServiceActivity.class).putExtra("service_type", 1);
        PubServiceActivity activity = Robolectric.buildActivity(PubServiceActivity.class, intent).setup().get();
        EditText price = (EditText) activity.findViewById(R.id.service_price_et);
        price.setText("12");
        // the user selects the "2" and types 3 over it
        price.getText().replace(1, 2, "3");
        assertEquals("13", price.getText().toString());
    }
}
