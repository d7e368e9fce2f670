/*
 * Runs PayUtils.pay from a bare activity against a MockWebServer and checks both ends: the request
 * for the order's payment parameters and the CounterActivity intent built from the answer. The
 * server is started and the local config, settings and ZworkSettings set up before pay is called,
 * with a wx_app_id placed in the application meta-data. The test then polls the main looper until
 * the activity has started something, for up to about five seconds, and compares the intent's
 * parameter string at its start and end.
 */
package com.renratia.client.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.renratia.client.base.ZworkSettings;
import com.telnoren.finance.counter.IPayCallback;
import com.telnoren.finance.counter.activity.CounterActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is restored to TYPE_PUB once the server is down.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void theOrdersPaymentParametersOpenTheCounter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        ZworkSettings.get(app).init();
        Bundle metaData = new Bundle();
        metaData.putString("wx_app_id", "wx-test");
        // The application meta-data is replaced with a bundle holding only wx_app_id.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // The answer's amount is "12.5"; the counter parameters must carry it with two decimals,
        // as 12.50.
        server.enqueue(new MockResponse().setBody("{\"data\":{\"partnerId\":\"p1\",\"outTradeNo\":\"T1\",\"amount\":\"12.5\","
                + "\"userId\":\"u1\",\"sign\":\"s1\",\"chargeOrigin\":\"2\",\"subjectCheck\":\"1\",\"subject\":\"会议室\","
                + "\"requestNo\":\"r1\",\"subBizData\":\"b1\"}}"));

        // the space screens pay from their activity
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Order id 12 goes out as the orderId query parameter; the callback stays empty because
        // the test stops at the counter's intent.
        PayUtils.pay(activity, 12, new IPayCallback() {
            @Override
            public void onResult(Result result, String extra) {
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/rake/getPaymentParams?orderId=12", request.getPath());
        Intent started = null;
        // Polls up to 250 rounds of 20 ms, idling the main looper each time so the answer can be
        // handed over and the counter started.
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(CounterActivity.class.getName(), started.getComponent().getClassName());
        String params = started.getStringExtra("BUNDLE_PARAMS");
        // The subject appears percent-encoded as UTF-8 in the query string.
        assertTrue(params, params.startsWith("partner_id=p1&outTradeNo=T1&amount=12.50&user_id=u1&sign=s1"
                + "&charge_origin=2&subject_check=1&tempWechat=0&subject=%E4%BC%9A%E8%AE%AE%E5%AE%A4"));
        // Only the start and end are pinned, so whatever comes between subject and request_no can
        // change without failing the test.
        assertTrue(params, params.endsWith("&request_no=r1&sub_biz_data=b1"));
    }
}
