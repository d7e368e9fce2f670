/*
 * Checks SPUSignedUpActivity, which lists the products signed up to one campaign, against a
 * dispatching MockWebServer. The dispatcher records the latest request per path and answers the
 * category tree with categories 7 and 9. It answers the sign-up search with whatever the current
 * test put in spus, and gives every other path an empty data object. The open helper launches the
 * screen with campaign id 66 and waits until the search arrives, which the screen only sends after
 * the category request. A few more idle rounds then let the answer render. The tests check the
 * summary, the rows and the add button for a running campaign, and the empty view for an ended
 * one.
 */
package com.alvatia.app.spu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The products signed up to a campaign, opened as the sign-up detail opens it (SPU_activity_id):
 * the shop's categories come first, then the signed-up products of those categories from the
 * local server; an ended campaign hides the add button.
 */
@RunWith(RobolectricTestRunner.class)
public class SPUSignedUpActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Keyed by path without the leading slash; a later request to the same path replaces the
     * earlier one. A concurrent map is used because the dispatcher writes it on the server's
     * thread while the test thread reads it.
     */
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<String, RecordedRequest>();
    /**
     * Set by each test before open() and read on the dispatcher's thread, hence volatile; if a
     * test never sets it, the search answer carries a null data value.
     */
    private volatile String spus;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Drops the leading slash so keys match the relative paths used below; any query
                // string would stay part of the key.
                String path = request.getPath().substring(1);
                asked.put(path, request);
                String data = "{}";
                if ("categoryNew/getUserCategoryWithTree".equals(path)) {
                    // The two category ids, 7 and 9, are what the later search must send as
                    // categoryIdList, in this order.
                    data = "{\"list\":[{\"categoryId\":7,\"categoryName\":\"设计\"},{\"categoryId\":9,\"categoryName\":\"开发\"}]}";
                } else if ("spu/searchSignUpServiceSpus".equals(path)) {
                    data = spus;
                }
                // Every answer shares the errCode 0 envelope, with data spliced in raw, so spus
                // must be a complete JSON value.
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

    private SPUSignedUpActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SPUSignedUpActivity.class);
        intent.putExtra(SPUSignedUpActivity.KEY_SPU_ACTIVITY_ID, 66L);
        SPUSignedUpActivity activity = Robolectric.buildActivity(SPUSignedUpActivity.class, intent).setup().get();
        // Polls up to 300 times at 20 ms, about six seconds, for the search request, driving the
        // main looper so the category answer can trigger it.
        for (int i = 0; i < 300 && !asked.containsKey("spu/searchSignUpServiceSpus"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(asked.containsKey("spu/searchSignUpServiceSpus"));
        // About 300 ms more idling lets the search answer reach the list; the search being
        // received does not mean it has been shown.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void listsTheSignedUpProductsOfTheShopsCategories() throws Exception {
        // Two products with amounts 10 and 20; signUpNumber 2 and signUpTotalAmount 30 (10 + 20)
        // are the figures the summary line must show.
        spus = "{\"signUpNumber\":2,\"signUpTotalAmount\":30,\"activityEnd\":false,\"activitySpuVoList\":["
                + "{\"bindedId\":1,\"spuTitle\":\"LOGO设计套餐\",\"signUpAmount\":10,\"spuId\":11},"
                + "{\"bindedId\":2,\"spuTitle\":\"官网开发套餐\",\"signUpAmount\":20,\"spuId\":12}]}";
        SPUSignedUpActivity activity = open();
        JSONObject body = JSON.parseObject(asked.get("spu/searchSignUpServiceSpus").getBody().readUtf8());
        assertEquals(66L, body.getLongValue("spuActivityId"));
        // The category ids are taken from the tree answer and kept in its order.
        assertEquals("[7,9]", body.getJSONArray("categoryIdList").toString());
        assertEquals("已报名商品共2种，共30件",
                ((TextView) activity.findViewById(R.id.activity_production_amount)).getText().toString());
        ListView list = (ListView) activity.findViewById(com.telnoren.platform.R.id.list);
        int headers = list.getHeaderViewsCount();
        // Headers and footers are subtracted so only product rows are counted.
        assertEquals(2, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        // Position headers + 1 is the second product row, the one with bindedId 2, whose title is
        // checked.
        View row = list.getAdapter().getView(headers + 1, null, new FrameLayout(activity));
        assertEquals("官网开发套餐", ((TextView) row.findViewById(R.id.activity_title)).getText().toString());
        // activityEnd is false, so the add button stays visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.submmit).getVisibility());
    }

    @Test
    public void anEndedCampaignWithoutProductsShowsTheEmptyViewAndNoAddButton() throws Exception {
        // An ended campaign with no products: the empty view replaces the list, and the add button
        // is hidden.
        spus = "{\"signUpNumber\":0,\"signUpTotalAmount\":0,\"activityEnd\":true,\"activitySpuVoList\":[]}";
        SPUSignedUpActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(com.telnoren.platform.R.id.list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.submmit).getVisibility());
    }
}
