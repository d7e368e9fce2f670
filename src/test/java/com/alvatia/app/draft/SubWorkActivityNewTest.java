/*
 * Checks SubWorkActivityNew, which is opened with a TaskInfoJava whose task id is 321 and whose
 * mode the test chooses. The work text must be posted to work/subWork, and the task mode, the text
 * and the rules checkbox must decide whether submitting is allowed. A Dispatcher records each
 * request under its path without the leading slash and answers everything with errCode 0, except
 * work/subWork, which returns subWorkAnswer so that one test can simulate a rejection. await polls
 * until a path has been asked and then lets the UI settle. setUp also clears the global isBackHome
 * flag, and tearDown resets Config.type, because both are static state shared across tests.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvatia.af.ApplicationGlobal;
import com.alvatia.af.Loopback;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Handing in work, opened as the order detail's 交稿 button opens it (the task serialized under
 * "task"): the text goes to work/subWork on the local server; the content and file rules and the
 * 众包 rule agreement hold the submit back.
 */
@RunWith(RobolectricTestRunner.class)
public class SubWorkActivityNewTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Concurrent map because the server's threads write to it while the test thread reads it; a
     * later request to the same path replaces the earlier one.
     */
    private final Map<String, RecordedRequest> asked = new ConcurrentHashMap<String, RecordedRequest>();
    /**
     * Volatile so that a value set by a test before opening the activity is seen by the dispatcher
     * thread.
     */
    private volatile String subWorkAnswer = "{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}";

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The stored key drops the leading "/", so "/work/subWork" is kept as
                // "work/subWork".
                String path = request.getPath().substring(1);
                asked.put(path, request);
                return new MockResponse().setBody("work/subWork".equals(path) ? subWorkAnswer
                        : "{\"errCode\":0,\"errMsg\":\"\",\"data\":{}}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
        // Static flag shared by the application; resetting it keeps one test's navigation from
        // affecting the next.
        ApplicationGlobal.isBackHome = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    /**
     * Every task has id 321, and only the mode varies; the tests use 99, 1, 16 and 0.
     */
    private SubWorkActivityNew open(int mode) {
        TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
        task.setTaskId(321L);
        task.setMode(mode);
        TaskInfoJava taskInfo = new TaskInfoJava();
        taskInfo.setTask(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubWorkActivityNew.class);
        intent.putExtra(SubWorkActivityNew.BUNDLE_TASK, taskInfo);
        return Robolectric.buildActivity(SubWorkActivityNew.class, intent).setup().get();
    }

    /**
     * Waits up to 300 rounds of 20 ms each, about 6 seconds, for the path to be requested and
     * asserts that it was. It then idles ten more rounds so the response handling, such as toasts,
     * dialogs and finish, has run before the caller checks the results.
     */
    private void await(String path) throws InterruptedException {
        for (int i = 0; i < 300 && !asked.containsKey(path); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(path, asked.containsKey(path));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void handsInTheWorkText() throws Exception {
        // Cleared first so the later true can only come from this submit.
        ApplicationGlobal.isOrderNeedRefresh = false;
        SubWorkActivityNew activity = open(99);
        View submit = activity.findViewById(R.id.submit_tv);
        // With an empty text the submit button starts disabled, and typing enables it.
        assertFalse(submit.isEnabled());
        ((EditText) activity.findViewById(R.id.subwork_edit)).setText("三套LOGO方案");
        assertTrue(submit.isEnabled());

        submit.performClick();
        await("work/subWork");
        JSONObject body = JSON.parseObject(asked.get("work/subWork").getBody().readUtf8());
        // The task id is sent as the string "321", and hidden must be 0 for this mode.
        assertEquals("321", body.getString("taskId"));
        assertEquals("三套LOGO方案", body.getString("content"));
        assertEquals(0, body.getIntValue("hidden"));
        assertEquals("交稿成功", ShadowToast.getTextOfLatestToast());
        assertTrue(ApplicationGlobal.isOrderNeedRefresh);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void workNeedsAFileAndCrowdWorkTheRulesAgreement() throws Exception {
        // Mode 1 demands at least one picture, so a text-only submit is refused with a toast and
        // no request is made.
        SubWorkActivityNew activity = open(1);
        ((EditText) activity.findViewById(R.id.subwork_edit)).setText("方案");
        activity.findViewById(R.id.submit_tv).performClick();
        assertEquals("至少提交一张图片", ShadowToast.getTextOfLatestToast());

        // Mode 16 shows the rules row. The submit button stays disabled despite the text until the
        // rules image is clicked.
        activity = open(16);
        View submit = activity.findViewById(R.id.submit_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_zhongbao_rule_linear).getVisibility());
        ((EditText) activity.findViewById(R.id.subwork_edit)).setText("方案");
        assertFalse(submit.isEnabled());
        activity.findViewById(R.id.sub_zhongbao_rule_img).performClick();
        assertTrue(submit.isEnabled());

        // Mode 0 counts as bad task data: the activity finishes at once and shows an error toast.
        assertTrue(open(0).isFinishing());
        assertEquals("该任务数据异常，无法交稿", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTakenTaskIsExplainedAndTheScreenStays() throws Exception {
        // errCode 4 is the server's answer that another person has already handed in.
        subWorkAnswer = "{\"errCode\":4,\"errMsg\":\"\",\"data\":{}}";
        SubWorkActivityNew activity = open(99);
        ((EditText) activity.findViewById(R.id.subwork_edit)).setText("方案");
        activity.findViewById(R.id.submit_tv).performClick();
        await("work/subWork");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The dialog text starts with "已有人抢先交稿". The screen stays open and the submit button is
        // re-enabled, so the user can try again.
        assertTrue(((TextView) dialog.findViewById(com.telnoren.platform.R.id.message_box_text)).getText().toString().startsWith("已有人抢先交稿"));
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.submit_tv).isEnabled());
    }
}
