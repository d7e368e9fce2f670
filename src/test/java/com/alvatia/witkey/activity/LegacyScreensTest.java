/*
 * Opens each older screen directly with an explicit intent and its extras, and checks what it
 * shows and what its back or action buttons do. A few of the screens read the static API host or
 * the signed-in user, so those tests set them first and either restore them or clear them in
 * tearDown. WebView screens are checked through Robolectric's shadow, which records the last URL
 * it was asked to load.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.widget.BaseTopNativeBar;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.user.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older screens that stand only here, each opened by an explicit intent with its extras. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {

    @After
    public void tearDown() {
        // The user is static, so clearing it here keeps a token set by one test from reaching the
        // next.
        UserController.setUser(null);
    }

    private static Intent intent(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * The top bar is found as the last child of the content view, so this relies on the screen
     * adding its bar after setting its layout.
     */
    private static BaseTopNativeBar topBar(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        return (BaseTopNativeBar) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void enterPriceShowsThePriceAndHandsItBack() {
        Activity activity = Robolectric.buildActivity(EnterPriceActivity.class,
                intent(EnterPriceActivity.class).putExtra("price", "500")).setup().get();
        TextView price = (TextView) activity.findViewById(R.id.enter_price_edit);
        assertEquals("500", price.getText().toString());

        // The edited text, not the starting extra, comes back under the same "price" key with
        // RESULT_OK when the screen is closed through back.
        price.setText("650");
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("650", shadowOf(activity).getResultIntent().getStringExtra("price"));
    }

    @Test
    public void businessCardLoadsTheUsersCardFromTheApiHost() {
        String oldHost = Config.PHP_API_URL;
        // The host points at port 1 on loopback because the shadow WebView only records the URL,
        // and the screen builds that URL from the host, the card path and the user_id.
        Config.PHP_API_URL = "http://127.0.0.1:1";
        try {
            Activity activity = Robolectric.buildActivity(BusinessCardActivity.class,
                    intent(BusinessCardActivity.class).putExtra("user_id", "77")).setup().get();
            WebView web = (WebView) activity.findViewById(R.id.webview);
            assertEquals("http://127.0.0.1:1/html/usercard?user_id=77", shadowOf(web).getLastLoadedUrl());
            activity.findViewById(R.id.back).performClick();
            assertTrue(activity.isFinishing());
        } finally {
            // The host is restored in finally, so a failed assertion above cannot change the host
            // for the other tests.
            Config.PHP_API_URL = oldHost;
        }

        // no card owner: it says so and closes
        Activity none = Robolectric.buildActivity(BusinessCardActivity.class, intent(BusinessCardActivity.class)).setup().get();
        assertEquals("非法的名片访问", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void settingsPagesShowTheirLocalPageUnderTheTitleBar() {
        Activity gold = Robolectric.buildActivity(SettingGetGoldWikActivity.class,
                intent(SettingGetGoldWikActivity.class)).setup().get();
        WebView goldWeb = (WebView) gold.findViewById(R.id.gold_wik_web);
        // The settings pages load bundled asset pages instead of anything from the network.
        assertEquals("file:///android_asset/join_gold_wik.html", shadowOf(goldWeb).getLastLoadedUrl());
        // its right button: joining is not open yet
        topBar(gold).getRightActionButtonByIndex(0).performClick();
        assertEquals("申请加入敬请期待", ShadowToast.getTextOfLatestToast());

        Activity buyer = Robolectric.buildActivity(SettingJoinBuyerActivity.class,
                intent(SettingJoinBuyerActivity.class)).setup().get();
        WebView buyerWeb = (WebView) buyer.findViewById(R.id.buyyer_web);
        assertEquals("file:///android_asset/grab.html", shadowOf(buyerWeb).getLastLoadedUrl());
        // The bar's back button closes the screen that hosts it.
        topBar(buyer).mBackImageButton.performClick();
        assertTrue(buyer.isFinishing());
    }

    @Test
    public void webImTalkShowsWhoTheUserTalksTo() {
        UserInfo me = new UserInfo();
        // A user is set before the screen is built, because the screen reads the signed-in user.
        me.setToken("tk");
        UserController.setUser(me);
        Activity activity = Robolectric.buildActivity(WebFuFuActivity.class,
                intent(WebFuFuActivity.class).putExtra("user_id", "8").putExtra("user_name", "李四")).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.call_user_name);
        // The header is the fufu_titile resource formatted with the user_name extra.
        assertEquals(activity.getString(R.string.fufu_titile, "李四"), name.getText().toString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoPagesOnePerPicture() {
        // Two URLs in the url_list extra give a pager with two pages, one for each picture, and
        // the pager is visible.
        Activity activity = Robolectric.buildActivity(PhotoActivity.class,
                intent(PhotoActivity.class).putStringArrayListExtra("url_list",
                        new ArrayList<String>(Arrays.asList("http://127.0.0.1:1/a.jpg", "http://127.0.0.1:1/b.jpg"))))
                .setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.drifting_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }
}
