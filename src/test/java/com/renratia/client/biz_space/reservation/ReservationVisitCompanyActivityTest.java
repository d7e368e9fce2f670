/*
 * Drives the company visit form through its whole flow against a SpaceTestServer. The form and
 * each picker it opens are built from the intents they start. The counts passed to settle grow
 * with every request the test waits for. Tips are read back through SpaceTestServer.latestTip. The
 * first test walks the form from refusal to a sent visit and its success page. The second test
 * shows that choosing another factory clears the company already picked, so the form is refused
 * and nothing is sent. Each test unregisters the form from HermesEventBus itself.
 */
package com.renratia.client.biz_space.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.book.station.BookingStationSuccess;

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
 * The company visit form (route /space/visit/company): a factory and then its company are picked
 * from the server's lists (/space/choose/factory, /space/choose/company), incomplete forms and bad
 * phone numbers are refused, a complete one is sent and ends on its success page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationVisitCompanyActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the visit form through its route, served with these answers, once its first request has been answered. */
    private ReservationVisitCompanyActivity openForm(Map<String, String> answers) throws Exception {
        server = new SpaceTestServer(answers);
        ARouter.getInstance().build("/space/visit/company").navigation();
        ReservationVisitCompanyActivity activity = Robolectric.buildActivity(ReservationVisitCompanyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(1);
        return activity;
    }

    @Test
    public void refusesIncompleteFormsAndSendsACompleteOne() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("getWorkShopPhone", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"workShopPhoneNumber\":\"010-12345678\"}}");
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"张三\"}}");
        answers.put("/space/workshopAndCityList", "{\"list\":[{\"cityId\":1,\"cityName\":\"北京\",\"workshopList\":"
                + "[{\"workshopId\":8,\"workshopName\":\"国贸社区\"},{\"workshopId\":9,\"workshopName\":\"望京社区\"}]}]}");
        // One /bespeak/interview answer serves both the company picker's list and the final
        // submission, which only has to be answered.
        answers.put("/bespeak/interview", "{\"list\":[{\"companyId\":4,\"companyName\":\"猪八戒\"}]}");
        ReservationVisitCompanyActivity activity = openForm(answers);
        // The name field is filled from the realName returned by getRealInfo.
        assertEquals("张三", ((EditText) activity.findViewById(R.id.module_space_name_et)).getText().toString());

        // Asking for a company before any factory is refused with a tip, because the company list
        // is looked up by workshop.
        activity.findViewById(R.id.module_space_company_tv).performClick();
        assertEquals("请先选择要预约的工场", SpaceTestServer.latestTip());
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());

        activity.findViewById(R.id.module_space_factory_tv).performClick();
        ChooseFactoryActivity factories = Robolectric.buildActivity(ChooseFactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // A count of 2 means the picker's workshop list has been answered on top of the form's
        // first request.
        server.settle(2);
        ((ListView) factories.findViewById(R.id.module_space_choose_factory_lv)).performItemClick(null, 1, 1);
        assertTrue(factories.isFinishing());
        // The third request is the form's own lookup for the chosen workshop, and its answer fills
        // the phone line checked below.
        server.settle(3);
        assertEquals("望京社区", ((TextView) activity.findViewById(R.id.module_space_factory_tv)).getText().toString());
        assertEquals("社区电话：010-12345678", ((TextView) activity.findViewById(R.id.module_space_tel_tv)).getText().toString());
        activity.findViewById(R.id.module_space_company_tv).performClick();
        ChooseCompanyActivity companies = Robolectric.buildActivity(ChooseCompanyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(4);
        // The company list is asked for with workShopId 9, the factory just picked.
        assertNotNull(server.requests.toString(), server.last("/bespeak/interview?workShopId=9"));
        ((ListView) companies.findViewById(R.id.module_space_choose_company_lv)).performItemClick(null, 0, 0);
        assertEquals("猪八戒", ((TextView) activity.findViewById(R.id.module_space_company_tv)).getText().toString());
        activity.findViewById(R.id.module_space_time_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The finish button of the time dialog takes the dialog's current value, so a time is set
        // without choosing one.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("12345");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // Five digits are refused locally with a tip, before the complete form is sent.
        assertEquals("请输入正确的电话号码", SpaceTestServer.latestTip());

        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // The submission is the fifth request: the form's first, the workshop list, the phone
        // lookup, the company list, and this one.
        server.settle(5);
        String visit = server.last("/bespeak/interview");
        assertNotNull(server.requests.toString(), visit);
        // The bespeakTime check matches only the value's first digit, so any time starting with 1
        // passes.
        assertTrue(visit, visit.contains("\"companyId\":4") && visit.contains("\"workshopId\":9")
                && visit.contains("\"mobile\":\"13800138000\"") && visit.contains("\"bespeakTime\":1"));
        assertTrue(activity.isFinishing());
        // Finishing the form starts BookingStationSuccess, which shows the same factory and time
        // as the form.
        BookingStationSuccess success = Robolectric.buildActivity(BookingStationSuccess.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals("望京社区", ((TextView) success.findViewById(R.id.module_space_factory_content_tv)).getText().toString());
        assertEquals(((TextView) activity.findViewById(R.id.module_space_time_tv)).getText().toString(),
                ((TextView) success.findViewById(R.id.module_space_time_tv)).getText().toString());
        // the finished form is not destroyed here, so it is still subscribed
        HermesEventBus.getDefault().unregister(activity);
    }

    @Test
    public void anotherFactoryDropsTheChosenCompany() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("getRealInfo", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"realName\":\"张三\"}}");
        answers.put("/space/workshopAndCityList", "{\"list\":[{\"cityId\":1,\"cityName\":\"北京\",\"workshopList\":"
                + "[{\"workshopId\":8,\"workshopName\":\"国贸社区\"},{\"workshopId\":9,\"workshopName\":\"望京社区\"}]}]}");
        answers.put("/bespeak/interview", "{\"list\":[{\"companyId\":4,\"companyName\":\"猪八戒\"}]}");
        ReservationVisitCompanyActivity activity = openForm(answers);
        ((EditText) activity.findViewById(R.id.module_space_phone_et)).setText("13800138000");
        activity.findViewById(R.id.module_space_time_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish).performClick();

        activity.findViewById(R.id.module_space_factory_tv).performClick();
        ChooseFactoryActivity factories = Robolectric.buildActivity(ChooseFactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Waiting for one request more than seen so far lets the picker's workshop list arrive,
        // whatever the form itself has already asked for.
        server.settle(server.requests.size() + 1);
        ((ListView) factories.findViewById(R.id.module_space_choose_factory_lv)).performItemClick(null, 1, 1);
        activity.findViewById(R.id.module_space_company_tv).performClick();
        ChooseCompanyActivity companies = Robolectric.buildActivity(ChooseCompanyActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(server.requests.size() + 1);
        ((ListView) companies.findViewById(R.id.module_space_choose_company_lv)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.module_space_factory_tv).performClick();
        factories = Robolectric.buildActivity(ChooseFactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(server.requests.size() + 1);
        ((ListView) factories.findViewById(R.id.module_space_choose_factory_lv)).performItemClick(null, 0, 0);
        assertEquals("国贸社区", ((TextView) activity.findViewById(R.id.module_space_factory_tv)).getText().toString());

        activity.findViewById(R.id.module_space_submit_btn).performClick();
        // No new request is expected here, so settling on the current count lets queued work run
        // without waiting for more traffic.
        server.settle(server.requests.size());
        assertEquals("请补全预约信息", SpaceTestServer.latestTip());
        // A sent visit would carry bespeakName. Since no such request exists, the refusal happened
        // before anything was sent.
        assertNull(server.requests.toString(), server.last("\"bespeakName\""));
        // As in the first test, the form is never destroyed, so it is unregistered by hand.
        HermesEventBus.getDefault().unregister(activity);
    }
}
