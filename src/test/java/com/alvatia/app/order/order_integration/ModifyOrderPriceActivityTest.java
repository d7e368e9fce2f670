/*
 * Opens the price change screen with a task of a given mode and amount and tries to save several
 * prices. The refusals are read from toasts, and ShadowToast is reset before each save so only
 * that save's toast counts. Accepted prices go to the MockWebServer as an editOrderTask request.
 * The test also listens on the default EventBus: it registers in setUp and unregisters in
 * tearDown, collecting OrderWebRefreshEvents, so it can check that only a successful change posts
 * a refresh. Mode 12 only needs a price above 0 and finishes on success. Mode 11 refuses less than
 * half the original amount and stays open when the server refuses.
 */
package com.alvatia.app.order.order_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.af.Loopback;
import com.alvatia.app.order.event.OrderWebRefreshEvent;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The price change screen, opened as the order page's 申请增加预算 opens it (a task of mode 12)
 * or with a mode 11 task: the price rules of each mode, then the change sent to the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderPriceActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by onEvent while this instance is registered on the default EventBus. It is new for
     * each test.
     */
    private final List<OrderWebRefreshEvent> refreshes = new ArrayList<OrderWebRefreshEvent>();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // Static flag, set to false before each screen is opened.
        ApplicationGlobal.isBackHome = false;
        // Registration makes onEvent receive OrderWebRefreshEvents. tearDown unregisters first so
        // a finished test instance gets no later events.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Subscribe
    public void onEvent(OrderWebRefreshEvent event) {
        refreshes.add(event);
    }

    /**
     * Every task has id 555. The task is wrapped in a TaskInfoJava because that is the type passed
     * under KEY_TASK_DETAIL. The title extra may be null.
     */
    private ModifyOrderPriceActivity open(int mode, double amount, String title) {
        TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
        task.setTaskId(555L);
        task.setMode(mode);
        task.setAmount(amount);
        TaskInfoJava taskInfo = new TaskInfoJava();
        taskInfo.setTask(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyOrderPriceActivity.class);
        intent.putExtra(ModifyOrderPriceActivity.KEY_TASK_DETAIL, taskInfo);
        intent.putExtra(ModifyOrderPriceActivity.KEY_TASK_TITLE, title);
        return Robolectric.buildActivity(ModifyOrderPriceActivity.class, intent).setup().get();
    }

    /**
     * Returns the text of the toast this save showed, or null if it showed none, because the toast
     * log is cleared first.
     */
    private static String saveWith(ModifyOrderPriceActivity activity, String price) {
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.price)).setText(price);
        activity.findViewById(R.id.save_tv).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void asksForAMoreBudgetAboveZeroAndSendsIt() throws Exception {
        // Cleared first, so the assert at the end proves the successful save set it.
        ApplicationGlobal.isOrderNeedRefresh = false;
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        // An amount of -1.0 with mode 12 leaves the price field empty, as the next asserts show.
        ModifyOrderPriceActivity activity = open(12, -1.0, "申请增加预算");
        assertEquals("申请增加预算", ((TextView) activity.findViewById(R.id.top_middle_text)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.price)).getText().toString());

        // An empty field and "0" both get the same refusal toast and send nothing. The request
        // count of 1 checked later proves only the "800" save reached the server.
        assertEquals("价格必须大于0元", saveWith(activity, ""));
        assertEquals("价格必须大于0元", saveWith(activity, "0"));
        saveWith(activity, "800");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/task/editOrderTask", request.getPath());
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals(555L, body.getLongValue("taskId"));
        // The typed "800" arrives as the numeric reward 800.0.
        assertEquals(800.0, body.getDoubleValue("reward"), 0.001);
        assertEquals(1, server.getRequestCount());
        // The response is processed on the main looper. Only after this do the toast, finish, flag
        // and refresh event appear.
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertTrue(ApplicationGlobal.isOrderNeedRefresh);
        assertEquals(1, refreshes.size());
    }

    @Test
    public void aTaskOfMode11CannotDropBelowHalfItsPriceAndStaysOpenOnARefusal() throws Exception {
        // errCode 1 is a refusal. The screen must stay open and post no refresh.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"订单状态已变化\",\"data\":{}}"));
        ModifyOrderPriceActivity activity = open(11, 300.0, null);
        // The amount 300.0 is prefilled as the text "300.0".
        assertEquals("300.0", ((EditText) activity.findViewById(R.id.price)).getText().toString());

        // Half of 300 is 150, so 149 is refused. Non-numeric input such as "abc" gets the same
        // message, and neither save reaches the server.
        assertEquals("不能低于原价的50%", saveWith(activity, "149"));
        assertEquals("不能低于原价的50%", saveWith(activity, "abc"));
        assertEquals(0, server.getRequestCount());

        // Exactly half, 150, is accepted and sent.
        saveWith(activity, "150");
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(refreshes.isEmpty());
    }
}
