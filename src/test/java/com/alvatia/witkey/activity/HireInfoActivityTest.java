/*
 * Drives the hire screen under Robolectric against a local MockWebServer, which setUp makes the
 * target of every request by pointing Config.PHP_API_URL at it. Each test builds the activity from
 * extras or calls a controller directly. It then polls the main looper in 20 ms steps, up to 250
 * rounds (about five seconds), until the expected text, toast or callback shows up, because the
 * server's replies arrive on other threads and are posted back. The signed-in user is static state
 * in UserController, so it is set before the activity is built and cleared in tearDown.
 * Dispatchers record each request as "path body" so tests can check the JSON the screen sent.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatia.config.Config;
import com.alvatia.witkey.R;
import com.alvatia.witkey.controller.TaskController;
import com.alvatia.witkey.controller.UserController;
import com.alvatia.witkey.model.task.TaskApplyRequest;
import com.alvatia.witkey.model.user.UserInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A hire offer: the task of the hire and the hire's state, asked from the server, with accept/refuse while open. */
@RunWith(RobolectricTestRunner.class)
public class HireInfoActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test; JUnit creates a fresh instance of this class for each test
        // method, so no dispatcher or request count carries over.
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        // server.url("/") ends in a slash, and cutting it off lets paths such as "/task/info" be
        // appended directly: a URL ending in ":1234/" becomes one ending in ":1234".
        Config.PHP_API_URL = url.substring(0, url.length() - 1);
    }

    @After
    public void tearDown() throws Exception {
        // left on loopback: the screen's task lookups still running must not reach the public host
        UserController.setUser(null);
        // Shut down after the user is cleared, so nothing that runs afterwards sees this test's
        // token.
        server.shutdown();
    }

    @Test
    public void showsTheHiredTaskAndAcceptsTheHire() throws Exception {
        // The dispatcher runs on the server's threads while the test thread iterates the list, so
        // a copy-on-write list avoids concurrent-modification errors.
        final List<String> calls = new CopyOnWriteArrayList<String>();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The body is read once here and kept with its path, because the assertions below
                // need both the endpoint and the JSON that was posted.
                calls.add(request.getPath() + " " + request.getBody().readUtf8());
                // Only the task lookup returns the full task; its title is the text the test polls
                // for before asserting.
                if (request.getPath().equals("/task/info")) {
                    return new MockResponse().setBody("{\"result\":0,\"task_id\":\"100\",\"title\":\"企业宣传片剪辑\","
                            + "\"nickname\":\"王五\",\"amount\":\"800\",\"datestr\":\"05-02\",\"address\":\"重庆\","
                            + "\"end_str\":\"3天\",\"hosted_amount\":\"800\",\"content\":\"剪辑三分钟宣传片\",\"user_id\":\"12\"}");
                }
                if (request.getPath().equals("/user")) {
                    return new MockResponse().setBody("{\"result\":0,\"qq\":\"10001\",\"mobile\":\"13800000000\"}");
                }
                // The asserts below that refuse and accept are visible depend on this reply's
                // curr_state of 2.
                if (request.getPath().equals("/task/getemployinfostate")) {
                    return new MockResponse().setBody("{\"result\":0,\"curr_state\":2,\"button\":1}");
                }
                // Every other path, including /handle/employagreework, gets result 0, so the
                // accept click below succeeds.
                return new MockResponse().setBody("{\"result\":0}");
            }
        });
        UserInfo me = new UserInfo();
        me.setToken("tk-hire");
        // The token set here is what the accept request must carry, checked against the recorded
        // body at the end of the test.
        UserController.setUser(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HireInfoActivity.class)
                .putExtra("task_id", "100").putExtra("user_id", "12").putExtra("user_name", "王五");
        // setup() runs create, start and resume, so the screen's first requests are already in
        // flight when this returns.
        HireInfoActivity activity = Robolectric.buildActivity(HireInfoActivity.class, intent).setup().get();

        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        // Polls until the title shows the served task, or gives up after 250 rounds; the
        // assertEquals below then reports the mismatch.
        for (int i = 0; i < 250 && !"企业宣传片剪辑".equals(title.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first recorded call must be the task lookup with task_id "100" in its JSON body; the
        // call itself is the failure message.
        assertTrue(calls.get(0), calls.get(0).startsWith("/task/info ") && calls.get(0).contains("\"task_id\":\"100\""));
        assertEquals("企业宣传片剪辑", title.getText().toString());
        assertEquals("王五", ((TextView) activity.findViewById(R.id.name_tv)).getText().toString());
        assertEquals(activity.getString(R.string.task_id, "100"),
                ((TextView) activity.findViewById(R.id.id_tv)).getText().toString());
        // state 2: the hire is open, so refuse and accept are offered
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refuse_tv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.accept_tv).getVisibility());

        // The accept request is answered by the dispatcher's result-0 fallback.
        activity.findViewById(R.id.accept_tv).performClick();
        String accepted = "您已接受买家雇佣，请与买家联系了解需求，尽快完成买家交代的任务";
        // Waits until the latest toast is the acceptance text, which appears only after the accept
        // reply has been handled on the main thread.
        for (int i = 0; i < 250 && !accepted.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(accepted, ShadowToast.getTextOfLatestToast());
        String agree = null;
        // Scans every recorded call and keeps the last accept request, since other lookups may be
        // logged before and after it.
        for (String call : calls) {
            if (call.startsWith("/handle/employagreework ")) {
                agree = call;
            }
        }
        // String.valueOf turns a missing request into the message "null" instead of throwing
        // inside the assertion.
        assertTrue(String.valueOf(agree), agree != null && agree.contains("\"token\":\"tk-hire\"")
                && agree.contains("\"task_id\":\"100\""));
    }

    @Test
    public void withoutATaskItSaysSoAndCloses() {
        // The intent has no extras, so the screen gets no task_id.
        HireInfoActivity activity = Robolectric.buildActivity(HireInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HireInfoActivity.class)).setup().get();
        // Asserted right after setup without idling: the toast and finish() happen during startup,
        // and the zero request count shows no lookup was sent.
        assertEquals("无效的需求参数", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void showsTheAttachmentsOfATaskWithASupplementAndKeepsThemSingleOnRefresh() throws Exception {
        // This dispatcher has no /user route, so that lookup falls through to the result-0 reply.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/task/info")) {
                    // One file and one "additional" entry, so each of the two containers should
                    // hold exactly one child.
                    return new MockResponse().setBody("{\"result\":0,\"task_id\":\"101\",\"title\":\"产品说明书翻译\","
                            + "\"nickname\":\"赵六\",\"amount\":\"500\",\"content\":\"中译英\",\"user_id\":\"13\","
                            + "\"files\":[{\"ispic\":0,\"ofilename\":\"说明书.doc\",\"src\":\"http://127.0.0.1/f/a.doc\",\"filesize\":2048,\"type\":4}],"
                            + "\"additional\":[{\"datestr\":\"05-03\",\"content\":\"加译目录\"}]}");
                }
                if (request.getPath().equals("/task/getemployinfostate")) {
                    return new MockResponse().setBody("{\"result\":0,\"curr_state\":2,\"button\":1}");
                }
                return new MockResponse().setBody("{\"result\":0}");
            }
        });
        UserInfo me = new UserInfo();
        me.setToken("tk-hire");
        UserController.setUser(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HireInfoActivity.class)
                .putExtra("task_id", "101").putExtra("user_id", "13").putExtra("user_name", "赵六");
        HireInfoActivity activity = Robolectric.buildActivity(HireInfoActivity.class, intent).setup().get();
        final LinearLayout supplements = (LinearLayout) activity.findViewById(R.id.add_req_ly);
        final ViewGroup attachments = (ViewGroup) activity.findViewById(R.id.attachment_item_ly);
        // Waits only for the supplement row; the attachment count is then checked at once on the
        // same render.
        for (int i = 0; i < 250 && supplements.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, supplements.getChildCount());
        assertEquals(1, attachments.getChildCount());

        // accepting reloads the task: the supplement and the attachment are shown once still
        activity.findViewById(R.id.accept_tv).performClick();
        // Waits for the server to have answered at least 7 requests after the accept click. The 25
        // extra idle rounds (about 0.5 s) that follow let replies already received be drawn before
        // recounting.
        for (int i = 0; i < 250 && server.getRequestCount() < 7; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Still one child each after the reload: the rows are replaced, not appended to what the
        // first load added.
        assertEquals(1, supplements.getChildCount());
        assertEquals(1, attachments.getChildCount());
    }

    @Test
    public void aRefusedAcceptIsReportedAsFailed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the accept endpoint refuses with result 1; every other path gets one
                // result-0 body with task_id "100" and curr_state 2.
                if (request.getPath().equals("/handle/employagreework")) {
                    return new MockResponse().setBody("{\"result\":1,\"msg\":\"雇佣已失效\"}");
                }
                return new MockResponse().setBody("{\"result\":0,\"task_id\":\"100\",\"curr_state\":2}");
            }
        });
        UserInfo me = new UserInfo();
        me.setToken("tk-hire");
        UserController.setUser(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HireInfoActivity.class).putExtra("task_id", "100");
        HireInfoActivity activity = Robolectric.buildActivity(HireInfoActivity.class, intent).setup().get();
        HeardResults heard = new HeardResults();
        // The controller is driven directly with HeardResults as its listener, so the outcome is
        // read from the callback instead of from the screen.
        TaskController controller = new TaskController(activity, heard);
        TaskApplyRequest request = new TaskApplyRequest();
        request.setToken("tk-hire");
        request.setTask_id("100");
        request.setHasProcessDialog("0");
        // Action type 10 goes out, and HeardResults records the type it gets back; "[failed 10]"
        // means exactly one callback arrived, a failure for this action.
        controller.execute(10, request);
        assertEquals("[failed 10]", heard.await());
    }
}
