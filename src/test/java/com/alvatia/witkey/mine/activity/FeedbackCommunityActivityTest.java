/*
 * Drives the community feedback form end to end in Robolectric against a local MockWebServer,
 * answering requests in the order responses are enqueued. Setup starts the server and hands it to
 * Loopback.useTina before the activity is built. It builds the form only after the router and
 * settings are ready, because the form and the screens it opens send requests during their own
 * setup. The first test walks the problem chooser and then the community chooser. Each chooser is
 * a separate activity built by hand from the intent the form started, and the test checks that
 * each pick flows back into the form and into the sent body. The other tests check that a bad
 * phone is rejected and that a level 0 problem enables sending without a community.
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

import com.alvatia.af.Loopback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.witkey.mine.R;
import com.renratia.client.base.event.ProblemClassifyEvent;
import com.alvatia.af.RouterTestSupport;
import com.renratia.client.biz_space.reservation.ChooseFactoryActivity;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import xiaofei.library.hermeseventbus.HermesEventBus;

/**
 * Community feedback: the problem point and the community (/space/choose/factory) are chosen from
 * the server's lists, then the form is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackCommunityActivityTest {

    /**
     * JUnit makes a fresh test instance per test method, so each test gets its own server with an
     * empty queue and a request count of zero.
     */
    private final MockWebServer server = new MockWebServer();
    private ActivityController<FeedbackCommunityActivity> controller;

    @Before
    public void setUp() throws Exception {
        ARouter.init((Application) RuntimeEnvironment.getApplication());
        RouterTestSupport.useCurrentApplication();
        // The server has to be running before Loopback.useTina is given it and before the form is
        // built, because every request the form and its choosers make is taken from this server.
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.useTina(server);
        // setup() runs create, start and resume, so every test begins with a visible, resumed
        // form.
        controller = Robolectric.buildActivity(FeedbackCommunityActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        server.shutdown();
    }

    /**
     * Polls up to 250 times with a 20 ms sleep, about five seconds, and idles the paused main
     * looper on each pass so that replies arriving on OkHttp threads get handled. It returns
     * quietly on timeout, so it is the assertion after it that fails.
     */
    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void choosesProblemFromServerListAndSendsFeedback() throws Exception {
        final FeedbackCommunityActivity activity = controller.get();
        activity.findViewById(R.id.module_biz_my_feedback_problem_rl).performClick();
        // The click only records the intent in the activity's shadow. The chooser is then built
        // from that same intent so that whatever extras the form put in reach it.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackCommunityProblemActivity.class.getName(), chooser.getComponent().getClassName());

        // Enqueued before the chooser is built because the chooser requests /user/feedbackProblem
        // during setup. The second entry (id 4, problemLevel 1) is the one picked below.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"problemId\":3,\"problemName\":\"申请发票\",\"problemLevel\":0},"
                + "{\"problemId\":4,\"problemName\":\"空调\",\"problemLevel\":1}]}"));
        FeedbackCommunityProblemActivity problems = Robolectric.buildActivity(FeedbackCommunityProblemActivity.class, chooser).setup().get();
        assertEquals("/user/feedbackProblem", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        final ListView list = problems.findViewById(R.id.module_biz_my_feedback_problem_list);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second entry, id 4. Picking it finishes the chooser and writes its
        // name into the form's problem field, as the next assertion checks.
        list.performItemClick(null, 1, 1);
        assertTrue(problems.isFinishing());

        TextView problem = activity.findViewById(R.id.module_biz_problem_tv_value);
        assertEquals("空调", problem.getText().toString());
        // Queued before the click because the community chooser asks for the city and workshop
        // list during its setup. The reply holds one city with one workshop, id 7.
        server.enqueue(new MockResponse().setBody("{\"list\":[{\"cityId\":1,\"cityName\":\"北京\",\"workshopList\":"
                + "[{\"workshopId\":7,\"workshopName\":\"一号社区\"}]}]}"));
        activity.findViewById(R.id.module_biz_my_feedback_factory_rl).performClick();
        // This start is read from the application's shadow, not the activity's, because that is
        // where this launch is recorded.
        Intent factoryChooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChooseFactoryActivity.class.getName(), factoryChooser.getComponent().getClassName());
        ChooseFactoryActivity factories = Robolectric.buildActivity(ChooseFactoryActivity.class, factoryChooser).setup().get();
        assertEquals("/space/workshopAndCityList", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        final ListView workshops = factories.findViewById(R.id.module_space_choose_factory_lv);
        // The count is 1 only once the reply has been parsed into the single workshop row, so the
        // wait polls for exactly that.
        idleUntil(() -> workshops.getCount() == 1);
        workshops.performItemClick(null, 0, 0);
        // Picking the workshop writes its name into the form's company field. Its id, 7, is what
        // the sent body is checked for below.
        assertEquals("一号社区", ((TextView) activity.findViewById(R.id.module_biz_my_company_tv)).getText().toString());
        ((TextView) activity.findViewById(R.id.module_biz_my_feedback_content_et)).setText("空调不制冷");
        ((TextView) activity.findViewById(R.id.module_biz_contact_tv_value)).setText("张三");
        ((TextView) activity.findViewById(R.id.module_biz_my_feedback_phone_et)).setText("13812345678");
        // Once problem, community, content, contact and an 11-digit phone are all filled, the send
        // button is enabled.
        assertTrue(activity.findViewById(R.id.button).isEnabled());

        server.enqueue(new MockResponse().setBody("{\"success\":true}"));
        activity.findViewById(R.id.button).performClick();
        // The body is checked by substring, so field order and any extra fields do not matter.
        // Passing the body as the assertion message prints it in full on failure.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/user/feedbackPromotion", sent.getPath());
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("\"problemId\":4") && body.contains("\"workshopId\":7")
                && body.contains("\"content\":\"空调不制冷\""));
        // The {"success":true} reply makes the form finish itself and start the success screen.
        idleUntil(() -> activity.isFinishing());
        assertEquals(FeedbackCommunitySuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPhoneIsRejectedAndCleared() throws Exception {
        // A five-digit phone is refused on the click: exactly one toast is shown, the phone field
        // is emptied, and the server's request count stays 0.
        FeedbackCommunityActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.module_biz_problem_tv_value)).setText("申请发票");
        ((TextView) activity.findViewById(R.id.module_biz_my_feedback_content_et)).setText("发票抬头");
        ((TextView) activity.findViewById(R.id.module_biz_contact_tv_value)).setText("张三");
        TextView phone = activity.findViewById(R.id.module_biz_my_feedback_phone_et);
        phone.setText("12345");
        activity.findViewById(R.id.button).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", phone.getText().toString());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aProblemWithoutCommunityCanBeSentWithoutOne() {
        FeedbackCommunityActivity activity = controller.get();
        // Posting a ProblemClassifyEvent on the HermesEventBus delivers a problem pick to the form
        // without opening the chooser. With problemLevel 0 and no community chosen, the button is
        // still enabled once content, contact and phone are set. The first test, by contrast,
        // picks a level 1 problem and also chooses a community.
        ProblemClassifyEvent invoice = new ProblemClassifyEvent();
        invoice.problemId = 3;
        invoice.problemName = "申请发票";
        invoice.problemLevel = 0;
        HermesEventBus.getDefault().post(invoice);
        ((TextView) activity.findViewById(R.id.module_biz_my_feedback_content_et)).setText("发票抬头");
        ((TextView) activity.findViewById(R.id.module_biz_contact_tv_value)).setText("张三");
        ((TextView) activity.findViewById(R.id.module_biz_my_feedback_phone_et)).setText("13812345678");
        assertTrue(activity.findViewById(R.id.button).isEnabled());
    }
}
