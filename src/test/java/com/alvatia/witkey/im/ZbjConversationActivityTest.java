package com.alvatia.witkey.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.fragment.ZbjConversationPageFragment;
import com.alvatia.witkey.im.activities.IMHistoryActivity;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongContext;
import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The conversation screen, opened by the rong://…/conversation/&lt;type&gt; link RongIM.startConversation
 * sends: shows the other side's name over the conversation page, its history button opens the chat
 * history with the other side's user id; a link from a push closes at once.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbjConversationActivityTest {

    /**
     * Sixteen zeros followed by 7; the history test expects the user id "7" from it, not the whole
     * string.
     */
    private static final String SELLER_RONG_ID = "0000000000000000" + "7";

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        // The Java API URL points at the same server as the local host, so both kinds of call land
        // there.
        Config.JAVA_API_URL = Config.LOCAL_HOST;
        app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
        // Sets the signed-in side's user id in the IM user cache.
        ImUserCache.getInstances().setUserId("42");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ZbjConversationActivity open(String query) {
        // The title is URL-encoded with %20 and reads "Seven Shop" once decoded; query is appended
        // last, so callers pass "" or extra "&name=value" pairs.
        Uri link = Uri.parse("rong://" + app.getPackageName() + "/conversation/private?targetId=" + SELLER_RONG_ID
                + "&title=Seven%20Shop" + query);
        ZbjConversationActivity activity = Robolectric.buildActivity(ZbjConversationActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // One idle of the main looper runs work posted during setup before the tests inspect views
        // and fragments.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTheConversationAndOpensItsHistory() {
        ZbjConversationActivity activity = open("");
        assertEquals("Seven Shop", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.rong_content) instanceof ZbjConversationPageFragment);

        activity.findViewById(R.id.im_history).performClick();
        // The click starts the history screen from the application context, so the intent is read
        // from the application's shadow.
        Intent history = shadowOf(app).getNextStartedActivity();
        assertEquals(IMHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The extra carries the trimmed id "7", not SELLER_RONG_ID.
        assertEquals("7", history.getStringExtra("toUserId"));
    }

    @Test
    public void aChatLinkToAnotherSiteIsLeftToTheDefaultHandling() {
        ZbjConversationActivity activity = open("");
        // the site's name merely ends in "zbj"; it is not one of the app's own hosts
        assertFalse(RongContext.getConversationClickListener().onMessageLinkClick(activity, "https://www.myzbj.example/offer", null));
        assertTrue(RongContext.getConversationClickListener().onMessageLinkClick(activity, "https://www.zbj.com/offer", null));
    }

    @Test
    public void aLinkFromAPushClosesAtOnce() {
        // The screen is already finishing right after setup when the link carries isFromPush=true.
        assertTrue(open("&isFromPush=true").isFinishing());
    }
}
