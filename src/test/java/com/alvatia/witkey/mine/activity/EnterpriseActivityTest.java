/*
 * Exercises EnterpriseActivity opened through its ARouter route, against a MockWebServer. The
 * server's dispatcher serves the company info and records every update body. The first test checks
 * the shown company, opens SelectedScaleActivity from the scale row, picks the second scale and
 * checks the saved id. The second test opens the address editor, saves only a new detail and
 * checks that the shown region stays. Each next screen is built by hand from the intent
 * Robolectric recorded.
 */
package com.alvatia.witkey.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The enterprise profile (route /bundle_mine/MINE_ENTERPRISE) shows the company the server holds;
 * a scale picked in the scale picker is saved and then shown.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Collects update bodies written on the server's thread. The writer and the reader both lock
     * on this builder.
     */
    private final StringBuilder update = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Routes by path. businessInfo answers with scale 1 and two scale options, updateBusiness
        // records its body and succeeds, and any other path gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("wxdingpa/user/businessInfo")) {
                    // Scale 1 matches the scaleInfo entry with scaleId 1, so the scope row must
                    // show 1-20人.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"name\":\"光谷设计有限公司\","
                            + "\"regTime\":\"2019-5-1\",\"provinceName\":\"湖北\",\"areaName\":\"洪山\",\"scale\":1,\"scaleInfo\":["
                            + "{\"scaleId\":1,\"scaleDetails\":\"1-20人\"},{\"scaleId\":2,\"scaleDetails\":\"20-99人\"}]}}");
                }
                if (request.getPath().endsWith("wxdingpa/user/updateBusiness")) {
                    synchronized (update) {
                        update.append(request.getBody().readUtf8());
                    }
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Config.JAVA_API_URL = server.url("/").toString();
        Config.ENCRYPT = false;
        ZBJRequestMgr.getInstance().init(app, new OkHttpClient());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls the text up to 300 times at 10 ms, then asserts. A timeout fails here with the
     * expected and actual text in the message.
     */
    private static void waitFor(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 300 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void showsCompanyAndSavesPickedScale() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/MINE_ENTERPRISE").navigation();
        // The activity is built from the intent the route navigation recorded, so any extras the
        // route adds come along.
        EnterpriseActivity activity = Robolectric.buildActivity(EnterpriseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor((TextView) activity.findViewById(R.id.mine_enterprise_item_name_text), "光谷设计有限公司");
        // The province and area names are joined with one space.
        assertEquals("湖北 洪山", ((TextView) activity.findViewById(R.id.mine_enterprise_item_address_text)).getText().toString());
        TextView scope = activity.findViewById(R.id.mine_enterprise_item_scope_text);
        assertEquals("1-20人", scope.getText().toString());

        activity.findViewById(R.id.mine_enterprise_item_scope).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectedScaleActivity.class.getName(), pick.getComponent().getClassName());
        // The picker receives the current scale id in the "selected" extra; -1 marks a missing
        // extra.
        assertEquals(1, pick.getIntExtra("selected", -1));
        SelectedScaleActivity picker = Robolectric.buildActivity(SelectedScaleActivity.class, pick).setup().get();
        ListView list = picker.findViewById(R.id.mine_person_selected_scale_list);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second option, scaleId 2 with 20-99人.
        list.performItemClick(null, 1, 0);

        // The scope text must change to the picked scale, the picker must be finishing, and the
        // recorded update must carry scale 2.
        waitFor(scope, "20-99人");
        assertTrue(picker.isFinishing());
        synchronized (update) {
            assertEquals(2, JSON.parseObject(update.toString()).getIntValue("scale"));
        }
    }

    @Test
    public void savingOnlyTheDetailKeepsTheShownRegion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/bundle_mine/MINE_ENTERPRISE").navigation();
        EnterpriseActivity activity = Robolectric.buildActivity(EnterpriseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView address = activity.findViewById(R.id.mine_enterprise_item_address_text);
        waitFor(address, "湖北 洪山");

        // Clicking the address row starts the address editor. Idling runs posted work before the
        // recorded intent is read.
        activity.findViewById(R.id.mine_enterprise_item_address).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.alvatia.app.user.UserInfoAddressActivity edit = Robolectric.buildActivity(
                com.alvatia.app.user.UserInfoAddressActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((android.widget.EditText) edit.findViewById(com.alvatia.witkey.R.id.user_address_value_detail)).setText("光谷大道3号");
        edit.findViewById(com.alvatia.witkey.R.id.commit).performClick();
        // Waits up to about 3 seconds for the editor to finish after commit.
        for (int i = 0; i < 300 && !edit.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(edit.isFinishing());
        // The region must still read 湖北 洪山, because only the detail changed.
        assertEquals("湖北 洪山", address.getText().toString());
    }
}
