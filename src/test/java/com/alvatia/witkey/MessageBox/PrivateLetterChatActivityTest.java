/*
 * Runs both PrivateLetterChatActivity copies, the one in this package and the one in the app's
 * MessageBox package, under Robolectric against a MockWebServer. A dispatcher answers by path, so
 * requests can come in any order: the letter list returns one letter from user 7, and every other
 * path gets an empty success. New letters reach an open chat as ordered broadcasts built by
 * letterFrom. A letter from the chat's own user becomes a row, while one from another user is
 * notified and kept as unread in PrivateLetterDao until that user's chat opens.
 */
package com.alvatia.witkey.MessageBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alvatia.model.im.PrivateLetterChatMsg;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.MessageBox.db.PrivateLetterDao;
import com.alvatia.witkey.MessageBox.model.GetLetterUserInfoResponse;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * Private letters with one user (the message box's letter list opens it): shows the letters so far and
 * sends what is typed.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateLetterChatActivityTest {

    /**
     * A dispatcher is set instead of queued replies, so the server can answer any number of calls.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("letter/getLetterMsgList")) {
                    // One letter from user 7 that was not sent by self, so a chat with user 7
                    // starts with this single row.
                    return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"letters\":["
                            + "{\"msgId\":3,\"message\":\"方案已发您邮箱\",\"hasSelf\":0,\"fromUserId\":7}]}}");
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // The request manager gets a plain OkHttpClient with this server as its base URL.
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        // The send test searches the raw body for the typed text and toUserId, which needs the
        // body sent as plain JSON.
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsTheLettersAndSendsANewOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateLetterChatActivity.class)
                .putExtra(PrivateLetterChatActivity.TO_USER_ID, 7L)
                .putExtra(PrivateLetterChatActivity.TO_NICK_NAME, "Seven");
        PrivateLetterChatActivity activity = Robolectric.buildActivity(PrivateLetterChatActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_private_letter_chat_listView);
        waitForRows(list, 1);
        // The server keeps a log of requests, so the first recorded one is the list load.
        assertEquals("/letter/getLetterMsgList", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertEquals(1, rows(list));

        ((EditText) activity.findViewById(R.id.activity_private_letter_chat_send_editText)).setText("好的，收到");
        activity.findViewById(R.id.activity_private_letter_chat_send_btn).performClick();
        // Sending posts the typed text with toUserId 7.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/letter/sendPrivateLetter", sent.getPath());
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("好的，收到") && body.contains("\"toUserId\":7"));
        // The sent letter is the second item after the headers, following the loaded one; it is
        // added at once, and its success flag is set when the reply comes.
        PrivateLetterChatMsg mine = (PrivateLetterChatMsg) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        // Waits up to 250 × 20 ms for the reply to be handled.
        for (int i = 0; i < 250 && !mine.isSendSuccess(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));
        assertTrue(mine.isSendSuccess());
    }

    @Test
    public void withoutExtrasEitherChatScreenJustFinishes() {
        // /bundle_im/PrivateLetterChatActivity and /app/PrivateLetterChatActivity open the two copies
        for (Class<? extends Activity> screen : Arrays.asList(PrivateLetterChatActivity.class,
                com.alvatia.app.MessageBox.PrivateLetterChatActivity.class)) {
            // Without TO_USER_ID both copies finish at once; each controller is destroyed before
            // the next copy is built.
            ActivityController<? extends Activity> chat = Robolectric.buildActivity(screen).setup();
            assertTrue(chat.get().isFinishing());
            chat.destroy();
        }
    }

    @Test
    public void aLetterFromAnotherUserIsNotifiedWithThatUsersChat() {
        PrivateLetterChatActivity activity = Robolectric.buildActivity(PrivateLetterChatActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivateLetterChatActivity.class)
                        .putExtra(PrivateLetterChatActivity.TO_USER_ID, 7L)).setup().get();
        // While chatting with user 7, a letter from user 9 is notified instead of shown.
        activity.sendOrderedBroadcast(letterFrom(9L, "Nine"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The notification is looked up by id 89, the id the activity posts it under.
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(89);
        // Its content intent reopens the chat with user 9 under the sender's nickname.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(9L, open.getLongExtra(PrivateLetterChatActivity.TO_USER_ID, 0L));
        assertEquals("Nine", open.getStringExtra(PrivateLetterChatActivity.TO_NICK_NAME));
    }

    @Test
    public void aLetterFromAnotherUserIsMarkedUnreadUntilTheirChatOpens() {
        // The DAO reads the same stored unread marks that the activities write, so it observes
        // both copies.
        PrivateLetterDao unread = new PrivateLetterDao(RuntimeEnvironment.getApplication());
        for (Class<? extends Activity> screen : Arrays.asList(PrivateLetterChatActivity.class,
                com.alvatia.app.MessageBox.PrivateLetterChatActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra(PrivateLetterChatActivity.TO_USER_ID, 7L)).setup().get();
            Intent letter = letterFrom(9L, "Nine");
            ((GetLetterUserInfoResponse) letter.getSerializableExtra("com_telnoren_received_new_private_letter")).setMsgId(55L);
            activity.sendOrderedBroadcast(letter, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(unread.isExist("9"));

            // Opening the chat with user 9 clears the unread mark, which also lets the second copy
            // start clean in the next pass of the loop.
            Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra(PrivateLetterChatActivity.TO_USER_ID, 9L)).setup();
            assertFalse(unread.isExist("9"));
        }
    }

    @Test
    public void theAppCopyShowsALetterFromItsUser() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.alvatia.app.MessageBox.PrivateLetterChatActivity.class)
                .putExtra(PrivateLetterChatActivity.TO_USER_ID, 7L);
        Activity activity = Robolectric.buildActivity(com.alvatia.app.MessageBox.PrivateLetterChatActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.activity_private_letter_chat_listView);
        waitForRows(list, 1);
        // A letter from the chat's own user is added as a second row rather than notified.
        activity.sendOrderedBroadcast(letterFrom(7L, "Seven"), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(list));
    }

    /** The new-letter broadcast as ReceivedPrivateLetterImpl sends it. */
    private static Intent letterFrom(long userId, String nickname) {
        // The same string serves as the broadcast's action and as its extra key; msgId stays unset
        // unless a test sets it.
        GetLetterUserInfoResponse letter = new GetLetterUserInfoResponse();
        letter.setUserId(userId);
        letter.setNickname(nickname);
        letter.setLastLetterMessage("在吗");
        return new Intent("com_telnoren_received_new_private_letter")
                .putExtra("com_telnoren_received_new_private_letter", letter);
    }

    private static int rows(ListView list) {
        // Counts only letter rows, leaving out headers and footers.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Polls up to 250 × 20 ms, about five seconds, idling the main looper each time, until the
     * list has count rows.
     */
    private static void waitForRows(ListView list, int count) throws InterruptedException {
        for (int i = 0; i < 250 && rows(list) < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
