/*
 * Drives ShopDynamicChoiceActivity under Robolectric against a local MockWebServer. Each test
 * queues the server's JSON replies, opens the activity with an open-shop status extra, then checks
 * the recorded requests, the list, the layouts, the dialogs and the started activities. Network
 * callbacks land on the main looper, so the tests poll by sleeping and idling it until the
 * expected state shows or about five seconds pass. Status 2 leads to a request for the dynamics
 * list. Status 1 shows the open-a-shop layout, sends no list request and still offers the release
 * flow.
 */
package com.alvatia.app.shop_dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Highlighted shop dynamics, opened from the likes page with the seller's shop status: a seller
 * with a shop sees the highlighted dynamics, one without a shop is asked to open one.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDynamicChoiceActivityTest {

    /**
     * Replies are served in the order they are enqueued, so each test queues a body before the
     * call that will consume it.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Initialised before any activity is built; the name string is passed as it stands.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // From here the activity's requests reach this server, which the takeRequest calls rely
        // on.
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and outlives the test, so it is put back to TYPE_PUB for whatever
        // runs next.
        Config.type = Config.TYPE_PUB;
    }

    /**
     * setup() runs create, start and resume, so a request made on start has been sent by the time
     * this returns.
     */
    private ShopDynamicChoiceActivity open(int openShopStatus) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDynamicChoiceActivity.class)
                .putExtra(ShopDynamicChoiceActivity.OPEN_SHOP_STATUS, openShopStatus);
        return Robolectric.buildActivity(ShopDynamicChoiceActivity.class, intent).setup().get();
    }

    @Test
    public void sellerWithAShopSeesTheHighlightedDynamics() throws Exception {
        // Two items of dynamicType 1, so the adapter should end up with exactly these two rows.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"data\":["
                + "{\"dynamicId\":1,\"dynamicType\":1,\"createTime\":1700000000000,\"brandName\":\"小猪设计\",\"content\":\"新店开张\"},"
                + "{\"dynamicId\":2,\"dynamicType\":1,\"createTime\":1700000000000,\"brandName\":\"大象印刷\",\"content\":\"满100减20\"}]}}"));
        ShopDynamicChoiceActivity activity = open(2);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("community/getDynamicList"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // The request asks only for highlighted dynamics, starting at page 0.
        assertEquals(1, body.getIntValue("isHighLightDynamic"));
        assertEquals(0, body.getIntValue("page"));
        ListView list = (ListView) activity.findViewById(R.id.mListView);
        // Waits at most 500 × 10 ms for the reply to be parsed and the adapter filled; idling the
        // main looper runs the posted callbacks that fill it.
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() < 2); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        // With a shop and a non-empty list, neither the no-shop layout nor the blank layout shows.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_no_kaidian).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.blankLayout).getVisibility());
    }

    /**
     * Queues one successful page holding the given comma-joined items, opens the activity as a
     * shop owner and returns its list once at least one row is in.
     */
    private ListView loaded(String items) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"data\":[" + items + "]}}"));
        ListView list = (ListView) open(2).findViewById(R.id.mListView);
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 500 && (list.getAdapter() == null || list.getAdapter().getCount() < 1); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    @Test
    public void aRecycledBroadcastRowDropsThePicturesOfItsLastItem() throws Exception {
        ListView list = loaded("{\"dynamicId\":1,\"dynamicType\":1,\"createTime\":1700000000000,\"picList\":[{\"key\":\"a.png\",\"width\":10,\"height\":10}]},"
                + "{\"dynamicId\":2,\"dynamicType\":1,\"createTime\":1700000000000}");
        // Row 0 is built fresh and then passed back as convertView for row 1, as the list does
        // when it recycles; the count must fall from 1 picture to 0 because item 2 has no picList.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.layout_broadcast)).getChildCount());
        row = list.getAdapter().getView(1, row, list);
        assertEquals(0, ((android.view.ViewGroup) row.findViewById(R.id.layout_broadcast)).getChildCount());
    }

    @Test
    public void aRecycledServiceRowDropsTheServicesOfItsLastItem() throws Exception {
        // dynamicType 12 uses the services layout; one serviceInfos entry gives one child, and the
        // second item has none.
        ListView list = loaded("{\"dynamicId\":1,\"dynamicType\":12,\"createTime\":1700000000000,\"serviceInfos\":[{\"subject\":\"logo设计\"}]},"
                + "{\"dynamicId\":2,\"dynamicType\":12,\"createTime\":1700000000000}");
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.layout_services)).getChildCount());
        row = list.getAdapter().getView(1, row, list);
        assertEquals(0, ((android.view.ViewGroup) row.findViewById(R.id.layout_services)).getChildCount());
    }

    @Test
    public void aRefusedPraiseClosesItsLoading() throws Exception {
        ListView list = loaded("{\"dynamicId\":1,\"dynamicType\":1,\"createTime\":1700000000000}");
        // errCode 1 is a refusal; this praise reply is the second request the test consumes.
        server.enqueue(new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"点赞失败\"}"));
        list.getAdapter().getView(0, null, list).findViewById(R.id.img_zan).performClick();
        // Taken straight after the click, this is the loading dialog shown while the praise
        // request is in flight.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("community/praise"));
        // Polls until the refusal is handled; the dialog must close even though the request
        // failed.
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(!loading.isShowing());
    }

    @Test
    public void sellerWithoutAShopIsAskedToOpenOne() {
        ShopDynamicChoiceActivity activity = open(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_no_kaidian).getVisibility());
        // Without a shop, no dynamics request is sent at all.
        assertEquals(0, server.getRequestCount());
    }

    /**
     * Queues a count reply with the given surplus, taps release, and waits until the latest dialog
     * holds the txt view, meaning the chooser is inflated.
     */
    private android.app.Dialog release(ShopDynamicChoiceActivity activity, int surplus) throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"count\":3,\"surplus\":" + surplus + "}}"));
        activity.findViewById(R.id.release_dynamic).performClick();
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getPath().endsWith("community/getDynamicCount"));
        for (int i = 0; i < 500 && (org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt) == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void releaseOffersTheDaysChancesAndOpensTheChosenKind() throws Exception {
        ShopDynamicChoiceActivity activity = open(1);
        android.app.Dialog dialog = release(activity, 2);
        // Surplus 2 sets the remaining count in the text; the daily limit of 5 in the text and in
        // canNumber does not come from the reply's count of 3.
        assertEquals("每天可发布5条动态，今天还可以发布2条",
                ((android.widget.TextView) dialog.findViewById(R.id.txt)).getText().toString());
        // Choosing broadcast starts the publish screen with both numbers and finishes this
        // activity.
        dialog.findViewById(R.id.broadcast).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishBroadcastActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(5, publish.getIntExtra("canNumber", 0));
        assertEquals(2, publish.getIntExtra("remainNumber", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noChanceLeftTodayDisablesEveryKind() throws Exception {
        // With surplus 0 the text changes and the broadcast choice stops taking clicks.
        android.app.Dialog dialog = release(open(1), 0);
        assertEquals("今天没有发布机会了，明天再来发布哦！",
                ((android.widget.TextView) dialog.findViewById(R.id.txt)).getText().toString());
        assertTrue(!dialog.findViewById(R.id.broadcast).isClickable());
    }
}
