/*
 * Calls onReceivedPrivateLetter with a hand-built PushDataParam and checks the notification that
 * follows. A fresh MockWebServer per test answers every request with an errCode 0 envelope. It
 * carries the sender's id, nickname and sub type only for the letter-user path, and an empty
 * object for any other path. Because the answer arrives asynchronously, the test polls the
 * notification manager while idling the main looper.
 */
package com.alvatia.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.alvatia.af.Loopback;
import com.alvatia.app.notification.bean.PushDataParam;
import com.telnoren.platform.widget.cache.WitkeySettings;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pushed private letter, as the push handler passes it on: the sender's details come from
 * letter/getLetterUserMsg on a local server and the notification shows the letter's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedPrivateLetterImplTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matches the exact path, so a request carrying a query string would get the empty
                // object instead.
                String data = "/letter/getLetterUserMsg".equals(request.getPath())
                        ? "{\"userId\":42,\"nickname\":\"老王\",\"subType\":1}" : "{}";
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":" + data + "}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void theNotificationShowsTheNewLetter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushDataParam letter = new PushDataParam();
        letter.setFromUserId("42");
        letter.setFromUserType(1);
        letter.setMsgId(9L);
        letter.setMessage("你好，LOGO设计报价多少？");
        new ReceivedPrivateLetterImpl().onReceivedPrivateLetter(app, letter);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs up to 300 rounds of 20 ms, about 6 seconds, and stops at the first notification.
        // Each round idles the main looper so that work posted by the network callback can run.
        for (int i = 0; i < 300 && shadowOf(manager).getAllNotifications().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.getRequestCount() > 0);
        // 89 is the id under which the test expects the letter. If no notification has that id,
        // there is nothing to read and the next line fails.
        Notification notification = shadowOf(manager).getNotification(89);
        assertEquals("你好，LOGO设计报价多少？", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
