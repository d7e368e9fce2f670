/*
 * Drives the quote form end to end against a local server. The form reads the countdown on open
 * and takes the duration, pay type and work items from the child screens' results. On submit it
 * either refuses with a toast or posts the plan to quote/createQuote. The dispatcher records every
 * request by path, so a test can wait on one path and read its body. The child screens never run;
 * give feeds each result straight back.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.app.order.order_integration.OrderDetailActivity;
import com.alvatia.model.market.Item;
import com.alvatia.model.market.ItemValue;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The quote form as the bid bottom's 填写报价 opens it (displayType 1 with task and work ids):
 * the countdown comes from the local server, the child screens' results fill the plan, and the
 * submit button checks the plan and sends it to quote/createQuote.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPlanActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Maps each path, without its leading slash, to the last request on it. It is a concurrent map
     * because server threads write it while the test thread polls it.
     */
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<String, RecordedRequest>();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath().substring(1);
                asked.put(path, request);
                // Only bid/getWorkBenchStatus gets data, a countdown of "3661" seconds. Every
                // other path gets an empty object, which the submit test below treats as a
                // successful createQuote.
                String data = "bid/getWorkBenchStatus".equals(path) ? "{\"data\":[{\"countdown\":\"3661\"}]}" : "{}";
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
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

    /**
     * Every test opens the form the same way and waits until the countdown has been asked for, so
     * the view is filled before the test looks at it.
     */
    private OfferPlanActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferPlanActivity.class);
        intent.putExtra(OfferPlanActivity.TAG_DISPLAY_TYPE, OfferPlanActivity.FLAG_FILL_OFFRT_PLAN);
        intent.putExtra(OfferPlanActivity.TAG_TASK_ID, 123L);
        intent.putExtra(OfferPlanActivity.TAG_WORK_ID, 7L);
        OfferPlanActivity activity = Robolectric.buildActivity(OfferPlanActivity.class, intent).setup().get();
        await("bid/getWorkBenchStatus");
        return activity;
    }

    private void await(String path) throws InterruptedException {
        // Up to 300 rounds of 20 ms, about 6 seconds, for the path to be asked; the assertion
        // message names the path that never came.
        for (int i = 0; i < 300 && !asked.containsKey(path); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(path, asked.containsKey(path));
        // A recorded request does not mean its answer has been handled, so ten more rounds, about
        // 200 ms, let the response reach the main looper.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A work item with one title and content value. The total shown and sent is built from the
     * prices of items like these: 2000 plus 600 gives 2600 below.
     */
    private static Item item(String key, long price, String title, String content) {
        ItemValue value = new ItemValue();
        value.setTitle(title);
        value.setContent(content);
        List<ItemValue> values = new ArrayList<ItemValue>();
        values.add(value);
        Item item = new Item();
        item.setItem_key(key);
        item.setPrice(price);
        item.setItem_value(values);
        return item;
    }

    /**
     * Every child result goes through the same edit_model launch; in these tests only the result
     * code and extra say what is filled. Code 400 with developmentDuration sets the duration, 300
     * with affordType the pay type, and 100 with newData a work item.
     */
    private static void give(Activity activity, int resultCode, Intent data) {
        activity.findViewById(R.id.edit_model).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, resultCode, data);
    }

    @Test
    public void fillsTheQuoteAndSubmitsIt() throws Exception {
        OfferPlanActivity activity = open();
        // 3661 seconds is 1 hour, 1 minute and 1 second, shown as 01:01:01.
        assertEquals("剩余01:01:01", ((TextView) activity.findViewById(R.id.offer_plan_tips_text1)).getText().toString());
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("产品规划") && texts.contains("产品培训及售后"));
        // Before any result, the pay type already shows full payment after completion, which is
        // sent below as paytype 1.
        assertTrue(texts.toString(), texts.contains("项目完成后全额付款"));

        give(activity, 400, new Intent().putExtra("developmentDuration", 15));
        give(activity, 100, new Intent().putExtra("newData", item(OfferPlanActivity.KEY_PRODUCITON_PLAN, 2000, "需求梳理", "两轮访谈")));
        give(activity, 100, new Intent().putExtra("newData", item(OfferPlanActivity.KEY_PAGE_DESIGN, 600, "首页", "一页")));
        texts = texts(activity);
        // 15 days and 2000 + 600 = 2600 are now shown.
        assertTrue(texts.toString(), texts.contains("15天") && texts.contains("2600"));

        activity.findViewById(R.id.botton_right).performClick();
        await("quote/createQuote");
        JSONObject body = JSON.parseObject(asked.get("quote/createQuote").getBody().readUtf8());
        assertEquals(123L, body.getLongValue("task_id"));
        assertEquals(7L, body.getLongValue("works_id"));
        assertEquals(15, body.getIntValue("day"));
        // The body mirrors what was filled: task 123 and work 7 from the intent, 15 days, the 2600
        // total, paytype 1 and the two items.
        assertEquals(2600L, body.getLongValue("totalprice"));
        assertEquals(1, body.getIntValue("paytype"));
        assertEquals(2, body.getJSONArray("items").size());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(com.telnoren.platform.R.id.message_box_text)).getText().toString().startsWith("方案已提交"));
        // The left button of the submitted dialog opens the order detail with task_id as a string
        // and finishes the form.
        dialog.findViewById(com.telnoren.platform.R.id.message_box_left).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123", next.getStringExtra("task_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anIncompleteQuoteIsNotSent() throws Exception {
        OfferPlanActivity activity = open();
        // A plan item priced 0 is given first and never replaced, so all three submits below still
        // carry it.
        give(activity, 100, new Intent().putExtra("newData", item(OfferPlanActivity.KEY_PRODUCITON_PLAN, 0, "需求梳理", "两轮访谈")));
        activity.findViewById(R.id.botton_right).performClick();
        assertEquals("请将必要的信息填写完整", ShadowToast.getTextOfLatestToast());

        give(activity, 400, new Intent().putExtra("developmentDuration", 10));
        give(activity, 100, new Intent().putExtra("newData", item(OfferPlanActivity.KEY_PAGE_DESIGN, 300, "首页", "")));
        // Toasts are reset so the assertion sees the toast from this click, not the earlier one.
        ShadowToast.reset();
        activity.findViewById(R.id.botton_right).performClick();
        assertEquals("请将必要的信息填写完整", ShadowToast.getTextOfLatestToast());

        // The submit is still refused even with a pay type and a page design that has content.
        give(activity, 300, new Intent().putExtra("affordType", 3));
        give(activity, 100, new Intent().putExtra("newData", item(OfferPlanActivity.KEY_PAGE_DESIGN, 300, "首页", "一页")));
        ShadowToast.reset();
        activity.findViewById(R.id.botton_right).performClick();
        assertEquals("请将必要的信息填写完整", ShadowToast.getTextOfLatestToast());
        // Gives any request from the refused submits 100 ms to reach the server before checking
        // that createQuote was never asked.
        Thread.sleep(100);
        assertNull(asked.get("quote/createQuote"));
    }

    @Test
    public void theBackKeyAsksBeforeTheQuoteIsDropped() throws Exception {
        OfferPlanActivity activity = open();
        give(activity, 400, new Intent().putExtra("developmentDuration", 15));
        // A down and up pair makes one back key press; with a duration filled in, the form asks a
        // question instead of finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要放弃此次填写？", ((TextView) dialog.findViewById(com.telnoren.platform.R.id.message_box_text)).getText().toString());
    }

    /**
     * Collects the text of every TextView under the content view, EditTexts included, in
     * depth-first order.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        collect(activity.findViewById(com.telnoren.platform.R.id.content), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
