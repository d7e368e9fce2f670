/*
 * Opens the community list through its route, then calls its location callback by hand with a
 * location in 北京市 instead of waiting for a location client. The first test answers the city list
 * with 上海 then 北京. It checks that the tabs reorder around the user's city and that its page
 * requests that city's communities. It also checks that a row's visit button opens the booking
 * form. The second test answers the city list with an error, then retries from the snackbar.
 */
package com.renratia.client.biz_space.book.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.devin.refreshview.MarsRefreshView;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.book.station.fragment.SpaceListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The community list (route /space/book/site/list): once located, the cities are tabs after
 * "全部" with the user's city second and shown; its page (SpaceListFragment) lists the city's
 * communities, whose visit button opens the station booking.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopsListActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Opens the list through its route, served with these answers, and has the location client report 北京市. */
    private WorkshopsListActivity openInBeijing(Map<String, String> answers) throws Exception {
        server = new SpaceTestServer(answers);
        ARouter.getInstance().build("/space/book/site/list").navigation();
        WorkshopsListActivity activity = Robolectric.buildActivity(WorkshopsListActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        AMapLocation location = new AMapLocation("lbs");
        // The location says 北京市 while the city list says 北京, so the city match must survive the 市
        // suffix.
        location.setCity("北京市");
        activity.onLocationChanged(location);
        return activity;
    }

    @Test
    public void showsTheUsersCityAndBooksAVisit() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/bespeak/workshopCitys", "{\"list\":[{\"cityId\":1,\"cityName\":\"上海\"},{\"cityId\":2,\"cityName\":\"北京\"}]}");
        answers.put("/space/workShopList", "{\"list\":[{\"workShopId\":9,\"workshopName\":\"望京社区\",\"address\":\"望京街1号\","
                + "\"officeLowestPrice\":\"30\",\"unit\":\"天\"}]}");
        WorkshopsListActivity activity = openInBeijing(answers);
        // Two requests: the city list and the shown city's community list.
        server.settle(2);

        TabLayout tabs = activity.findViewById(R.id.module_biz_space_activity_factories_list_tab_layout);
        // 全部 plus the two cities; 北京 comes second although the answer lists it last, and the pager
        // opens on it.
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("北京", tabs.getTabAt(1).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.module_biz_space_activity_factories_list_view_pager)).getCurrentItem());
        // cityId 2 is the id the answer gives 北京.
        assertNotNull(server.requests.toString(), server.last("/space/workShopList?cityId=2"));

        SpaceListFragment beijing = null;
        // Pages are told apart by the city_info argument they were created with; the one for 北京 is
        // kept.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getArguments() != null && fragment.getArguments().getSerializable("city_info") != null
                    && "北京".equals(((com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage) fragment.getArguments().getSerializable("city_info")).cityName)) {
                beijing = (SpaceListFragment) fragment;
            }
        }
        RecyclerView list = ((MarsRefreshView) beijing.getView().findViewById(R.id.module_space_position_list)).getRecyclerView();
        // The list is measured and laid out by hand so that its first row exists as a child.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The lowest price and unit from the answer become ￥30/天起.
        assertEquals("￥30/天起", ((TextView) list.getChildAt(0).findViewById(R.id.module_biz_place_list_item_price)).getText().toString());
        list.getChildAt(0).findViewById(R.id.module_biz_place_list_item_visit).performClick();
        // Lets the click's work on the main thread run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent booking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingStationActivity.class.getName(), booking.getComponent().getClassName());
        // The visit button books with station type 7 and the row's workShopId 9.
        assertEquals(7, booking.getIntExtra("stationType", 0));
        assertEquals(9, booking.getIntExtra("workShopId", 0));
    }

    @Test
    public void aFailedCityListIsFetchedAgainOnRetry() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        // An error body without a list makes the city request fail; the progress bar must still
        // end up hidden.
        answers.put("/bespeak/workshopCitys", "{\"code\":500,\"message\":\"服务器错误\",\"stack\":\"\"}");
        WorkshopsListActivity activity = openInBeijing(answers);
        server.settle(1);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());

        // The entry is replaced in the map the server was built with, so the retry is expected to
        // receive this city list.
        answers.put("/bespeak/workshopCitys", "{\"list\":[{\"cityId\":2,\"cityName\":\"北京\"}]}");
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // The total to wait for is every request so far plus the retried city list.
        server.settle(server.requests.size() + 1);
        TabLayout tabs = activity.findViewById(R.id.module_biz_space_activity_factories_list_tab_layout);
        // 全部 plus the one city.
        assertEquals(2, tabs.getTabCount());
    }
}
