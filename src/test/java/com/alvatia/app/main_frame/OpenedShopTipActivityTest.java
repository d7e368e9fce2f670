/*
 * Builds the shop-tip prompt from an explicit intent carrying an OpenedShopTip and checks four
 * things: its title and text, that the back key is consumed without finishing, that the submit
 * button starts a web page for the tip's jump URL, and that the prompt then closes. The server
 * from Loopback.serve() lives for the whole class.
 */
package com.alvatia.app.main_frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.model.shop.OpenedShopTip;
import com.alvatia.witkey.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The open-a-shop prompt the home tab shows (explicit intent with the tip): it shows the tip, only its
 * buttons close it, and "submit" opens the tip's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class OpenedShopTipActivityTest {

    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheTipAndSubmitOpensItsPage() throws Exception {
        RouterTestSupport.useCurrentApplication();
        OpenedShopTip tip = new OpenedShopTip();
        tip.setHasTip(true);
        tip.setTitle("开店推广");
        // The content is markup, yet the view must show only the text 立即开店, with the tags rendered
        // rather than shown.
        tip.setContent("<b>立即开店</b>");
        // A loopback address, which must come back unchanged as the url extra of the page that is
        // started.
        tip.setJumpUrl("http://127.0.0.1/shop.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenedShopTipActivity.class)
                .putExtra(OpenedShopTipActivity.EXTRA_OPENED_SHOP_TIP, tip);
        OpenedShopTipActivity prompt = Robolectric.buildActivity(OpenedShopTipActivity.class, intent).setup().get();

        // The title and content ids are taken from two different generated R classes, each from
        // the package that declares that view id.
        assertEquals("开店推广", ((TextView) prompt.findViewById(com.lanvevio.bobowitkey.R.id.title_tv)).getText().toString());
        assertEquals("立即开店", ((TextView) prompt.findViewById(com.telnoren.platform.R.id.content_tv)).getText().toString());
        // onKeyDown returning true means back was handled, and the prompt is still not finishing,
        // so back alone cannot dismiss it.
        assertTrue(prompt.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(prompt.isFinishing());

        prompt.findViewById(R.id.now_submit_btn).performClick();
        // Runs whatever the click queued before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page opened is the common web activity, checked by its class name, and it carries
        // the tip's URL in its url extra.
        assertEquals("com.alvatia.witkey.mine.activity.CommonWebActivity", page.getComponent().getClassName());
        assertEquals("http://127.0.0.1/shop.html", page.getStringExtra("url"));
        // Submitting both opens the page and finishes the prompt.
        assertTrue(prompt.isFinishing());
    }
}
