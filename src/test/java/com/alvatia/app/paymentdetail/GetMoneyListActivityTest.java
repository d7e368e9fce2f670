/*
 * Queues one withdrawList reply holding two withdrawals, builds GetMoneyListActivity and waits
 * until both rows are in the adapter. It then taps the first row and builds MoneyDetailActivity
 * from the intent that tap started. The detail screen's state, formatted amount, bank and serial
 * number come from that first withdrawal, so the checks tie the list reply to what the detail page
 * shows.
 */
package com.alvatia.app.paymentdetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * The withdrawal list (opened from GetMoneyActivity) loads a page of withdrawals; tapping one opens
 * its detail page, which shows a handled withdrawal as still in progress.
 */
@RunWith(RobolectricTestRunner.class)
public class GetMoneyListActivityTest {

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
    public void listsWithdrawalsAndOpensDetail() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"withdraws\":["
                + "{\"amount\":1234.5,\"state\":\"已处理\",\"bank\":\"招商银行(1234)\",\"serialNum\":\"W001\",\"time\":0},"
                + "{\"amount\":20,\"state\":\"失败\",\"bank\":\"工商银行(5678)\",\"serialNum\":\"W002\",\"time\":0}]}}"));
        GetMoneyListActivity list = Robolectric.buildActivity(GetMoneyListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetMoneyListActivity.class)).setup().get();
        // Leading slashes are collapsed so the path compares equal whether or not joining with the
        // base URL produced a doubled slash.
        assertEquals("/pay/withdrawList", server.takeRequest(5, TimeUnit.SECONDS).getPath().replaceFirst("^/+", "/"));
        ListView listView = (ListView) list.findViewById(R.id.get_money_list_climblist);
        // The adapter count includes header views, so loading is done when it reaches the header
        // count plus the two queued rows; the wait is capped at 50 rounds of 20 ms.
        for (int i = 0; i < 50 && listView.getAdapter().getCount() < listView.getHeaderViewsCount() + 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, list.findViewById(R.id.get_money_list_empty_relative).getVisibility());
        // Item positions count the headers too, so the first data row sits at the header count;
        // the test passes a null view to performItemClick.
        int first = listView.getHeaderViewsCount();
        listView.performItemClick(null, first, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(MoneyDetailActivity.class.getName(), detail.getComponent().getClassName());

        MoneyDetailActivity page = Robolectric.buildActivity(MoneyDetailActivity.class, detail).setup().get();
        assertEquals("处理中", ((TextView) page.findViewById(R.id.money_detail_state_text)).getText().toString());
        // The amount 1234.5 is shown with a thousands separator and two decimals, as 1,234.50.
        assertEquals("1,234.50", ((TextView) page.findViewById(R.id.money_detail_money_text)).getText().toString());
        assertEquals("招商银行(1234)", ((TextView) page.findViewById(R.id.money_detail_card_text)).getText().toString());
        assertEquals("W001", ((TextView) page.findViewById(R.id.money_detail_num_text)).getText().toString());
    }
}
