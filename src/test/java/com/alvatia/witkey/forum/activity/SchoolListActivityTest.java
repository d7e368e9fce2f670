/*
 * Drives the school course list against a MockWebServer whose dispatcher records every request in
 * `asked` and answers by path prefix: a page of `pageSizeAnswer` courses for first-page requests
 * once that count exceeds 1, a single course for other course requests, two categories for the
 * category path, and 404 for anything else. setUp puts the static Config in local mode on the
 * server's port and starts routing; tearDown restores public mode. The tests cover a routed open
 * with its rows, course page and category popup, a load-more append, and a re-sort restarting at
 * page 1.
 */
package com.alvatia.witkey.forum.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvatia.af.RouterTables;
import com.alvatia.af.RouterTestSupport;
import com.alvatia.witkey.forum.R;
import com.alvatia.witkey.forum.model.ClassHotModel;
import com.alvatia.witkey.forum.model.ClassTypeResponse;
import com.alvatia.witkey.forum.web.BridgeWebActivity;
import com.devin.refreshview.MarsRefreshView;
import com.telnoren.platform.config.Config;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The course list, opened from the classroom home through /bundle_forum/school_list with a
 * category and an order, lists that category's courses, a course opening its page; the category
 * button offers the server's categories after "全部类型", with the passed one selected.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolListActivityTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Every request in arrival order, not only one path, so tests clear it before the step whose
     * request they check.
     */
    private final BlockingQueue<RecordedRequest> asked = new LinkedBlockingQueue<>();
    /** How many courses the first page brings; 1 unless a test asks for a full page. */
    private volatile int pageSizeAnswer = 1;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Recorded before any matching, so even 404 answers show up in the queue.
                asked.add(request);
                // The full page only answers page 1 of size 10: the ampersands around "page=1"
                // keep "page=10" or "page=12" from matching, so a page-2 request falls through to
                // the single-course answer.
                if (request.getPath().startsWith("/opendingpa/getCourseList/") && request.getPath().contains("page_size=10")
                        && pageSizeAnswer > 1 && request.getPath().contains("&page=1&")) {
                    StringBuilder courses = new StringBuilder();
                    // Course ids 0 to `pageSizeAnswer` - 1, titled "Course i".
                    for (int i = 0; i < pageSizeAnswer; i++) {
                        courses.append(i == 0 ? "" : ",").append("{\"courseId\":").append(i).append(",\"title\":\"Course ").append(i).append("\"}");
                    }
                    return new MockResponse().setBody("{\"success\":true,\"data\":[" + courses + "]}");
                }
                // Any other course request, including page 2 or any request while `pageSizeAnswer`
                // is 1, gets the one course with id 9.
                if (request.getPath().startsWith("/opendingpa/getCourseList/")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":[{\"courseId\":9,\"title\":\"Logo design\","
                            + "\"assortmentName\":\"Design\",\"pupBelong\":\"Ann\",\"about\":\"Basics\"}]}");
                }
                // Two server categories, of which "Design" has id 3.
                if (request.getPath().startsWith("/opendingpa/getAssortmentList/")) {
                    return new MockResponse().setBody("{\"success\":true,\"data\":[{\"assortmentId\":\"2\",\"assortmentName\":\"Writing\"},"
                            + "{\"assortmentId\":\"3\",\"assortmentName\":\"Design\"}]}");
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        WitkeySettings.init(app, "ZBJ_WITKEY");
        // Local type and the server's port are set before `Config.init` so the screen's URLs point
        // at this server.
        Config.type = Config.TYPE_LOCAL;
        Config.LOCAL_PORT = server.getPort();
        Config.init();
        RouterTables.register(getClass().getClassLoader());
        ARouter.init(app);
        RouterTestSupport.useCurrentApplication();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static, so it is put back to public mode after each test.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void listsTheCategoryCoursesAndOffersCategories() throws Exception {
        // Opens with category 3, order 5 and the category's name "Design".
        ARouter.getInstance().build("/bundle_forum/school_list")
                .withInt("typeVal", 3).withInt("hotVal", 5).withString("typeNameVal", "Design").navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SchoolListActivity.class.getName(), opened.getComponent().getClassName());
        SchoolListActivity activity = Robolectric.buildActivity(SchoolListActivity.class, opened).setup().get();

        RecordedRequest list = asked.poll(5, TimeUnit.SECONDS);
        assertTrue(list.getPath(), list.getPath().startsWith("/opendingpa/getCourseList/?"));
        // The query carries page 1, size 10, list_type 5 from hotVal and assortment_id 3 from
        // typeVal.
        assertTrue(list.getPath(), list.getPath().contains("&page=1&page_size=10&list_type=5&assortment_id=3"));
        RecyclerView rows = ((MarsRefreshView) activity.findViewById(R.id.module_forum_school_list_recycleview)).getRecyclerView();
        // Waits until the list has any item.
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter adapter = rows.getAdapter();
        // the course and the load-more footer
        assertEquals(2, adapter.getItemCount());
        // Creates and binds a holder for position 0 directly, so the row's text and click can be
        // checked without laying out the RecyclerView.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        assertEquals("Logo design", ((TextView) row.itemView.findViewById(R.id.bundle_forum_school_list_item_title)).getText().toString());
        row.itemView.performClick();
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BridgeWebActivity.class.getName(), course.getComponent().getClassName());
        // The started web page's url joins Config.CLASSROOM_URL, "course/" and the course id 9.
        assertEquals(Config.CLASSROOM_URL + "course/9", Robolectric.buildActivity(BridgeWebActivity.class, course).setup().get().url);
        // The order label shows the name belonging to order 5.
        assertEquals("最新", ((TextView) activity.findViewById(R.id.module_forum_school_list_recommend_type)).getText().toString());
        // The category label shows the passed typeNameVal.
        assertEquals("Design", ((TextView) activity.findViewById(R.id.module_forum_school_list_all_type)).getText().toString());

        activity.findViewById(R.id.module_forum_school_list_all_type_layout).performClick();
        // The next recorded request must be the category fetch, so no other request may reach the
        // server between the course list and this click.
        RecordedRequest categories = asked.poll(5, TimeUnit.SECONDS);
        assertTrue(categories.getPath(), categories.getPath().startsWith("/opendingpa/getAssortmentList/?token="));
        PopupWindow popup = null;
        // The popup shows only after the category answer is handled on the main looper, so the
        // latest popup is polled for.
        for (int i = 0; i < 250 && popup == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        }
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        // The option list sits somewhere inside the popup's content view.
        AbsListView options = findList(popup.getContentView());
        // 3 is "全部类型" placed ahead of the server's two categories.
        assertEquals(3, options.getAdapter().getCount());
        ClassTypeResponse.ClassType first = (ClassTypeResponse.ClassType) options.getAdapter().getItem(0);
        // Item 2 is "Design" (id 3), the passed category, so its state is 1 while the first item's
        // is 0.
        ClassTypeResponse.ClassType passed = (ClassTypeResponse.ClassType) options.getAdapter().getItem(2);
        assertEquals("全部类型", first.getAssortmentName());
        assertEquals(0, first.getState());
        assertEquals("Design", passed.getAssortmentName());
        assertEquals(1, passed.getState());
    }

    @Test
    public void aFullPageLetsTheNextPageAppend() throws Exception {
        // Set before the activity is built so its first page is full.
        pageSizeAnswer = 10;
        // No extras, so the screen uses its defaults, seen below as list_type 4 and assortment_id
        // 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolListActivity.class);
        SchoolListActivity activity = Robolectric.buildActivity(SchoolListActivity.class, intent).setup().get();
        RecyclerView rows = ((MarsRefreshView) activity.findViewById(R.id.module_forum_school_list_recycleview)).getRecyclerView();
        // 11 is ten courses plus the footer.
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 11; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Emptied so the next poll returns the load-more request.
        asked.clear();
        // the load-more footer after the ten courses
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Position 10, after the ten courses, is the footer; clicking a fresh holder of its type
        // asks for the next page.
        adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(10)).itemView.performClick();

        RecordedRequest next = asked.poll(5, TimeUnit.SECONDS);
        // Page 2 keeps the default order and category.
        assertTrue(next.getPath(), next.getPath().contains("&page=2&page_size=10&list_type=4&assortment_id=0"));
        // Page 2 falls through to the single-course answer, so the count reaches 12.
        for (int i = 0; i < 250 && adapter.getItemCount() < 12; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ten, the appended one and the footer
        assertEquals(12, adapter.getItemCount());
    }

    @Test
    public void aNewSortStartsAgainAtPageOne() throws Exception {
        pageSizeAnswer = 10;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchoolListActivity.class);
        SchoolListActivity activity = Robolectric.buildActivity(SchoolListActivity.class, intent).setup().get();
        RecyclerView rows = ((MarsRefreshView) activity.findViewById(R.id.module_forum_school_list_recycleview)).getRecyclerView();
        for (int i = 0; i < 250 && rows.getAdapter().getItemCount() < 11; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Page 2 is loaded first so the page number is past 1 before the sort changes.
        adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(10)).itemView.performClick();
        for (int i = 0; i < 250 && adapter.getItemCount() < 12; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Emptied so the next poll returns the request caused by the new sort.
        asked.clear();

        // the sort popup reports the pick of "最新"
        ClassHotModel latest = new ClassHotModel();
        latest.setId(5);
        latest.setName("最新");
        // Called directly with order 5, as the sort popup would on a pick.
        activity.hotClickListener(latest);

        RecordedRequest reload = asked.poll(5, TimeUnit.SECONDS);
        // The reload goes back to page 1 with list_type 5, the category staying 0.
        assertTrue(reload.getPath(), reload.getPath().contains("&page=1&page_size=10&list_type=5&assortment_id=0"));
    }

    /**
     * Depth-first search that checks the view itself, then each child in order, returning the
     * first AbsListView found, or null when the tree has none.
     */
    private static AbsListView findList(android.view.View view) {
        if (view instanceof AbsListView) {
            return (AbsListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                AbsListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
