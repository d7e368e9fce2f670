package com.renratia.client.biz_space.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.base.event.WorkshopEventModel;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.reservation.model.ChooseCompanyEventModel;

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
 * The company visit form (route /space/visit/company): a company is chosen only after a factory,
 * incomplete forms and bad phone numbers are refused, a complete one is sent and closes the form.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationVisitCompanyActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void refusesIncompleteFormsAndSendsACompleteOne() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("getWorkShopPhone", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"workShopPhoneNumber\":\"010-12345678\"}}");
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"张三\"}}");
        server = new SpaceTestServer(answers);
        ARouter.getInstance().build("/space/visit/company").navigation();
        ReservationVisitCompanyActivity activity = Robolectric.buildActivity(ReservationVisitCompanyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(1);
        assertEquals("张三", ((EditText) activity.findViewById(R.id.module_space_name_et)).getText().toString());

        activity.findViewById(R.id.module_space_company_tv).performClick();
        assertEquals("请先选择要预约的工场", SpaceTestServer.latestTip());
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());

        WorkshopEventModel factory = new WorkshopEventModel();
        factory.setWorkShopId(9);
        factory.setWorkShopName("望京社区");
        HermesEventBus.getDefault().post(factory);
        server.settle(2);
        assertEquals("社区电话：010-12345678", ((TextView) activity.findViewById(R.id.module_space_tel_tv)).getText().toString());
        ChooseCompanyEventModel company = new ChooseCompanyEventModel();
        company.setCompanyId(4);
        company.setCompanyName("猪八戒");
        HermesEventBus.getDefault().post(company);
        activity.findViewById(R.id.module_space_time_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("12345");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请输入正确的电话号码", SpaceTestServer.latestTip());

        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        server.settle(3);
        String visit = server.last("/bespeak/interview");
        assertNotNull(server.requests.toString(), visit);
        assertTrue(visit, visit.contains("\"companyId\":4") && visit.contains("\"workshopId\":9")
                && visit.contains("\"mobile\":\"13800138000\"") && visit.contains("\"bespeakTime\":1"));
        assertTrue(activity.isFinishing());
        // the form stays subscribed after it closes (it never unregisters)
        HermesEventBus.getDefault().unregister(activity);
    }
}
