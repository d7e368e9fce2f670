/*
 * Runs the factory visit form against a server that answers the workshop details and an empty real
 * name. The map library's network is switched off before the form opens. The workshop is chosen by
 * posting a WorkshopEventModel on HermesEventBus, the same bus the form is unregistered from at
 * the end. Once the details request settles, the address and the factory title appear. The test
 * then checks three outcomes: an empty form is refused, a name of eleven characters is refused,
 * and a complete form is sent and finishes the form.
 */
package com.renratia.client.biz_space.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps2d.MapsInitializer;
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * The factory visit form (route /space/visit/factory): choosing a factory shows where it is;
 * an empty form or a name over 10 characters is refused, a complete one is sent and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationVisitFactoryActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void showsTheFactoryAndSendsTheVisit() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/bespeak/workshopInfo", "{\"data\":{\"latitude\":\"39.99\",\"longitude\":\"116.47\",\"address\":\"望京街1号\","
                + "\"surroundTraffic\":\"地铁14号线\",\"surroundFacility\":\"食堂\"}}");
        // An empty realName leaves the name field blank, so the test types the name itself.
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"\"}}");
        server = new SpaceTestServer(answers);
        // the map library fetches its tiles and key check from its own hosts
        MapsInitializer.setNetworkEnable(false);
        ARouter.getInstance().build("/space/visit/factory").navigation();
        ReservationVisitFactoryActivity activity = Robolectric.buildActivity(ReservationVisitFactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(1);
        // With no workshop, time, phone or name the submit is refused with the incomplete-form
        // tip.
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());

        WorkshopEventModel factory = new WorkshopEventModel();
        factory.setWorkShopId(9);
        factory.setWorkShopName("望京社区");
        // The form listens on HermesEventBus for the chosen workshop. Posting the event selects
        // workshop 9 without opening the picker.
        HermesEventBus.getDefault().post(factory);
        // Settling on three requests waits for the /bespeak/workshopInfo answer that fills the
        // address and shows the title.
        server.settle(3);
        assertEquals("望京街1号", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vp_factories_title).getVisibility());

        activity.findViewById(R.id.module_space_time_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) activity.findViewById(R.id.module_space_tel_et)).setText("13800138000");
        ((EditText) activity.findViewById(R.id.module_space_name_et)).setText("一二三四五六七八九十一");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Eleven characters exceed the ten allowed, so the form is refused before sending.
        assertEquals("姓名长度不可以超过10", SpaceTestServer.latestTip());

        ((EditText) activity.findViewById(R.id.module_space_name_et)).setText("张三");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // One request more than seen so far is the submission itself.
        server.settle(server.requests.size() + 1);
        String visit = server.last("/bespeak/visit");
        assertNotNull(server.requests.toString(), visit);
        // The bespeakTime check matches only the first digit, so any time starting with 1 passes.
        // The workshop id comes from the posted event.
        assertTrue(visit, visit.contains("\"spaceType\":7") && visit.contains("\"workshopId\":9")
                && visit.contains("\"bespeakName\":\"张三\"") && visit.contains("\"bespeakTime\":1"));
        assertTrue(activity.isFinishing());
        // The finished form is not destroyed, so it stays subscribed unless it is unregistered
        // here.
        HermesEventBus.getDefault().unregister(activity);
    }
}
