/*
 * Robolectric tests of the festival web screen under WitkeyApplication, with one loopback
 * MockWebServer shared by the class. The first test sends festival_web_action through the local
 * router, builds the activity from the intent it starts, and checks the loaded URL, the title and
 * the campaignDetail message. The other tests build the screen directly and check an outside link,
 * a callPhone message and the link copied from the share dialog. Each test checks the intent the
 * screen starts, or the clipboard, rather than the screen that intent would open.
 */
package com.alvatia.app.festival;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.af.WitkeyApplication;
import com.alvatia.witkey.R;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.telnoren.platform.widget.TopTitleView;
import com.telnoren.platform.widget.ZbjWebView;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The festival page as the school ad's "festival_web_action" opens it: shows the page with its title,
 * and the page's campaignDetail message opens that campaign's sign-up screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = WitkeyApplication.class)
public class FestivalWebActivityTest {

    /**
     * Static and shared by every test in the class; set up once before the first test and shut
     * down after the last.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serveOnLoopback() throws Exception {
        // The server comes from Loopback.serve; this class never calls start on it.
        server = Loopback.serve();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsThePageAndOpensTheCampaignItNames() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String url = server.url("/festival.html").toString();
        RouterRequest request = RouterRequest.obtain(context).domain("com.alvatia.witkey").provider("witkey_provider")
                .action("festival_web_action").data("url", url).data("title", "八戒封神榜");
        // The route must complete synchronously, because the started intent is read right after
        // with no wait.
        assertFalse(LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, request).isAsync());
        // getNextStartedActivity removes and returns the oldest start recorded on the application.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FestivalWebActivity.class.getName(), started.getComponent().getClassName());

        FestivalWebActivity activity = Robolectric.buildActivity(FestivalWebActivity.class, started).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);
        // Polls up to 500 times at 10 ms, about 5 seconds, until the web view reports a URL.
        for (int i = 0; i < 500 && webView.getUrl() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loaded address is the given one plus a dk query parameter, so it must start with url
        // + "?dk="; the actual URL is the failure message.
        assertTrue(webView.getUrl(), webView.getUrl().startsWith(url + "?dk="));
        assertEquals("八戒封神榜", ((TopTitleView) activity.findViewById(R.id.base_web_top_title)).getMiddleText());

        // JsInteration is an inner class of ZbjWebView, so it is created on the web view with
        // webView.new. invoke receives the JSON the page would send: the name campaignDetail with
        // a param object.
        webView.new JsInteration().invoke("{\"name\":\"campaignDetail\",\"param\":{\"activityId\":88,\"activityType\":2,"
                + "\"activityName\":\"双十一\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent signUp = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvatia.app.campaign.SignUpDetailActivity", signUp.getComponent().getClassName());
        // activityId 88 must arrive as the long extra campaign_id, activityType 2 as the int
        // campaign_type, and activityName as campaign_name.
        assertEquals(88L, signUp.getLongExtra("campaign_id", 0));
        assertEquals(2, signUp.getIntExtra("campaign_type", 0));
        assertEquals("双十一", signUp.getStringExtra("campaign_name"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String page = server.url("/festival.html").toString();
        FestivalWebActivity activity = Robolectric.buildActivity(FestivalWebActivity.class,
                new Intent(context, FestivalWebActivity.class).putExtra(FestivalWebActivity.URL, page)).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);

        // The client is called directly with an address on another host, without loading a real
        // page. An ACTION_VIEW intent carrying that address is expected.
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://news.example.org/today");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example.org/today", browser.getDataString());
    }

    @Test
    public void thePagesCallPhoneMessageDialsItsNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String page = server.url("/festival.html").toString();
        FestivalWebActivity activity = Robolectric.buildActivity(FestivalWebActivity.class,
                new Intent(context, FestivalWebActivity.class).putExtra(FestivalWebActivity.URL, page)).setup().get();
        ZbjWebView webView = (ZbjWebView) activity.findViewById(R.id.base_web_view);

        // This message uses functionName and params keys, unlike the name and param keys of
        // campaignDetail. The number must come back as a tel: URI on an ACTION_DIAL intent.
        webView.new JsInteration().invoke("{\"functionName\":\"callPhone\",\"params\":\"4001885050\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001885050", dial.getDataString());
    }

    @Test
    public void theSharedLinkKeepsThePageParameters() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String page = server.url("/fsbang.html").toString();
        Intent intent = new Intent(context, FestivalWebActivity.class)
                .putExtra(FestivalWebActivity.URL, page + "?dk=d7&id=5").putExtra(FestivalWebActivity.TITLE, "八戒封神榜");
        FestivalWebActivity activity = Robolectric.buildActivity(FestivalWebActivity.class, intent).setup().get();

        activity.findViewById(com.telnoren.platform.R.id.top_right_image).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(com.telnoren.platform.R.id.share_copy_tv).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // For page?dk=d7&id=5 the copied link is page?id=5&sourceFrom=dingpa: dk is dropped, id is
        // kept and sourceFrom is appended.
        assertEquals(page + "?id=5&sourceFrom=dingpa", clipboard.getText().toString());
    }
}
