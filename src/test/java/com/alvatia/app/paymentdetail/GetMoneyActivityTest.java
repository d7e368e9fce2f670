/*
 * Serves the withdrawal screen's API calls from a path-based Dispatcher, then runs a whole
 * withdrawal. It checks the fee and received amount shown for a typed amount and the masked phone
 * in the verification dialog. It also checks the withdraw request, built from the typed code, the
 * key from getWithdrawCode and the card id from the card list. The signed-in user comes from
 * UserCache, which setUp fills and tearDown clears.
 */
package com.alvatia.app.paymentdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Withdrawing (opened from the balance page with the balance as "yu_e"): the fee comes from the
 * server's poundage rules, the code dialog goes to the masked phone, and the six typed digits send
 * the withdrawal to the first card.
 */
@RunWith(RobolectricTestRunner.class)
public class GetMoneyActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // The dispatcher answers by path, so the replies need not match the order in which the
        // screen asks; any other path, including the withdraw itself, gets an empty data object
        // with errCode 0.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/pay/getBankCardList")) {
                    return ok("{\"cardList\":[{\"bankName\":\"招商银行\",\"bankDisplayNo\":\"1234\",\"cardId\":\"77\"}]}");
                }
                if (path.endsWith("/pay/getWithdrawPoundageRule")) {
                    return ok("{\"list\":[{\"lowLimit\":0,\"upLimit\":100000,\"poundage\":2}]}");
                }
                if (path.endsWith("/pay/getWithdrawCode")) {
                    return ok("{\"key\":\"k1\"}");
                }
                return ok("{}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // The assertions below rely on Loopback.use making the app's requests reach this server;
        // tearDown puts Config.type back to TYPE_PUB for later tests.
        Loopback.use(server);
        UserInfo user = new UserInfo();
        user.setMobile("13800001111");
        UserCache.getInstance().setUser(user);
    }

    /**
     * Wraps data in the errCode 0 envelope that every reply here uses.
     */
    private static MockResponse ok(String data) {
        return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
        UserCache.getInstance().clear();
    }

    /**
     * Gives background requests time to finish: 25 rounds of a 20 ms sleep plus a main looper
     * drain, about half a second in all.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withdrawsAmountToCardWithCode() throws Exception {
        GetMoneyActivity activity = Robolectric.buildActivity(GetMoneyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetMoneyActivity.class).putExtra("yu_e", 500.0)).setup().get();
        idle();
        EditText amount = (EditText) activity.findViewById(R.id.get_money_amount_edit);
        // With the single rule covering 0 to 100000 at poundage 2, an amount of 100 shows a fee of
        // 2.0 and 98.00 received.
        amount.setText("100");
        assertEquals("2.0元", ((TextView) activity.findViewById(R.id.get_money_counter_text)).getText().toString());
        assertEquals("98.00元", ((TextView) activity.findViewById(R.id.get_money_have_text)).getText().toString());

        activity.findViewById(R.id.get_money_next_text).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The mobile 13800001111 set in setUp appears with its first three and last two digits
        // kept and the six in between masked.
        assertEquals("短信验证码将发送至138******11",
                ((TextView) dialog.findViewById(R.id.text_introduce)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edtTxtVeri)).setText("123456");
        // Typing the sixth digit is expected to submit by itself; advancing the clock one second
        // lets any delayed submit run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);

        RecordedRequest withdraw = null;
        // Earlier requests, such as the card list and the poundage rules, are skipped until the
        // withdraw path arrives; takeRequest returns null after 5 seconds with no request.
        for (RecordedRequest r; (r = server.takeRequest(5, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("/pay/withdraw")) {
                withdraw = r;
                break;
            }
        }
        JSONObject body = JSON.parseObject(withdraw.getBody().readUtf8());
        assertEquals("100", body.getString("amount"));
        assertEquals("123456", body.getString("captcha"));
        assertEquals("k1", body.getString("key"));
        // The card id comes from the card list reply, where it is the string 77, and is read here
        // as an integer.
        assertEquals(77, body.getIntValue("cardId"));
        idle();
        assertTrue(activity.isFinishing());
    }
}
