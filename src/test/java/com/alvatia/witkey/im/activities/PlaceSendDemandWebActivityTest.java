/*
 * Checks that PlaceSendDemandWebActivity builds its page url from the url extra and four query
 * parameters. shopId comes from the cached signed-in user, employerId from
 * ImTargetConversationCache, and consultantId and adviserOrderId from the extras. The loaded url
 * is read from the private mBaseWebView field of ZbjBaseWebActivity by reflection and url-decoded
 * before the match.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLDecoder;

/**
 * The demand page (the conversation's send-demand plugin opens it): loads the module's page for the
 * signed-in shop, the buyer of the conversation, the adviser and the adviser's order.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSendDemandWebActivityTest {

    @Test
    public void loadsTheDemandPageForShopBuyerAndAdviser() throws Exception {
        UserInfo user = new UserInfo();
        user.setUser_id("42");
        // The user id 42 must appear as shopId.
        UserCache.getInstance().setUser(user);
        // 77 must appear as employerId.
        ImTargetConversationCache.getInstances().setZbjId("77");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceSendDemandWebActivity.class);
        // Only the url handed to the web view is checked; no page content is needed.
        intent.putExtra("url", "http://127.0.0.1:1/demand");
        intent.putExtra("consultantId", "9");
        intent.putExtra("adviserOrderId", "0");
        PlaceSendDemandWebActivity activity = Robolectric.buildActivity(PlaceSendDemandWebActivity.class, intent).setup().get();

        // mBaseWebView is declared on ZbjBaseWebActivity, so getDeclaredField must be called on
        // that class rather than the subclass.
        Field field = com.telnoren.platform.base.ZbjBaseWebActivity.class.getDeclaredField("mBaseWebView");
        field.setAccessible(true);
        // Decoding lets the match work whether or not the parameters were percent-encoded.
        String loaded = URLDecoder.decode(((ZbjWebView) field.get(activity)).getUrl(), "utf-8");
        // The expected text also fixes the order of the parameters.
        assertTrue(loaded, loaded.contains("/demand?shopId=42&employerId=77&consultantId=9&adviserOrderId=0"));
    }
}
