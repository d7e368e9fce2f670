/*
 * Fills the red packet form by setting the text of its views directly, presses the submit button,
 * then reads either the request sent to the local MockWebServer or the latest toast. Each test
 * gets a new screen opened with a discount floor of 8, a quota cap of 50 and an enough-money cap
 * of 1000. The validation tests show the checks run in a fixed order and nothing is sent until all
 * pass. Dates are written as now plus an offset, in the "yyyy-MM-dd HH:mm" shape.
 */
package com.alvatia.app.shop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Creating a plain red packet, opened from the coupon list with the seller's limits as extras:
 * the form is checked field by field before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCouponActivityTest {

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final MockWebServer server = new MockWebServer();
    private CreateCouponActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCouponActivity.class);
        // These extras are the limits the error messages quote: discounts below 8.0, fixed amounts
        // above 50 and spending thresholds above 1000 are refused.
        intent.putExtra(CreateCouponActivity.DISCOUNT_INTENT, 8f);
        intent.putExtra(CreateCouponActivity.QUOTA_INTENT, 50);
        intent.putExtra(CreateCouponActivity.ENOUGH_MONEY_INTENT, 1000);
        activity = Robolectric.buildActivity(CreateCouponActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Sets text on any TextView, including the two date fields, whose text is what the screen then
     * validates.
     */
    private void text(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Returns the latest toast. If a press shows none, the previous toast comes back, so each call
     * belongs where a new message is expected.
     */
    private String submit() {
        activity.findViewById(R.id.sure_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Offsets are from now at minute precision, so a start one day ahead stays in the future
     * however long the test takes.
     */
    private void dates(long startFromNow, long endFromNow) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long now = System.currentTimeMillis();
        text(R.id.start_date_tv, format.format(new Date(now + startFromNow)));
        text(R.id.end_date_tv, format.format(new Date(now + endFromNow)));
    }

    @Test
    public void privilegeCouponIsSentAndTheListIsToldToReload() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        // Static flag, cleared first so a true value afterwards can only come from this
        // submission.
        CouponListActivity.blnNeedRefresh = false;
        // 20 packets, spend 200, take 100. 100 against 200 passes here, while 60 against 100 fails
        // in the rules test.
        dates(DAY, 10 * DAY);
        text(R.id.issue_amount_et, "20");
        text(R.id.use_condition_et, "200");
        text(R.id.denomination_et, "100");
        activity.findViewById(R.id.sure_tv).performClick();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("coupon/createCoupon"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        assertEquals(20, body.getIntValue("couponAmount"));
        // The default tab sends couponType 0.
        assertEquals(0, body.getIntValue("couponType"));
        assertEquals(100, body.getIntValue("faceValue"));
        assertEquals(200, body.getIntValue("enoughMoney"));
        assertTrue(body.getBooleanValue("showHome"));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertTrue(CouponListActivity.blnNeedRefresh);
    }

    @Test
    public void aNoonTimeIsSentAsNoonOnATwelveHourClock() throws Exception {
        // On a 12-hour clock "12:30" must still mean half past noon. The expected epoch values
        // come from parsing the same text with the 24-hour HH pattern.
        ShadowSettings.set24HourTimeFormat(false);
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        // Two days ahead keeps both times in the future at any hour the test runs.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 2 * DAY));
        text(R.id.start_date_tv, day + " 12:30");
        text(R.id.end_date_tv, day + " 18:00");
        text(R.id.issue_amount_et, "20");
        text(R.id.use_condition_et, "200");
        text(R.id.denomination_et, "100");
        activity.findViewById(R.id.sure_tv).performClick();

        JSONObject body = JSON.parseObject(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertEquals(format.parse(day + " 12:30").getTime(), body.getLongValue("beginTime"));
        assertEquals(format.parse(day + " 18:00").getTime(), body.getLongValue("endTime"));
    }

    @Test
    public void datesAndCountAreCheckedFirst() {
        assertEquals("开始时间不能为空", submit());
        // Each step fixes the previous fault and trips the next check: a start yesterday, an end
        // before the start, then a span of 366 days (day 1 to day 367) over the 365-day limit.
        dates(-DAY, DAY);
        assertEquals("开始时间不能小于当前时间", submit());
        dates(2 * DAY, DAY);
        assertEquals("结束时间不能小于当前时间或者开始时间", submit());
        dates(DAY, 367 * DAY);
        assertEquals("红包有效期不能超过365天", submit());
        dates(DAY, 2 * DAY);
        text(R.id.issue_amount_et, "0");
        assertEquals("发行个数不能小于等于0", submit());
        // None of the rejected presses reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void amountsOfEachTypeKeepToTheRulesAndTheSellersLimits() {
        dates(DAY, 2 * DAY);
        text(R.id.issue_amount_et, "5");
        text(R.id.use_condition_et, "100");
        text(R.id.denomination_et, "60");
        // 60 against a spend of 100 breaks the half rule checked here.
        assertEquals("消费减不能超过消费满的一半", submit());
        // 2000 passes the half rule against 60 but exceeds the 1000 cap from ENOUGH_MONEY_INTENT.
        text(R.id.use_condition_et, "2000");
        assertEquals("消费满价格不能超过1000元", submit());

        // On the discount tab, 4 is outside the 5 to under-10 range, and 7 is in range but below
        // the 8.0 floor from DISCOUNT_INTENT.
        activity.findViewById(R.id.discount_tv).performClick();
        text(R.id.discount_et, "4");
        assertEquals("折扣额度不能小于5或者大于等于10", submit());
        text(R.id.discount_et, "7");
        assertEquals("折扣额度不能低于8.0折", submit());

        // On the fixed-amount tab, 60 exceeds the cap of 50 from QUOTA_INTENT.
        activity.findViewById(R.id.quota_tv).performClick();
        text(R.id.red_packet_et, "60");
        assertEquals("定额面额不能超过50元", submit());
        assertEquals(0, server.getRequestCount());
        assertFalse(activity.isFinishing());
    }
}
