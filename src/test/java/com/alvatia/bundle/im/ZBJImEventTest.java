/*
 * Exercises the IM entry point against a mock server. A dispatcher answers by path suffix and can
 * be switched per test through two volatile flags. Setup points local config at the server, starts
 * the customer-service kit, initialises the IM event object and caches user 42 as a main account.
 * Tests pass callbacks or watch caches, then poll the main looper until a result appears. Teardown
 * logs out so no test inherits another's IM session.
 */
package com.alvatia.bundle.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alvatia.bundle.im.cache.ConversationListDataCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.alvatia.bundle.im.extentions.ImGroupExtentionKt;
import com.alvatia.bundle.im.listener.ConnectRongCloudStatusListener;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.TextMessage;
import io.rong.imlib.RongIMClient;
import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The IM entry on the loopback IM service: connecting asks for the user's rong id and token and signs
 * in to the IM stand-in; the conversation list is paged from the service into the cache; a service
 * without the user gives onTokenIncorrect.
 */
@RunWith(RobolectricTestRunner.class)
public class ZBJImEventTest {

    private MockWebServer server;
    /**
     * The dispatcher reads these on the server's thread while tests set them on their own, hence
     * volatile. knowsUser false drops data from the rong-id reply.
     */
    private volatile boolean knowsUser = true;
    /**
     * When true, pages after the first answer with no data field at all, instead of an empty
     * dataList.
     */
    private volatile boolean lastPageWithoutData = false;
    /**
     * Holds the body of the remark update the server received, and stays null until one arrives.
     */
    private final AtomicReference<String> remarkBody = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Matching on the path suffix makes the base path irrelevant. Any other path falls
                // through to a bare success reply.
                String path = request.getPath();
                if (path.endsWith("common/getSelfRongId")) {
                    return json(knowsUser ? "{\"success\":true,\"data\":{\"rongId\":\"rong-42\"}}" : "{\"success\":true}");
                }
                if (path.endsWith("common/getRongToken")) {
                    return json("{\"success\":true,\"data\":{\"rongCloudToken\":\"rong-42\",\"csTimeStamp\":1,\"status\":1}}");
                }
                if (path.endsWith("common/listRecentContactsAndCrowds")) {
                    // Only page 1 holds a row. A later page is empty or, with lastPageWithoutData,
                    // has no data, and either one should end the paging.
                    boolean first = request.getBody().readUtf8().contains("\"nowPage\":1");
                    return json(first ? "{\"success\":true,\"data\":{\"dataList\":[{\"resType\":1,\"contactId\":7,"
                            + "\"contactRongCloudId\":\"rong-7\",\"brandName\":\"Seven Shop\",\"content\":\"hi\","
                            + "\"objectName\":\"RC:TxtMsg\",\"timestamp\":" + System.currentTimeMillis() + "}]}}"
                            : lastPageWithoutData ? "{\"success\":true}" : "{\"success\":true,\"data\":{\"dataList\":[]}}");
                }
                if (path.endsWith("imgroup/updateChatUserRemark")) {
                    remarkBody.set(request.getBody().readUtf8());
                }
                return json("{\"success\":true}");
            }
        });
        server.start();
        // TYPE_LOCAL together with LOCAL_HOST sends the IM service calls to this server.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
        ImUserCache.getInstances().setUserId("42");
        ImUserCache.getInstances().setSubAccount(false);
    }

    @After
    public void tearDown() throws Exception {
        // Logging out resets the shared IM client, so the next test starts disconnected.
        RongIM.getInstance().logout();
        server.shutdown();
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    /**
     * Waits for up to 250 × 20 ms, about five seconds, until the reference is set. It idles the
     * main looper each round so callbacks posted there can run.
     */
    private static void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void connectSignsInWithTheServiceToken() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        // Each callback writes a tagged string, so a failed assertion shows which path fired.
        ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
            @Override
            public void onSuccess(String rongCloudId) {
                result.set("ok:" + rongCloudId);
            }

            @Override
            public void onTokenIncorrect(String info) {
                result.set("token:" + info);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.set("error:" + errorCode);
            }
        });
        waitFor(result);
        assertEquals("ok:rong-42", result.get());
        // The id from getSelfRongId must be stored in the user cache and become the IM client's
        // current user.
        assertEquals("rong-42", ImUserCache.getInstances().getRongCloudId());
        assertEquals("rong-42", RongIM.getInstance().getCurrentUserId());
    }

    @Test
    public void unknownUserIsReportedAsTokenIncorrect() throws Exception {
        // The rong-id reply now lacks data. That must surface as onTokenIncorrect, not as onError
        // or success.
        knowsUser = false;
        final AtomicReference<String> result = new AtomicReference<>();
        ZBJImEvent.getInstance().doConnect(new ConnectRongCloudStatusListener() {
            @Override
            public void onSuccess(String rongCloudId) {
                result.set("ok");
            }

            @Override
            public void onTokenIncorrect(String info) {
                result.set("token");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                result.set("error");
            }
        });
        waitFor(result);
        assertEquals("token", result.get());
    }

    @Test
    public void conversationListIsPagedIntoTheCache() throws Exception {
        // Paging needs the user's rong id. The cache is cleared so rows left by an earlier test
        // cannot end the wait early.
        ImUserCache.getInstances().setRongCloudId("rong-42");
        ConversationListDataCache.getInstances().clear();
        ZBJImEvent.getInstance().getConversationListDataForCache();
        for (int i = 0; i < 250 && ConversationListDataCache.getInstances().getListData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ConversationListDataCache.getInstances().getListData().size());
        assertEquals("Seven Shop", ConversationListDataCache.getInstances().getListData().get(0).getData().getTitle());
        // At least two requests: page 1 with the row, then a later page that stops the loop.
        assertTrue(server.getRequestCount() >= 2);
    }

    @Test
    public void conversationListEndsOnAPageWithoutData() throws Exception {
        // The final page lacks data entirely, yet the row already fetched must still reach the
        // cache.
        lastPageWithoutData = true;
        ImUserCache.getInstances().setRongCloudId("rong-42");
        ConversationListDataCache.getInstances().clear();
        ZBJImEvent.getInstance().getConversationListDataForCache();
        for (int i = 0; i < 250 && ConversationListDataCache.getInstances().getListData().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ConversationListDataCache.getInstances().getListData().size());
        assertEquals("Seven Shop", ConversationListDataCache.getInstances().getListData().get(0).getData().getTitle());
    }

    @Test
    public void anotherMemberQuittingKeepsTheGroupConversation() throws Exception {
        // Connects as rong-42 and inserts a message from rong-9 into group g-1, so exactly one
        // group conversation exists.
        RongIMClient.connect("rong-42", null);
        shadowOf(Looper.getMainLooper()).idle();
        Message message = RongIMClient.getInstance().insertMessage(Conversation.ConversationType.GROUP, "g-1",
                "rong-9", TextMessage.obtain("hi"), System.currentTimeMillis(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // rong-421 starts with rong-42 but is a different id, so the current user has not left and
        // the single group conversation must stay.
        ImGroupExtentionKt.quitGroup(new GroupNotificationMessage(
                "{\"operation\":\"Quit\",\"data\":\"{\\\"targetUserIds\\\":[\\\"rong-421\\\"]}\"}".getBytes("UTF-8")), message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, RongIMClient.getInstance().getConversationList(Conversation.ConversationType.GROUP).size());
    }

    @Test
    public void updateChatUserRemarkNamesTheContact() throws Exception {
        String zwork = Config.API_ZWORK;
        // Points the zwork API at this server without its trailing slash. The finally block
        // restores the old value even if the wait throws.
        Config.API_ZWORK = server.url("").toString().replaceAll("/$", "");
        try {
            ZBJImEvent.getInstance().updateChatUserRemark("seat-5", 7L, "VIP", it -> { });
            waitFor(remarkBody);
        } finally {
            Config.API_ZWORK = zwork;
        }
        // The body text is passed as the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(remarkBody.get(), remarkBody.get().contains("\"currentSeatId\":\"seat-5\""));
        assertTrue(remarkBody.get(), remarkBody.get().contains("\"targetId\":7"));
    }
}
