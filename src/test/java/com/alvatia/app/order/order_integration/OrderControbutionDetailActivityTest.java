/*
 * Opens the submitted-works screen from a TaskInfoJava extra and checks its pager and refresh
 * setup. The first test asks for tab 2 and checks three things: there are two pages, the pager
 * starts at index 1, and the works list sits directly inside a SmartRefreshLayout. The second test
 * routes requests to the shared MockWebServer and triggers a load-more followed by a
 * pull-to-refresh. It then reads the recorded requests until it has four that mention the task,
 * and checks that only one of them asked for page 2.
 */
package com.alvatia.app.order.order_integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.alvatia.af.Loopback;
import com.alvatia.model.order.TaskInfoFromTaskInfoJava;
import com.alvatia.model.order.TaskInfoJava;
import com.alvatia.witkey.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telnoren.platform.widget.ClimbListView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.concurrent.TimeUnit;

/**
 * The submitted-works screen, opened as the order page's works row opens it: both work lists are
 * built (each casts its list's parent to its refresh layout) and the screen starts on the tab asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderControbutionDetailActivityTest {

    /**
     * Made once for the class. Only the second test routes requests to it through Loopback.use.
     */
    private static MockWebServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = Loopback.serve();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsBothWorkListsOnTheTabAskedFor() {
        TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
        task.setTaskId(555L);
        task.setMode(1);
        TaskInfoJava taskInfo = new TaskInfoJava();
        taskInfo.setTask(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderControbutionDetailActivity.class);
        intent.putExtra(OrderControbutionDetailActivity.KEY_TASKINFO_JAVA, taskInfo);
        // Tab 2 maps to pager index 1, as asserted below.
        intent.putExtra(OrderControbutionDetailActivity.KEY_TAB, 2);
        OrderControbutionDetailActivity activity =
                Robolectric.buildActivity(OrderControbutionDetailActivity.class, intent).setup().get();
        // Idles the main looper once so work the activity posted during setup runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.work_list_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Compares the exact class, so a subclass of SmartRefreshLayout as the parent would fail
        // this check.
        assertEquals(SmartRefreshLayout.class, activity.findViewById(R.id.controbution_list).getParent().getClass());
    }

    @Test
    public void pullingToRefreshAfterPagingAsksForTheFirstPageAgain() throws Exception {
        Loopback.use(server);
        TaskInfoFromTaskInfoJava task = new TaskInfoFromTaskInfoJava();
        task.setTaskId(556L);
        // A different task id, 556, so this test's requests can be told apart by their body text.
        task.setMode(10);
        TaskInfoJava taskInfo = new TaskInfoJava();
        taskInfo.setTask(task);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderControbutionDetailActivity.class);
        intent.putExtra(OrderControbutionDetailActivity.KEY_TASKINFO_JAVA, taskInfo);
        OrderControbutionDetailActivity activity =
                Robolectric.buildActivity(OrderControbutionDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ClimbListView list = (ClimbListView) activity.findViewById(R.id.controbution_list);
        // Load-more first, which asks for page 2, and then refresh.
        list.autoRefreshNotShowFooter();
        list.autoRefreshNotShowHeader();

        // both lists load their first page, then one asks for page 2 and is pulled to refresh
        int secondPages = 0;
        // Requests whose body lacks "556" are skipped without counting. The loop ends at four
        // matches: two first pages, the page-2 request and the refresh. Fewer than four within 5
        // seconds each fails on assertNotNull.
        for (int found = 0; found < 4; ) {
            RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
            assertNotNull(request);
            String body = request.getBody().readUtf8();
            if (body.contains("556")) {
                found++;
                if (body.contains("\"page\":2")) {
                    secondPages++;
                }
            }
        }
        // Exactly one page-2 request among the four means the refresh asked for page 1 again
        // rather than page 3.
        assertEquals(1, secondPages);
    }
}
