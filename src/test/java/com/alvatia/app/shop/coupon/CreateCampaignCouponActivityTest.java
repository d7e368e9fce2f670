/*
 * Creates a campaign red packet for campaign 77 against a Dispatcher that answers agent status,
 * the campaign's coupon rules and the create call, keeping the create body in created. The test
 * waits until the rules have filled the form and mBlnIsAgent is set, checks the form and enters
 * dates. It then submits twice: once below the rules' lower limit, which raises a toast, and once
 * with a valid count. After that it checks the posted body, that the activity is finishing, and
 * the static CouponListActivity.blnNeedRefresh flag.
 */
package com.alvatia.app.shop.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A campaign red packet, opened from a campaign's detail page: the campaign's rules fix the
 * coupon type, the amounts and the least number issued.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateCampaignCouponActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Written on the server's thread when createCoupon arrives and read afterwards by the test,
     * hence volatile.
     */
    private volatile String created;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("agent/joinAgentStatus")) {
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                            + "{\"couponProtocolStatus\":1,\"masterProtocolStatus\":1}}");
                }
                if (path.endsWith("activity/getCouponRules")) {
                    // One rule, for coupon type 0: spend 100 to get 20 off, with at least 10
                    // issued.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"couponType\":[0],"
                            + "\"couponRules\":[{\"couponType\":0,\"enoughMoney\":100,\"faceValue\":20,\"lowerLimit\":10}]}}");
                }
                if (path.endsWith("coupon/createCoupon")) {
                    created = request.getBody().readUtf8();
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
                }
                return new MockResponse().setResponseCode(404);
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

    @Test
    public void campaignRulesFillTheFormAndTheCouponIsCreatedForTheCampaign() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateCampaignCouponActivity.class);
        intent.putExtra("activity_id", 77L);
        intent.putExtra("activity_name", "双十二");
        // The caller's discount, quota and enough_money are all zero, so the values checked below
        // can only come from the rules answer.
        intent.putExtra("discount", 0f);
        intent.putExtra("quota", 0);
        intent.putExtra("enough_money", 0);
        CreateCampaignCouponActivity activity =
                Robolectric.buildActivity(CreateCampaignCouponActivity.class, intent).setup().get();
        TextView issue = (TextView) activity.findViewById(R.id.issue_amount_et);
        // The agent status and the rules are asked for at once and may answer in either order.
        Field agent = CreateCampaignCouponActivity.class.getDeclaredField("mBlnIsAgent");
        agent.setAccessible(true);
        for (int i = 0; i < 500 && (issue.getText().length() == 0 || !agent.getBoolean(activity)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The issue count is prefilled with the rule's lowerLimit of 10; type 0 shows the
        // privilege text and hides the discount one.
        assertEquals("10", issue.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.privilege_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.discount_tv).getVisibility());
        assertEquals("100", ((TextView) activity.findViewById(R.id.use_condition_top_tv)).getText().toString());
        assertEquals("20", ((TextView) activity.findViewById(R.id.denomination_top_tv)).getText().toString());

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 86400000 ms is one day: the start is set one day from now and the end five days from
        // now, both in the yyyy-MM-dd HH:mm format.
        long now = System.currentTimeMillis();
        ((TextView) activity.findViewById(R.id.start_date_tv)).setText(format.format(new Date(now + 86400000L)));
        ((TextView) activity.findViewById(R.id.end_date_tv)).setText(format.format(new Date(now + 5 * 86400000L)));
        issue.setText("9");
        activity.findViewById(R.id.sure_tv).performClick();
        // 9 is one below the rule's lowerLimit of 10, so the form refuses it with this toast.
        assertEquals("发行个数不能小于10个", ShadowToast.getTextOfLatestToast());

        issue.setText("12");
        activity.findViewById(R.id.sure_tv).performClick();
        // The create call answers on another thread, so the looper is idled until the activity
        // finishes or about 5 s pass.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The posted body carries campaign id 77, classification 1, the entered count of 12, the
        // rule's faceValue 20 and enoughMoney 100, with popularization set.
        JSONObject body = JSON.parseObject(created);
        assertEquals(77L, body.getLongValue("activityId"));
        assertEquals(1, body.getIntValue("classification"));
        assertEquals(12, body.getIntValue("couponAmount"));
        assertEquals(20, body.getIntValue("faceValue"));
        assertEquals(100, body.getIntValue("enoughMoney"));
        assertTrue(body.getBooleanValue("popularization"));
        assertTrue(activity.isFinishing());
        // The static CouponListActivity.blnNeedRefresh is left true; CouponListActivityTest sets
        // it back to false before the run that needs it off.
        assertTrue(CouponListActivity.blnNeedRefresh);
    }
}
