/*
 * Drives the private conversation page end to end under Robolectric. setUp points the app's local
 * host at a MockWebServer, initialises the customer-service kit and the IM event layer, stores the
 * current and target ids in the IM caches, and connects. The test then adds the fragment to an
 * activity, types and sends a text, and checks both the list and the stored conversation. The
 * dispatcher answers every path, so no request the page makes goes unanswered. The main looper is
 * idled after connecting and after each UI step, so queued main-thread work has run before the
 * next step reads views.
 */
package com.alvatia.bundle.im.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alvatia.bundle.im.ZBJImEvent;
import com.alvatia.bundle.im.cache.ImTargetConversationCache;
import com.alvatia.bundle.im.cache.ImUserCache;
import com.telnoren.platform.config.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import io.rong.servicekit.CustomerServiceKit;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The conversation page (what the rong://…/conversation/private link shows): a text typed and sent
 * goes through the IM stand-in to the other side and shows in the page's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ZbjConversationPageFragmentTest {

    /**
     * Started in setUp and shut down in tearDown; its root URL becomes Config.LOCAL_HOST.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The chat-record search returns an empty dataList, so the page opens with no
                // history and the sent text ends up as the list's last row.
                if (request.getPath().endsWith("common/searchChatRecord")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":{\"dataList\":[]}}");
                }
                return new MockResponse().setBody("{\"success\":true}");
            }
        });
        server.start();
        // Selects the local configuration, whose host the next line points at the mock server.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_HOST = server.url("/").toString();
        Application app = RuntimeEnvironment.getApplication();
        CustomerServiceKit.initWithAppKey(app, "test-key");
        ZBJImEvent.init(app, 1001, 2);
        // User 42 goes with the rong-42 id connected below, and target 7 goes with targetId rong-7
        // in the page URI.
        ImUserCache.getInstances().setUserId("42");
        // as a tap on the conversation list leaves it
        ImTargetConversationCache.getInstances().setZbjId("7");
        // The callbacks are empty; the idle that follows lets the connection settle before the
        // test builds the page.
        RongIM.connect("rong-42", new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }

            @Override
            public void onTokenIncorrect() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        RongIM.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void sentTextReachesTheOtherSideAndShows() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZbjConversationPageFragment fragment = new ZbjConversationPageFragment();
        // The rong-7 target in this URI is the conversation later expected in the private
        // conversation list.
        fragment.setUri(Uri.parse("rong://" + activity.getPackageName() + "/conversation/private?targetId=rong-7"));
        // commitNow attaches the fragment synchronously, so its view exists once the looper has
        // been idled.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        RongExtension extension = (RongExtension) fragment.getView().findViewById(io.rong.imkit.R.id.rc_extension);
        extension.getInputEditText().setText("hello seller");
        // The send control is taken by position, as the third child of the extension's first row;
        // a change to that row's layout would make this click hit something else.
        ViewGroup inputRow = (ViewGroup) extension.getChildAt(0);
        inputRow.getChildAt(2).performClick();
        // Gives background work about 500 ms (50 rounds of 10 ms), idling the main looper each
        // round so posted results reach the list.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        ListView list = (ListView) fragment.getView().findViewById(io.rong.imkit.R.id.rc_list);
        // The newest message is the adapter's last item.
        UIMessage shown = (UIMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("hello seller", ((TextMessage) shown.getContent()).getContent());
        // The first private conversation must be the one with rong-7, showing that the send
        // recorded it.
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE);
        assertEquals("rong-7", conversations.get(0).getTargetId());
        assertEquals(Message.MessageDirection.SEND, shown.getMessageDirection());
    }
}
