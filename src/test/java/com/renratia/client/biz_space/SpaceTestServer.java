/*
 * Gives the space screen tests one loopback server with canned answers plus the app start-up those
 * screens expect. Answers are chosen by substring of the request path in the map's iteration
 * order, so with overlapping keys the first match wins, and an unmatched request gets an empty
 * data object with errCode 0. Requests are recorded as "path body" strings in arrival order for
 * last and settle. The constructor starts the server, so a test must call stop afterwards to shut
 * it down and put Config.type back.
 */
package com.renratia.client.biz_space;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.Loopback;
import com.alvatia.af.RouterTables;
import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.renratia.client.base.ZworkSettings;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.UserCache;
import com.telnoren.platform.widget.cache.WitkeySettings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The space screens' server on loopback: answers the first path fragment found in a request's
 * path ("{\"data\":{}}" otherwise) and records each request as "path body". Also sets up what
 * the app does at start for these screens (settings, Tina and ZBJRequestMgr clients, a signed-in
 * user, ARouter with its route tables).
 */
public class SpaceTestServer {

    public final MockWebServer server = new MockWebServer();
    /**
     * Appended from MockWebServer's dispatcher threads while the test thread reads it, hence a
     * copy-on-write list.
     */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public SpaceTestServer(final Map<String, String> answers) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Reading the body consumes its buffer, so the recorded string is the only copy a
                // test can see.
                requests.add(request.getPath() + " " + request.getBody().readUtf8());
                // Example: with a key space/list, a request to /zworkapi/space/list gets that
                // answer; a key space would match it as well, and whichever the map yields first
                // is used.
                for (Map.Entry<String, String> answer : answers.entrySet()) {
                    if (request.getPath().contains(answer.getKey())) {
                        return new MockResponse().setBody(answer.getValue());
                    }
                }
                return new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        // Started after the dispatcher is set, so the very first request is already recorded and
        // answered by it.
        server.start();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        Loopback.use(server);
        ZworkSettings.get(app).init();
        UserInfo user = new UserInfo();
        user.setNickname("tester");
        // A user with only a nickname is stored, which is enough for the screens to see someone
        // signed in.
        UserCache.getInstance().setUser(user);
        useRouter(app);
    }

    /**
     * ARouter keeps its state in statics for the whole run: the first test to init it decides
     * whether its interceptor service was found, and its context is an earlier test's application.
     */
    private static void useRouter(Application app) throws Exception {
        RouterTables.register(SpaceTestServer.class.getClassLoader());
        ARouter.init(app);
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field interceptorService = router.getDeclaredField("interceptorService");
        interceptorService.setAccessible(true);
        // If an earlier init left no interceptor service, afterInit is invoked by reflection to
        // create it; when one exists it is left as is.
        if (interceptorService.get(null) == null) {
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        }
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        // The static context is overwritten so routes start activities from this test's
        // application rather than an earlier test's one.
        context.set(null, app);
    }

    public void stop() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /** Waits until `count` requests came in and their answers were handed to the screen. */
    public void settle(int count) throws Exception {
        // First waits for `count` requests, up to 150 rounds of 20 ms, about three seconds; it
        // returns anyway on time-out, so callers must check what arrived.
        for (int i = 0; i < 150 && requests.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Then ten more rounds, about 200 ms, so answers to the last requests reach the screen
        // even after the count is met.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The last request whose "path body" contains `part`, or null. */
    public String last(String part) {
        String found = null;
        for (String request : requests) {
            // Keeps overwriting, so the latest match in arrival order wins.
            if (request.contains(part)) found = request;
        }
        return found;
    }

    /** Toasty shows its text in a view of its own. */
    public static String latestTip() {
        if (ShadowToast.getLatestToast() == null) return null;
        // A toast view without any TextView falls back to the plain toast text.
        String shown = text(ShadowToast.getLatestToast().getView());
        return shown != null ? shown : ShadowToast.getTextOfLatestToast();
    }

    private static String text(View view) {
        // Searches depth first and returns the first TextView's text, or null when the tree has
        // none.
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = text(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
