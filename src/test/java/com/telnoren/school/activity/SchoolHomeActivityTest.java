/*
 * Tests SchoolHomeActivity against a SchoolServer with canned answers for the ad space, the index
 * channels, the activity list, the hot articles and the favourites. Each test waits with
 * SchoolServer.idleUntil for data to show, then taps views and checks either the next started
 * intent's extras or the parameters the server recorded. Tests that leave the school screens run
 * under the app's WitkeyApplication. The helpers findText, text and findCard search the window's
 * view tree.
 */
package com.telnoren.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.WitkeyApplication;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The business school's home shows the hot services, the channels and the favourites, and opens
 * an article, a channel or a linked page; a favourite can be taken out; the promotion card
 * describes the first current activity and opens its sign-up; a tap on an ad banner opens the ad.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolHomeActivityTest {

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // By default the ad space and the activity list are empty, so those parts show nothing
        // unless a test overrides them; the second hot article is a link whose address has no
        // scheme.
        server = new SchoolServer()
                .answer("seller/advertisement/getAdBySpaceKey", "{\"spaceKey\":25,\"moduleList\":[]}")
                .answer("seller/edu/getIndexCategory", "{\"list\":[{\"categoryId\":7,\"name\":\"运营\"},{\"categoryId\":8,\"name\":\"推广\"}]}")
                .answer("seller/activity/getActivitiesList", "{\"activityList\":[]}")
                .answer("seller/edu/getIndexHot", "{\"list\":[{\"articleId\":11,\"title\":\"如何开店\",\"type\":1,\"commentNum\":3},"
                        + "{\"articleId\":12,\"title\":\"外部文章\",\"type\":2,\"hrefUrl\":\"127.0.0.1/a.html\"}]}")
                .answer("seller/edu/getFavoriteList", "{\"list\":[{\"articleId\":21,\"title\":\"收藏的文章\",\"commentNum\":0}]}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsHotServicesAndOpensWhatIsTapped() throws Exception {
        final SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        final ListView hot = home.findViewById(R.id.pop_service_list);
        // Two hot articles give a count of 3 because the list has a header at position 0.
        SchoolServer.idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
        assertEquals(0, server.asked("seller/edu/getIndexHot").get(0).getIntValue("pageNum"));
        assertEquals("SPACE_25", server.asked("seller/advertisement/getAdBySpaceKey").get(0).getString("spaceName"));
        // The channels load separately from the hot list, so the test waits until the second
        // channel's name is on screen.
        SchoolServer.idleUntil(() -> findText(home, "推广") != null);

        // an article of the school opens its detail screen
        hot.performItemClick(null, 1, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(11, ((ArticlePoJo) detail.getSerializableExtra("article")).getArticleId());

        // a linked article opens the web screen with its address
        hot.performItemClick(null, 2, 0);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceWebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a.html", ((ArticlePoJo) web.getSerializableExtra("key_article")).getArticleURL());

        // a channel opens its article list
        ((android.view.View) findText(home, "推广").getParent()).performClick();
        Intent channel = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals(8, channel.getIntExtra("selected_parent_channel_id", -1));
        assertEquals("推广", channel.getStringExtra("title"));
    }

    @Test
    public void tapOnTheHotListsHeaderOpensNothing() throws Exception {
        final SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        final ListView hot = home.findViewById(R.id.pop_service_list);
        SchoolServer.idleUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 3);
        // Position 0 is the header, so tapping it starts no activity and getNextStartedActivity
        // returns null.
        hot.performItemClick(null, 0, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void closingTheHomeDropsTheHeadersBannerReceiver() throws Exception {
        // Destroy follows setup directly, so afterwards no registered receiver may still listen
        // for the header's clear action.
        Robolectric.buildActivity(SchoolHomeActivity.class).setup().destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper receiver
                : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction(com.telnoren.school.widget.PopServiceViewHeader.CLEAR_ADVER_VIEW));
        }
    }

    @Test
    public void favouritesTabShowsTheFavourites() throws Exception {
        final SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        // The right-hand title switches the pager to page 1, where the favourites list lives.
        home.findViewById(R.id.school_home_right_tv).performClick();
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.school_home_content_views)).getCurrentItem());
        final ListView favourites = home.findViewById(R.id.favourite_service_list);
        SchoolServer.idleUntil(() -> favourites.getAdapter() != null && favourites.getAdapter().getCount() == 1);

        favourites.performItemClick(null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(21, ((ArticlePoJo) detail.getSerializableExtra("article")).getArticleId());
        // The detail screen is told that it was opened from the favourites.
        assertEquals(true, detail.getBooleanExtra("is_from_favorite_page", false));

        // a long press asks, then takes the article out of the favourites
        server.answer("seller/edu/deleteFavorite", "null");
        // The listener is called directly for position 0 instead of simulating a press on a row
        // view.
        favourites.getOnItemLongClickListener().onItemLongClick(favourites, null, 0, 0);
        java.util.ArrayList<android.view.View> sure = new java.util.ArrayList<>();
        // The confirm button is found by its text in the latest dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(sure, "确定", android.view.View.FIND_VIEWS_WITH_TEXT);
        sure.get(0).performClick();
        // The list empties only after the server has answered the deletion.
        SchoolServer.idleUntil(() -> favourites.getAdapter().getCount() == 0);
        // The deleted article's id is sent as a number, 21.
        assertEquals(21, server.asked("seller/edu/deleteFavorite").get(0).getLongValue("articleId"));
        assertEquals(android.view.View.VISIBLE, home.findViewById(R.id.favourite_service_no_data).getVisibility());
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Runs under WitkeyApplication because the card opens the app's sign-up screen through the
     * app's provider.
     */
    @Test
    @Config(application = WitkeyApplication.class)
    public void promotionCardDescribesTheFirstActivityAndOpensItsSignUp() throws Exception {
        // Two activities are served but only the first should show; a rest time of 0000-00-02
        // 03:00:00 is expected to read as 2 days 3 hours, and activityType 3 and joinType 2 are
        // expected to map to the labels checked below.
        server.answer("seller/activity/getActivitiesList", "{\"activityList\":[{\"activityId\":31,\"activityName\":\"线下沙龙\","
                + "\"activityType\":3,\"joinType\":2,\"place\":\"重庆\",\"detailUrl\":\"http://127.0.0.1/c/31\",\"startTime\":\"2026-12-20\",\"restTime\":\"0000-00-02 03:00:00\","
                + "\"enrolledNum\":5},{\"activityId\":32,\"activityName\":\"第二个\",\"activityType\":1}]}");
        final SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        SchoolServer.idleUntil(() -> findText(home, "线下沙龙") != null);
        // The activity list is requested with state 1.
        assertEquals(1, server.asked("seller/activity/getActivitiesList").get(0).getIntValue("state"));
        assertEquals("活动类型：线下活动", text(home, R.id.promotion_description_activity_type));
        assertEquals("参与类型：服务", text(home, R.id.promotion_description_participate_type));
        assertEquals("地点：重庆", text(home, R.id.promotion_description_addr));
        assertEquals("2天3小时后报名结束", text(home, R.id.promotion_description_dead_time));
        assertEquals("5人已报名", text(home, R.id.promotion_description_person_num));
        // The second activity's name must appear nowhere in the window.
        assertEquals(null, findText(home, "第二个"));

        // the card opens the app's sign-up screen through the app's provider
        ((View) home.findViewById(R.id.promotion_description_title).getParent().getParent()).performClick();
        Intent signUp = shadowOf(home).getNextStartedActivity();
        assertEquals("com.alvatia.app.campaign.SignUpDetailActivity", signUp.getComponent().getClassName());
        // The sign-up screen gets the id as a long, the join type and the detail address from the
        // first activity.
        assertEquals(31L, signUp.getLongExtra("campaign_id", 0));
        assertEquals(2, signUp.getIntExtra("campaign_jointype", 0));
        assertEquals("http://127.0.0.1/c/31", signUp.getStringExtra("campaign_url"));
    }

    @Test
    @Config(application = WitkeyApplication.class)
    public void tapOnAnAdWithoutAnImageTargetOpensItsButtonTarget() throws Exception {
        // The only ad has an empty image target, so the tap is expected to follow its scheme-less
        // button target; the system time path is answered as well.
        server.answer("seller/advertisement/getAdBySpaceKey", "{\"spaceKey\":25,\"moduleList\":[{\"moduleType\":5,\"adList\":["
                        + "{\"adId\":41,\"imgTargetType\":17,\"imgTargetValue\":\"\",\"buttonTargetValue\":\"127.0.0.1/fs\"}]}]}")
                .answer("sys/systemtime", "{\"systemTime\":1765756800000}");
        final SchoolHomeActivity home = Robolectric.buildActivity(SchoolHomeActivity.class).setup().get();
        // The ad shows as a CardView once its module has loaded, so the first card in the tree is
        // waited for.
        SchoolServer.idleUntil(() -> findCard(home.getWindow().getDecorView()) != null);

        findCard(home.getWindow().getDecorView()).performClick();
        final Intent[] festival = new Intent[1];
        // The activity starts only after asynchronous work, so the loop polls; a one-element array
        // carries the result out of the lambda.
        SchoolServer.idleUntil(() -> (festival[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals("com.alvatia.app.festival.FestivalWebActivity", festival[0].getComponent().getClassName());
        String url = festival[0].getStringExtra("url");
        assertTrue(url, url.startsWith("http://127.0.0.1/fs?shareKey=") && url.endsWith("&from=dingpa"));
        assertEquals("八戒封神榜", festival[0].getStringExtra("title"));
    }

    /**
     * Depth-first search returning the first CardView in tree order, or null if there is none.
     */
    private static View findCard(View view) {
        if (view instanceof android.support.v7.widget.CardView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View card = findCard(((android.view.ViewGroup) view).getChildAt(i));
                if (card != null) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Reads the text of the view with this id; the view is assumed to be a TextView.
     */
    private static String text(SchoolHomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * findViewsWithText matches views whose text contains the string, ignoring case; the first
     * match is returned as a TextView, or null if none matched.
     */
    private static TextView findText(SchoolHomeActivity home, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : (TextView) found.get(0);
    }
}
