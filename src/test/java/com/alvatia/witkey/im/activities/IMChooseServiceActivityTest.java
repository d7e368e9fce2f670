/*
 * Checks IMChooseServiceActivity: it loads services from limittime/searchService into its list and
 * counts a picked row in the bottom bar's counter. That count must survive a pause and resume. The
 * filter text must open IMServiceFilterActivity, and confirm must return ADD_SHOP_RESULT_CODE. A
 * second test checks that an empty first load shows the no-data view and that a later refresh with
 * results hides it again.
 */
package com.alvatia.witkey.im.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.net.Mgr.ZBJRequestMgr;
import com.alvatia.witkey.im.IMServiceFilterActivity;
import com.alvatia.witkey.im.R;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.ClimbListView;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Choose services to recommend (the conversation's recommend plugin opens it): lists the shop's
 * services; a picked service is counted, still counted when the screen comes back, and "确定" returns
 * ADD_SHOP_RESULT_CODE; the filter opens the service filter.
 */
@RunWith(RobolectricTestRunner.class)
public class IMChooseServiceActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Config.JAVA_API_URL = server.url("/").toString();
        ZBJRequestMgr.getInstance().init(RuntimeEnvironment.getApplication(), new OkHttpClient());
        Config.ENCRYPT = false;
        // Picks are kept in this shared cache; clearing it stops one test's picks from raising the
        // counter in the next, since the asserts expect a count starting from zero.
        com.alvatia.app.hot_shop.cache.ChoiceListCache.getInstence().clearChoiceList();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsServicesKeepsThePickAndReturnsIt() throws Exception {
        // Enqueued before build because the search request goes out during setup.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"serviceId\":11,\"subject\":\"Logo设计\",\"amount\":\"99\",\"unit\":\"次\",\"sales\":\"5\"},"
                + "{\"serviceId\":12,\"subject\":\"VI设计\",\"amount\":\"999\",\"sales\":\"1\"}]}}"));
        // The controller is kept so the test can drive pause and resume later.
        ActivityController<IMChooseServiceActivity> controller = Robolectric.buildActivity(IMChooseServiceActivity.class).setup();
        IMChooseServiceActivity activity = controller.get();
        // the rows hold a view with the same id: take the counter from the screen's own children
        ViewGroup bar = (ViewGroup) activity.findViewById(R.id.hot_choose_ok_text).getParent();
        // Stays null if the bar has no child with that id, and the first getText below then
        // throws.
        TextView count = null;
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getId() == R.id.hot_choose_num_text) {
                count = (TextView) bar.getChildAt(i);
            }
        }
        // Confirms the load went to limittime/searchService.
        RecordedRequest sent = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/limittime/searchService", sent.getPath());
        ListView list = (ListView) activity.findViewById(R.id.hot_choose_list);
        // Also waits for the adapter itself, because rows() would throw on a null adapter.
        for (int i = 0; i < 250 && (list.getAdapter() == null || rows(list) < 2); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, rows(list));

        // Clicks hot_choose_relat inside the first data row, serviceId 11; its listener records
        // the pick and updates the bar's counter.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.hot_choose_relat).performClick();
        assertEquals("已选择1件", count.getText().toString());
        // Pause then resume runs the screen's resume path, and the count must read the same
        // afterwards.
        controller.pause().resume();
        assertEquals("已选择1件", count.getText().toString());

        // getNextStartedActivity pops the intent that the filter click started, without running
        // that activity.
        activity.findViewById(R.id.hot_choose_filter_text).performClick();
        assertEquals(IMServiceFilterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Confirm sets the result code and finishes the screen.
        activity.findViewById(R.id.hot_choose_ok_text).performClick();
        assertEquals(IMChooseServiceActivity.ADD_SHOP_RESULT_CODE, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshThatFindsServicesHidesTheNoDataView() throws Exception {
        // The first load gets an empty list, which should bring up the no-data view.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":[]}}"));
        IMChooseServiceActivity activity = Robolectric.buildActivity(IMChooseServiceActivity.class).setup().get();
        View noData = activity.findViewById(R.id.not_data_view);
        // Consumes the first request, so the later takeRequest returns the refresh request.
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && noData.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, noData.getVisibility());

        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"serviceId\":11,\"subject\":\"Logo设计\",\"amount\":\"99\",\"unit\":\"次\",\"sales\":\"5\"}]}}"));
        ClimbListView list = (ClimbListView) activity.findViewById(R.id.hot_choose_list);
        // autoRefresh starts a new load, which the second enqueued response answers.
        list.autoRefresh();
        server.takeRequest(5, TimeUnit.SECONDS);
        for (int i = 0; i < 250 && rows(list) < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One service came back, so one data row is shown.
        assertEquals(1, rows(list));
        // Results on refresh must hide the no-data view that the empty first load showed.
        assertEquals(View.GONE, noData.getVisibility());
    }

    /**
     * Counts only data rows by subtracting header and footer views from the adapter count.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
