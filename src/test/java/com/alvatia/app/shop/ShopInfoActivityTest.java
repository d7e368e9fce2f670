/*
 * Checks the shop's own info page, opened through ARouter, against a MockWebServer. The server
 * answers shop/getShopInfoNew with a name, phone, province, city and intro status, and answers
 * every other path with errCode 1. setUp gives the package a versionName, initialises ARouter and
 * settings, and caches a user; tearDown clears that user. The test routes to the page, builds the
 * activity from the intent that was started, and waits for the name. It then checks the layout,
 * address and intro prompt, and that clicking the name opens the editor.
 */
package com.alvatia.app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The shop's own info page (route /app/ShopInfoActivity): shows the shop as the server has it and
 * opens the name editor with the current name.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the shop info path gets data; any other request gets errCode 1, so the page
                // content comes from this reply alone.
                if (request.getPath().endsWith("shop/getShopInfoNew")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"shopName\":\"小猪设计\","
                            + "\"userMobile\":\"13800001234\",\"provinceName\":\"四川\",\"cityName\":\"成都\","
                            + "\"shopIntrostatus\":1}}");
                }
                return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"\"}");
            }
        });
        server.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // The shadowed package info needs a versionName before ARouter.init runs.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        UserInfo user = new UserInfo();
        user.setBrandName("小猪");
        // A user with a brand name is cached for the page; tearDown clears it so it does not leak
        // into other tests.
        UserCache.getInstance().setUser(user);
    }

    @After
    public void tearDown() throws Exception {
        UserCache.getInstance().clear();
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheShopAndOpensTheNameEditorWithItsName() throws Exception {
        // The route is resolved by ARouter, and the started Intent is caught from the application
        // shadow. Building from that intent means the test also covers the route mapping.
        ARouter.getInstance().build("/app/ShopInfoActivity").navigation();
        Intent routed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShopInfoActivity activity = Robolectric.buildActivity(ShopInfoActivity.class, routed).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.store_name_txt);
        // Polls up to 500 times, about five seconds, until the server's shop name is shown.
        for (int i = 0; i < 500 && !"小猪设计".equals(name.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小猪设计", name.getText().toString());
        // Checks the layout: the name row's top must sit at or below the bottom edge of top_title,
        // so the row is not drawn under the title bar.
        int[] title = new int[2], row = new int[2];
        activity.findViewById(R.id.top_title).getLocationInWindow(title);
        name.getLocationInWindow(row);
        assertTrue(name.isShown() && name.getHeight() > 0);
        assertTrue(row[1] >= title[1] + activity.findViewById(R.id.top_title).getHeight());
        // The province and city are joined with no separator and a trailing "区" is added.
        assertEquals("四川成都区", ((TextView) activity.findViewById(R.id.store_address_txt)).getText().toString());
        // shopIntrostatus 1 with no introduction text shows the fill-in prompt.
        assertEquals("请完善店铺介绍", ((TextView) activity.findViewById(R.id.tv_shop_introduce)).getText().toString());

        activity.findViewById(R.id.store_name).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditShopNameActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is started with the current name in mName, the extra the name editor reads to
        // prefill its field.
        assertEquals("小猪设计", editor.getStringExtra("mName"));
    }
}
