/*
 * Builds ServiceWebDetailActivity with an ArticlePoJo whose address points at the SchoolServer,
 * and idles the main looper once so loading starts. It then checks the ZbjWebView's address and
 * that the article title is on screen. The server is started so that Config and the address point
 * at loopback; no answer is registered.
 */
package com.telnoren.school.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.platform.widget.ZbjWebView;
import com.telnoren.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A hot service that links elsewhere opens in the web screen: its page under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceWebDetailActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = new SchoolServer();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheLinkedPageUnderItsTitle() throws Exception {
        // An absolute http address on the loopback server's own port.
        String url = server.server.url("/a.html").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceWebDetailActivity.class);
        intent.putExtra("key_article", new ArticlePoJo("", 12, "外部文章", url));
        ServiceWebDetailActivity web = Robolectric.buildActivity(ServiceWebDetailActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        ZbjWebView page = web.findViewById(R.id.school_pop_service_web_detail);
        // the web view adds the device key to the address
        assertTrue(page.getUrl().startsWith(url + "?dk="));
        ArrayList<View> title = new ArrayList<>();
        web.getWindow().getDecorView().findViewsWithText(title, "外部文章", View.FIND_VIEWS_WITH_TEXT);
        // The title only has to appear somewhere among the window's views.
        assertFalse(title.isEmpty());
    }
}
