/*
 * Checks the balance page against a dispatcher that answers by path, with the withdraw state read
 * from a field at request time. Because of that, each test sets withdrawState before opening the
 * page. The open helper first waits for the page's requests to arrive, then repeatedly idles the
 * main looper so their replies are drawn. Only after that does it inspect the balance text, the
 * withdraw button and the blocked-state notice.
 */
package com.alvatia.app.paymentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The balance page (payment details of the user centre) shows the balance and, when the server
 * allows withdrawing, opens the withdrawal with that balance; a blocked state explains why and
 * keeps the button off.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentDetailListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's thread, while the test thread
     * writes it before opening the page.
     */
    private volatile String withdrawState = "0";

    @Before
    public void setUp() throws Exception {
        // Matches by path suffix, so any base prefix works. Any request that is neither balance
        // nor withdraw state gets an errCode 1 reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/wxdingpa/user/getUserBalance")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"balance\":\"1234.5\"}}");
                }
                if (request.getPath().endsWith("/pay/getWithdrawState")) {
                    // Inserts the current withdrawState into the reply. With "0" the button is
                    // enabled; with "305" the test expects it disabled and a notice shown.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"withdrawState\":\""
                            + withdrawState + "\",\"nowithdrawTime\":0}}");
                }
                return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}");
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
     * Waits up to 50 × 20 ms = 1 second for at least three requests, then spends another 25 × 20
     * ms while idling the main looper, so the replies' UI updates run before the caller asserts.
     */
    private PaymentDetailListActivity open() throws Exception {
        PaymentDetailListActivity activity = Robolectric.buildActivity(PaymentDetailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaymentDetailListActivity.class)).setup().get();
        for (int i = 0; i < 50 && server.getRequestCount() < 3; i++) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsBalanceAndOpensWithdrawal() throws Exception {
        PaymentDetailListActivity activity = open();
        // The balance "1234.5" comes back with grouping as "1,234.5". Only the end of the text is
        // checked, so any label before the amount is allowed.
        assertTrue(((TextView) activity.findViewById(R.id.yue_text)).getText().toString().endsWith("1,234.5"));
        View getMoney = activity.findViewById(R.id.yue_get_money_text);
        assertTrue(getMoney.isEnabled());
        getMoney.performClick();
        // Clicking records the withdrawal intent on the activity's shadow instead of launching
        // GetMoneyActivity.
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetMoneyActivity.class.getName(), withdraw.getComponent().getClassName());
        // The balance travels as a double extra "yu_e" (1234.5, within 0.001). The default 0 would
        // fail if the extra were missing.
        assertEquals(1234.5, withdraw.getDoubleExtra("yu_e", 0), 0.001);
    }

    @Test
    public void blockedStateExplainsAndKeepsButtonOff() throws Exception {
        // Set before open(), because the dispatcher reads the field only when the withdraw-state
        // request arrives.
        withdrawState = "305";
        PaymentDetailListActivity activity = open();
        assertFalse(activity.findViewById(R.id.yue_get_money_text).isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.yue_rich_relative).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.yue_rich_text)).getText().toString().contains("实名认证审核中"));
    }
}
