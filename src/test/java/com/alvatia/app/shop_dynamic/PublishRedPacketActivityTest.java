/*
 * Builds PublishRedPacketActivity with 5 dynamics a day and 2 left, and answers the request it
 * sends when opened. It then presses publish again and again to read each check's toast in order:
 * no content, fewer than 10 characters, no red packet. A coupon with id 5 is then delivered as the
 * chooser's result. The publish body must carry dynamicType 13 and that id, and afterwards the
 * activity finishes and starts ShopDynamicActivity.
 */
package com.alvatia.app.shop_dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.Loopback;
import com.alvatia.model.shop.coupon.CouponItem;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A red-packet dynamic, opened from the release dialog: it needs 10 or more characters and a
 * chosen red packet, then is published and the seller's dynamics are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishRedPacketActivityTest {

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

    private static String publish(Activity activity) {
        // No looper idle after the click, so only toasts raised during the click itself are read.
        activity.findViewById(R.id.tv_right_txt).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void contentAndARedPacketAreNeededThenItIsPublished() throws Exception {
        // Reply to the request the activity sends on creation; takeRequest below only waits for it
        // to arrive and does not check it.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"count\":3,\"surplus\":2,\"isRedPackage\":true}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishRedPacketActivity.class)
                .putExtra("canNumber", 5).putExtra("remainNumber", 2).putExtra("isHaveRedPackage", true);
        PublishRedPacketActivity activity = Robolectric.buildActivity(PublishRedPacketActivity.class, intent).setup().get();
        server.takeRequest(5, TimeUnit.SECONDS);
        TextView hint = (TextView) activity.findViewById(R.id.tv_hint);
        // Polls until the hint has text; the 5 it shows matches canNumber, not the reply's count
        // of 3.
        for (int i = 0; i < 500 && hint.getText().length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("温馨提示：每天可发5条动态，请添加优质动态，今天还可以发布2条动态", hint.getText().toString());

        EditText content = (EditText) activity.findViewById(R.id.et_content);
        assertEquals("您还没有添加动态内容", publish(activity));
        // This text is 5 characters, under the 10 minimum; the next one is 16 and passes the
        // length check.
        content.setText("满百减二十");
        assertEquals("动态内容限10-500字", publish(activity));
        content.setText("双十二全店满一百减二十，欢迎选购");
        assertEquals("您还没有添加红包", publish(activity));

        activity.findViewById(R.id.layout_choice).performClick();
        CouponItem coupon = new CouponItem();
        coupon.setCouponId(5);
        // A RESULT_OK result, with a CouponItem under the key CouponItem, is delivered against an
        // intent for ChoiceRedPacketActivity after the chooser row is clicked.
        shadowOf(activity).receiveResult(new Intent(activity, ChoiceRedPacketActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CouponItem", coupon));
        // Queued before publishing so the publish call gets a success reply.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}"));
        publish(activity);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(request.getPath().endsWith("community/publishDynamic"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8());
        // The body carries dynamicType 13 and the chosen coupon's id 5 as redPackageId.
        assertEquals(13, body.getIntValue("dynamicType"));
        assertEquals(5, body.getLongValue("redPackageId"));
        // Waits for the reply to be handled; by then the activity has finished and started
        // ShopDynamicActivity.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(ShopDynamicActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
