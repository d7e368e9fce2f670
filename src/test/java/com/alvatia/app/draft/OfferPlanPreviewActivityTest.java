/*
 * Checks that OfferPlanPreviewActivity posts its quote id to /quote/queryQuote on a MockWebServer
 * and renders the answer into the content container. The edit button must then hand the same id to
 * OfferPlanActivity in edit mode and close the preview. setUp starts the server and routes the
 * app's requests to it through Loopback before any activity is built. tearDown stops the server
 * and puts Config.type back to TYPE_PUB so that later tests start from that value. The single
 * enqueued response serves the one request, and collectTexts flattens all visible texts for the
 * label checks.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The quote preview, opened with a quote id as the bid detail's 查看报价 and the order page open
 * it: the quote comes from the local server, and 编辑 opens the quote form on the same quote.
 */
@RunWith(RobolectricTestRunner.class)
public class OfferPlanPreviewActivityTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server and queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsTheQuoteAndEditsIt() throws Exception {
        // The one product_plan item has price 0, with day 15 and paytype 2. The checks below
        // expect these to appear as "免费", "15天" and the instalment label, so changing any of these
        // numbers changes the expected texts.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"quote\":{\"quote_id\":9,"
                + "\"day\":15,\"totalprice\":2600,\"paytype\":2,\"items\":[{\"item_key\":\"product_plan\",\"price\":0,"
                + "\"item_value\":[{\"title\":\"需求梳理\",\"content\":\"两轮访谈\"}]}]}}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferPlanPreviewActivity.class);
        intent.putExtra(OfferPlanPreviewActivity.TAG_OFFER_PLAN_QUOTE_ID, 9L);
        OfferPlanPreviewActivity activity = Robolectric.buildActivity(OfferPlanPreviewActivity.class, intent).setup().get();

        // takeRequest blocks for up to 5 seconds waiting for the request issued during setup and
        // returns null on timeout, which assertNotNull reports as a failure.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("/quote/queryQuote", request.getPath());
        assertEquals(9L, JSON.parseObject(request.getBody().readUtf8()).getLongValue("quote_id"));
        ViewGroup content = (ViewGroup) activity.findViewById(com.telnoren.platform.R.id.content);
        // The answer arrives off the main thread and is shown through posted work. The loop
        // therefore alternates a 10 ms sleep with idling the main looper until content has a
        // child, and gives up after 300 rounds, about 3 seconds.
        for (int i = 0; i < 300 && content.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> texts = new ArrayList<String>();
        collectTexts(content, texts);
        // Each check uses the collected list as its message, so a failure prints every text that
        // was actually rendered.
        assertTrue(texts.toString(), texts.contains("产品规划"));
        assertTrue(texts.toString(), texts.contains("免费"));
        assertTrue(texts.toString(), texts.contains("需求梳理"));
        assertTrue(texts.toString(), texts.contains("15天"));
        assertTrue(texts.toString(), texts.contains("根据项目进度，分期付款"));

        activity.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferPlanActivity.class.getName(), edit.getComponent().getClassName());
        // -1 is the default for a missing extra, so these checks fail if the edit intent lacks the
        // display type or the quote id.
        assertEquals(OfferPlanActivity.FLAG_EDIT_OFFRT_PLAN, edit.getIntExtra(OfferPlanActivity.TAG_DISPLAY_TYPE, -1));
        assertEquals(9L, edit.getLongExtra(OfferPlanActivity.TAG_QUOTE_ID, -1));
        assertTrue(activity.isFinishing());
    }

    /**
     * Pre-order walk that appends the text of every TextView, including empty texts and
     * duplicates, in layout order; contains therefore tests only whether a text is present.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
