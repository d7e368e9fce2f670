/*
 * Tests ChannelActivity against a SchoolServer that answers request paths with canned JSON and
 * records each request's parameters in order. setUp builds a page of ten articles and answers the
 * sub-category and article-list paths; open() starts the screen for parent channel 7. Each test
 * waits with SchoolServer.idleUntil for the list or request count it needs, then drives tabs and
 * paging. It checks the recorded requests, the started intent or the views' visibility. tearDown
 * shuts the server down after each test.
 */
package com.telnoren.school.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A channel, opened from the home's channel grid, shows its sub-channels as tabs and the articles
 * of the chosen one, ten a page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    /**
     * asked(ARTICLES) lists the article requests in the order they were made, so index n is the
     * (n+1)-th request.
     */
    private static final String ARTICLES = "seller/edu/getArticeList";

    private SchoolServer server;
    /**
     * Kept so a test can switch the article path back to a full page after making it fail or
     * return empty.
     */
    private String tenArticles;

    @Before
    public void setUp() throws Exception {
        StringBuilder page = new StringBuilder("{\"list\":[");
        for (int i = 0; i < 10; i++) {
            // Entries get ids 100 to 109, titles ending in 0 to 9 and comment counts 0 to 9, and a
            // comma goes before every entry except the first; so item 3 is article 103.
            page.append(i == 0 ? "" : ",").append("{\"articleId\":").append(100 + i).append(",\"title\":\"文章").append(i)
                    .append("\",\"commentNum\":").append(i).append("}");
        }
        server = new SchoolServer()
                .answer("seller/edu/getSecondCategory", "{\"list\":[{\"categoryId\":71,\"name\":\"开店\"},{\"categoryId\":72,\"name\":\"引流\"}]}")
                .answer(ARTICLES, tenArticles = page.append("]}").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private ChannelActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        // The activity is expected to read the parent channel id and the title from these extras.
        intent.putExtra("selected_parent_channel_id", 7);
        intent.putExtra("title", "运营");
        return Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
    }

    /** Whether a dialog of this screen (its loading view) shows; a late one of an earlier test's screen is not its. */
    private static boolean showsADialog(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity, so the base context is compared; dialogs from
            // earlier tests stay in the shown list and would otherwise count.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheFirstSubChannelsArticlesAndPagesOn() throws Exception {
        final ChannelActivity channel = open();
        final ListView articles = channel.findViewById(R.id.article_list);
        // The adapter is set asynchronously, so both null and the count are checked until the
        // first page of ten has arrived.
        SchoolServer.idleUntil(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 10);
        // The sub-category request carries the parent id 7 from the intent, the first article
        // request uses the first sub-channel 71, and paging starts at 0.
        assertEquals(7, server.asked("seller/edu/getSecondCategory").get(0).getIntValue("parentId"));
        assertEquals("71", server.asked(ARTICLES).get(0).getString("categoryId"));
        assertEquals(0, server.asked(ARTICLES).get(0).getIntValue("pageNum"));
        LinearLayout tabs = channel.findViewById(R.id.channel_list);
        assertEquals("开店", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The second tab is found at child index 2, not 1.
        assertEquals("引流", ((TextView) tabs.getChildAt(2)).getText().toString());

        // a full page lets the list load the next one, which is added below
        ((ClimbListView) articles).autoLoadmore();
        SchoolServer.idleUntil(() -> articles.getAdapter().getCount() == 20);
        assertEquals(1, server.asked(ARTICLES).get(1).getIntValue("pageNum"));

        // Position 3 maps to article 103, so this list has no header row shifting positions.
        articles.performItemClick(null, 3, 0);
        Intent detail = shadowOf(channel).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        ArticlePoJo article = (ArticlePoJo) detail.getSerializableExtra("article");
        assertEquals(103, article.getArticleId());
        assertEquals("文章3", article.getArticleTitle());
    }

    @Test
    public void aPageThatFailsAfterTheTabChangedLeavesTheNewTabsPaging() throws Exception {
        final ChannelActivity channel = open();
        final ClimbListView articles = channel.findViewById(R.id.article_list);
        SchoolServer.idleUntil(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 10);

        // the next page of the first tab fails, and its answer comes in after the second tab is chosen
        server.fail(ARTICLES, 1, "busy");
        articles.autoRefreshNotShowFooter();
        // Polls for up to 250 × 20 ms = 5 s until the failing second request has been made; the
        // extra 300 ms sleep lets its failed answer arrive before the tab changes.
        for (int i = 0; i < 250 && server.asked(ARTICLES).size() < 2; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(300);
        // Restored before the tab click, so the new tab's first page and later pages succeed.
        server.answer(ARTICLES, tenArticles);
        ((LinearLayout) channel.findViewById(R.id.channel_list)).getChildAt(2).performClick();
        // The third request is the new tab's first page; waiting for its loading dialog to close
        // ensures that the page has been handled.
        SchoolServer.idleUntil(() -> server.asked(ARTICLES).size() == 3 && !showsADialog(channel));

        articles.autoLoadmore();
        SchoolServer.idleUntil(() -> server.asked(ARTICLES).size() == 4);
        assertEquals("72", server.asked(ARTICLES).get(3).getString("categoryId"));
        // The new tab's next page is category 72, page 1, so the old tab's failed page did not
        // disturb the new tab's page counter.
        assertEquals(1, server.asked(ARTICLES).get(3).getIntValue("pageNum"));
    }

    @Test
    public void anotherTabWithoutArticlesShowsTheEmptyView() throws Exception {
        final ChannelActivity channel = open();
        final ListView articles = channel.findViewById(R.id.article_list);
        SchoolServer.idleUntil(() -> articles.getAdapter() != null && articles.getAdapter().getCount() == 10);

        // The new tab's first page comes back empty.
        server.answer(ARTICLES, "{\"list\":[]}");
        ((LinearLayout) channel.findViewById(R.id.channel_list)).getChildAt(2).performClick();
        SchoolServer.idleUntil(() -> server.asked(ARTICLES).size() == 2
                && channel.findViewById(R.id.article_no_data).getVisibility() == View.VISIBLE);
        assertEquals("72", server.asked(ARTICLES).get(1).getString("categoryId"));
        // With no articles, the empty view replaces the list instead of showing next to it.
        assertEquals(View.GONE, articles.getVisibility());
    }
}
