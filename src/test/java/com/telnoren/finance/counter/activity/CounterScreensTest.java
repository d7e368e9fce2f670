/*
 * Drives the payment counter end to end under Robolectric. Each payment test opens the counter
 * through ZbjCounter from a bare caller activity and lets WalletServer answer the order, balance,
 * coupon and pay calls on loopback. It then pays from the balance with a password and checks what
 * the counter sent and what it showed. The helper payFromTheBalance leaves the captured pay form
 * in payBody, so a test that reads payBody must call the helper first. The result screens are also
 * opened directly through ZbjContainer.goBundle to check their texts and result codes.
 */
package com.telnoren.finance.counter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.telnoren.finance.counter.EvnType;
import com.telnoren.finance.counter.R;
import com.telnoren.finance.counter.ZbjCounter;
import com.telnoren.finance.counter.config.ZbjContainer;
import com.telnoren.finance.wallet.WalletServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CounterScreensTest {

    /**
     * The payorder answer: state 1 accepts the order, and its only channel is the balance with
     * channelId 3, which the pay request must send back as payChnId 3. The "order-data" value is
     * what the encoding test swaps for a value holding plus, slash and equals signs.
     */
    private static final String ORDER = "{\"state\":1,\"data\":{\"fundType\":\"1\",\"quotaKey\":\"k\",\"data\":\"order-data\","
            + "\"channel\":{\"balance\":{\"channelName\":\"余额\",\"channelData\":{\"balance\":{\"channelId\":\"3\"}}}}}}";

    /**
     * A new server is made for each test in setUp and shut down in tearDown, so answers never
     * carry over between tests.
     */
    private WalletServer server;
    private Application app;
    /** The form body the counter sent to payorder/apppay. */
    private String payBody;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The WalletServer constructor points Config at its loopback port, and that happens here
        // before initSdk runs below.
        server = new WalletServer();
        // the WeChat app id the counter needs comes from the manifest; the result pages are the
        // counter's own unless a caller (PayUtils) asked for its own, on the shared counter
        ZbjCounter.getInstance().setShowCustomResultView(false);
        ZbjCounter.getInstance().initSdk(app, EvnType.TEST);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Pays the default ORDER, so only the apppay answer changes between callers.
     */
    private CounterActivity payFromTheBalance(String payAnswer) throws Exception {
        return payFromTheBalance(ORDER, payAnswer);
    }

    /** Opens the counter as the program does (ZbjCounter) and pays the order from the balance with the password. */
    private CounterActivity payFromTheBalance(String order, String payAnswer) throws Exception {
        // Keys are paths without the leading slash. The balance amount 100.0 must show as
        // "100.00", and its type "bfd" must come back in the pay form as "bfd^123456".
        server.answer("payorder", order)
                .answer("payorder/getBalance", "{\"state\":1,\"data\":{\"余额\":{\"amount\":100.0,\"name\":\"余额\",\"type\":\"bfd\"}}}")
                .answer("payorder/getCouponList", "{\"state\":1,\"data\":[]}")
                .answer("payorder/apppay", payAnswer);
        // Robolectric only records the intent the caller starts, so the counter is built by hand
        // from that intent below.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Query-string style parameters: amount 50 later shows as "50.00" on the success page, and
        // outTradeNo and subject fill the order views checked below.
        ZbjCounter.getInstance().initParameters("amount=50&outTradeNo=T100&subject=logo&user_id=u1");
        ZbjCounter.getInstance().startCounterActivity(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CounterActivity.class.getName(), intent.getComponent().getClassName());
        final CounterActivity counter = Robolectric.buildActivity(CounterActivity.class, intent).setup().get();
        assertEquals("T100", ((TextView) counter.findViewById(R.id.order_number)).getText().toString());
        assertEquals("logo", ((TextView) counter.findViewById(R.id.order_name)).getText().toString());
        // the blocking dialog closes once the balance and the coupons are both in; the balance is then chosen
        final Dialog blocking = ShadowDialog.getLatestDialog();
        // Answers arrive on OkHttp's threads, so the main looper is pumped until the loading
        // dialog has gone.
        WalletServer.idleUntil(() -> !blocking.isShowing());
        assertEquals("100.00", ((TextView) counter.findViewById(R.id.balance)).getText().toString());

        // Commit opens the password dialog, which is then the latest dialog.
        counter.findViewById(R.id.commit_btn).performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.pw_input)).setText("123456");
        password.findViewById(R.id.commit_btn).performClick();
        RecordedRequest pay;
        // Requests queue in arrival order, so payorder, getBalance and getCouponList are skipped
        // until the apppay one comes up. After 5 seconds with no request, takeRequest returns null
        // and the getPath call fails instead of hanging.
        do {
            pay = server.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!pay.getPath().startsWith("/payorder/apppay"));
        payBody = pay.getBody().readUtf8();
        // The pay form must join the balance type and the password with '^' and carry channelId 3
        // as payChnId. The body is the failure message, to show what was sent.
        assertTrue(payBody, payBody.contains("bfd^123456") && payBody.contains("payChnId\":3"));
        return counter;
    }

    @Test
    public void counterShowsWhyTheServerRefusesThePayment() throws Exception {
        // State 0 is a refusal, and the counter is expected to show its msg in a dialog.
        final CounterActivity counter = payFromTheBalance("{\"state\":0,\"msg\":\"余额不足\"}");
        // The latest dialog changes when the answer lands, so the test waits for one that has a
        // content_msg view.
        WalletServer.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_msg) != null);
        assertEquals("余额不足", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_msg)).getText().toString());
        // After a refusal the counter stays open so the user can try again.
        assertTrue(!counter.isFinishing());
    }

    @Test
    public void paidOrderIsConfirmedByTheStateCheckAndShowsTheSuccessPage() throws Exception {
        // Registered before paying because the state check follows a successful apppay. Unanswered
        // paths would get 404.
        server.answer("payorder/checkState", "{\"state\":1}");
        final CounterActivity counter = payFromTheBalance("{\"state\":1,\"msg\":\"\"}");
        WalletServer.idleUntil(() -> {
            // idleFor moves the looper clock forward by 500 ms, so work posted with a delay runs
            // too. A plain idle would only run work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(counter).peekNextStartedActivity() != null;
        });
        Intent success = shadowOf(counter).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        // The amount parameter "50" reaches the success page formatted with two decimals.
        assertEquals("50.00", success.getStringExtra("AMOUNT"));
    }

    @Test
    public void orderSubjectWithAPercentSignOpensTheCounter() throws Exception {
        // Only payorder is answered, because this test stops once the counter has opened.
        server.answer("payorder", ORDER);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // "%25" is an encoded percent sign, so the subject arrives as "50%off". The counter must
        // still open and fill the order number.
        ZbjCounter.getInstance().initParameters("amount=50&outTradeNo=T100&subject=50%25off&user_id=u1");
        ZbjCounter.getInstance().startCounterActivity(caller);
        CounterActivity counter = Robolectric.buildActivity(CounterActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("T100", ((TextView) counter.findViewById(R.id.order_number)).getText().toString());
    }

    @Test
    public void orderDataWithPlusAndEqualsSignsReachesTheServerAsItCame() throws Exception {
        // A refusal answer is enough here, because only the request body that was sent matters.
        payFromTheBalance(ORDER.replace("order-data", "b3Jk+ZXI/ZGF0YQ=="), "{\"state\":0,\"msg\":\"余额不足\"}");
        // formValue URL-decodes the sent value. Equality shows that '+', '/' and '=' were encoded
        // on the way out, whereas a raw '+' would decode to a space.
        assertEquals("b3Jk+ZXI/ZGF0YQ==", formValue(payBody, "data"));
    }

    /**
     * Splits the form at '&' and each pair at its first '=' only, so a value holding '=' stays
     * whole. It returns null when the name is absent.
     */
    private static String formValue(String body, String name) throws Exception {
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts[0].equals(name)) {
                return java.net.URLDecoder.decode(parts[1], "UTF-8");
            }
        }
        return null;
    }

    @Test
    public void payFailScreenShowsWhyAndOffersToPayAgain() throws Exception {
        Activity counter = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("PAY_CONTENT", "银行卡余额不足");
        // Opens the "pay_fail" screen with request code 1 from a plain activity. The PAY_CONTENT
        // extra becomes the text checked below.
        ZbjContainer.getInstance().goBundle(counter, "pay_fail", bundle, 1);
        Intent intent = shadowOf(counter).getNextStartedActivity();
        PayFailActivity fail = Robolectric.buildActivity(PayFailActivity.class, intent).setup().get();
        assertEquals("银行卡余额不足", ((TextView) fail.findViewById(R.id.fail_content)).getText().toString());
        // Repay closes the fail screen with RESULT_CANCELED.
        fail.findViewById(R.id.repay).performClick();
        assertTrue(fail.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fail).getResultCode());
    }

    @Test
    public void paySuccessScreenShowsTheAmount() throws Exception {
        Activity counter = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("AMOUNT", "50.00");
        // The AMOUNT extra is shown as given, without reformatting.
        ZbjContainer.getInstance().goBundle(counter, "pay_success", bundle, 1);
        Intent intent = shadowOf(counter).getNextStartedActivity();
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        assertEquals("50.00", ((TextView) success.findViewById(R.id.money)).getText().toString());
        // Commit closes the success screen with RESULT_OK.
        success.findViewById(R.id.commit_btn).performClick();
        assertTrue(success.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(success).getResultCode());
    }
}
