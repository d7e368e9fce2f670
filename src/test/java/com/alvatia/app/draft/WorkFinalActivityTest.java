/*
 * Robolectric test that opens the work screen for a single work against a local MockWebServer. The
 * server's one queued reply carries one comment. setUp points the API base URL at the server,
 * gives the request manager a plain OkHttpClient and turns encryption off, all before the activity
 * is built. The test then polls until the comment list has a data row and checks that the row
 * shows the author's nickname.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.model.draft.WorkList;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.net.Mgr.ZBJRequestMgr;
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

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import java.util.ArrayList;

/**
 * One work of a task with its comments (the order screen's work list opens it).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFinalActivityTest {

    /**
     * A new server is made for each test instance; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        // These Config fields are static, so the URL and the encryption switch stay set for later
        // tests in the same process.
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void opensAWorkAndShowsItsComments() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"comments\":["
                + "{\"commentId\":1,\"userId\":5,\"face\":\"\",\"content\":\"已按意见修改\",\"nickname\":\"作者\"}]}}"));
        WorkList work = new WorkList();
        work.setWorksId(30);
        work.setUserId(5);
        ArrayList<WorkList> works = new ArrayList<WorkList>();
        works.add(work);
        TaskInfoJava task = new TaskInfoJava();
        task.setTask(new TaskInfoFromTaskInfoJava());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkFinalActivity.class)
                .putExtra(WorkFinalActivity.WORK_NUM, 1)
                .putExtra(WorkFinalActivity.WORK_LIST, works)
                .putExtra(WorkFinalActivity.TASK_DETAIL, task);
        WorkFinalActivity activity = Robolectric.buildActivity(WorkFinalActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.work_info_list);
        // Polls up to 250 times at 20 ms, about 5 seconds, until the adapter holds more than its
        // header and footer views. The main looper is idled each round so the reply's callback can
        // reach the list.
        for (int i = 0; i < 250 && list.getAdapter().getCount() <= list.getHeaderViewsCount() + list.getFooterViewsCount(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first data row sits right after the header views; getView builds it fresh because no
        // recycled view is passed.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("作者", ((TextView) row.findViewById(R.id.ass_user_name)).getText().toString());
    }
}
