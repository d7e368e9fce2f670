/*
 * Opens ServiceDetailActivity with an ArticlePoJo for article 11 and checks the requests it sends
 * to a SchoolServer primed in setUp, and how it reacts to the replies. The comment list gains a
 * header row for the article page, so two comments give an adapter count of 3 and comment rows
 * start at position 1. The favourite button's tag holds the known state, Boolean.TRUE or FALSE,
 * and tests wait on it because it changes only after the server replies. Comments and replies go
 * through a dialog whose send button posts to addComment and then reloads the comment list.
 */
package com.telnoren.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alvatia.plugin.school.model.ArticlePoJo;
import com.telnoren.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * An article's detail, opened from a list with the article: shows its comments, adds it to or
 * takes it out of the favourites, and sends comments and replies (an empty one is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    private static final String COMMENTS = "seller/edu/getCommentList";
    private static final String ADD_COMMENT = "seller/edu/addComment";

    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        // Comment 502 carries replyInfo and comment 501 does not, so the two rows cover both a
        // shown and a hidden reply area.
        server = new SchoolServer()
                .answer("seller/edu/isFavorite", "{\"favorited\":false}")
                .answer("seller/edu/addFavorite", "{}")
                .answer("seller/edu/deleteFavorite", "null")
                .answer(COMMENTS, "{\"list\":[{\"commentId\":501,\"floor\":\"1楼\",\"content\":\"有用\",\"nickname\":\"甲\",\"userId\":9},"
                        + "{\"commentId\":502,\"floor\":\"2楼\",\"content\":\"同意\",\"nickname\":\"乙\",\"userId\":8,"
                        + "\"replyInfo\":{\"content\":\"谢谢\",\"nickname\":\"甲\"}}]}")
                .answer(ADD_COMMENT, "{\"commentId\":503}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The article extra is all the screen needs. is_from_favorite_page is added only on request,
     * because with it the screen treats the article as a favourite without asking the server.
     */
    private ServiceDetailActivity open(boolean fromFavourites) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class);
        intent.putExtra("article", new ArticlePoJo("", 11, "如何开店", ""));
        if (fromFavourites) {
            intent.putExtra("is_from_favorite_page", true);
        }
        return Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
    }

    private static ListView comments(ServiceDetailActivity detail) throws Exception {
        final ListView list = detail.findViewById(R.id.service_detail_comment_list);
        // the article page is the list's header
        SchoolServer.idleUntil(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    @Test
    public void showsCommentsAndTogglesTheFavourite() throws Exception {
        ServiceDetailActivity detail = open(false);
        ListView list = comments(detail);
        assertEquals(11, server.asked(COMMENTS).get(0).getLongValue("articleId"));
        assertEquals(11, server.asked("seller/edu/isFavorite").get(0).getLongValue("articleId"));
        // Row 2 is comment 502, whose reply text is the nickname, a colon and a space, then the
        // reply's content.
        View reply = list.getAdapter().getView(2, null, list);
        assertEquals("同意", ((TextView) reply.findViewById(R.id.service_comment_item_text)).getText().toString());
        assertEquals("甲： 谢谢", ((TextView) reply.findViewById(R.id.service_comment_item_reply_text)).getText().toString());
        // Row 1 is comment 501, which has no replyInfo, so its reply area is gone.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.service_comment_item_reply).getVisibility());

        final View favourite = detail.findViewById(R.id.service_detail_opt_favorite);
        // The tag becomes FALSE only once isFavorite answers false, so this wait also proves the
        // lookup finished before the click.
        SchoolServer.idleUntil(() -> Boolean.FALSE.equals(favourite.getTag()));
        favourite.performClick();
        SchoolServer.idleUntil(() -> Boolean.TRUE.equals(favourite.getTag()));
        assertEquals(11, server.asked("seller/edu/addFavorite").get(0).getLongValue("articleId"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // With the tag TRUE, the same button now sends deleteFavorite instead of addFavorite.
        favourite.performClick();
        SchoolServer.idleUntil(() -> Boolean.FALSE.equals(favourite.getTag()));
        assertEquals(1, server.asked("seller/edu/deleteFavorite").size());
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whenTheFavouriteLookupFailsATapAddsTheArticle() throws Exception {
        // isFavorite answers with errCode 1, yet the screen must still enable the button and treat
        // the article as not a favourite, so a tap adds it.
        server.fail("seller/edu/isFavorite", 1, "busy");
        ServiceDetailActivity detail = open(false);
        final View favourite = detail.findViewById(R.id.service_detail_opt_favorite);
        // Waiting on isEnabled as well as the request count ensures the failure reply was handled
        // before the tap.
        SchoolServer.idleUntil(() -> server.asked("seller/edu/isFavorite").size() == 1 && favourite.isEnabled());
        favourite.performClick();
        SchoolServer.idleUntil(() -> Boolean.TRUE.equals(favourite.getTag()));
        assertEquals(11, server.asked("seller/edu/addFavorite").get(0).getLongValue("articleId"));
    }

    @Test
    public void fromTheFavouritesItIsKnownFavouriteWithoutAsking() throws Exception {
        ServiceDetailActivity detail = open(true);
        comments(detail);
        // The tag is already TRUE once the comments load, and isFavorite was never requested.
        assertEquals(Boolean.TRUE, detail.findViewById(R.id.service_detail_opt_favorite).getTag());
        assertEquals(0, server.asked("seller/edu/isFavorite").size());
    }

    @Test
    public void emptyCommentIsRefusedAndASentOneRefreshesTheList() throws Exception {
        ServiceDetailActivity detail = open(false);
        comments(detail);
        detail.findViewById(R.id.service_detail_opt_add_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.comment_content)).setText("   ");
        // Spaces alone count as empty: nothing is sent and a toast asks for a comment.
        dialog.findViewById(R.id.add_comment).performClick();
        assertEquals("请填写评论", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.comment_content)).setText(" 很好 ");
        dialog.findViewById(R.id.add_comment).performClick();
        // A successful send is followed by a second getCommentList request, which is what the wait
        // uses to know the send finished. The content arrives trimmed.
        SchoolServer.idleUntil(() -> server.asked(COMMENTS).size() == 2);
        assertEquals(1, server.asked(ADD_COMMENT).size());
        JSONObject sent = server.asked(ADD_COMMENT).get(0);
        assertEquals("很好", sent.getString("content"));
        // replyType 1 marks a comment on the article, and a reply to a comment uses 2.
        assertEquals(1, sent.getIntValue("replyType"));
        assertEquals(11, sent.getLongValue("articleId"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // A successful send closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void replyToACommentNamesIt() throws Exception {
        ServiceDetailActivity detail = open(false);
        ListView list = comments(detail);
        View row = list.getAdapter().getView(1, null, list);
        // The comment button on row 1 opens the dialog bound to comment 501.
        row.findViewById(R.id.service_comment_item_comment).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.comment_content)).setText("赞同");
        dialog.findViewById(R.id.add_comment).performClick();
        SchoolServer.idleUntil(() -> server.asked(COMMENTS).size() == 2);
        JSONObject sent = server.asked(ADD_COMMENT).get(0);
        // The reply carries the tapped row's commentId together with replyType 2.
        assertEquals(501, sent.getLongValue("commentId"));
        assertEquals(2, sent.getIntValue("replyType"));
        assertEquals("赞同", sent.getString("content"));
    }
}
