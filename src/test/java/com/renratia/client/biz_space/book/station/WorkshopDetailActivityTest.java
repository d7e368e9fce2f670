/*
 * Checks the workshop detail screen in two ways. The first test starts from the forum salon
 * fragment in a plain AppCompat host and clicks its only banner. It builds the detail activity
 * from the intent that click started and follows the office type's visit button to the booking
 * form. The second test opens the detail directly with a factoryId extra and checks how office
 * type labels are cut. The user id set for the salon is cleared in tearDown.
 */
package com.renratia.client.biz_space.book.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.witkey.forum.SalonFragment;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The workshop detail (route /space/factory/detail), opened from the 社群 salon banner: the
 * workshop's introduction and offices above its office types, whose visit button books a station.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkshopDetailActivityTest {

    /**
     * Bare host for the salon fragment; the AppCompat theme is set before super.onCreate because
     * the AppCompat views the fragment inflates require it.
     */
    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Clears the user id set in the first test so it does not carry over, through the
        // singleton cache, into other tests.
        UserCache.getInstance().setUserId(null);
    }

    @Test
    public void salonBannerOpensTheWorkshopAndItsOfficeTypeBooksAStation() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        // One banner whose jumpValue 9 is the workshop id later seen in the workshopType request.
        answers.put("/rake/listRakeBanner", "{\"list\":[{\"bannerId\":8,\"bannerType\":3,\"jumpTypeId\":2,\"jumpValue\":\"9\"}]}");
        answers.put("/bespeak/workshopInfo", "{\"data\":{\"workshopId\":9,\"workshopName\":\"望京社区\",\"address\":\"望京街1号\","
                + "\"spaceIntroduction\":\"两层开放办公区\"}}");
        answers.put("/workshop/listWorkshopOffice", "{\"list\":[{\"officeId\":3,\"officeName\":\"301室\",\"officeType\":3,\"price\":\"5000\",\"unit\":\"月\"}]}");
        answers.put("/bespeak/workshopType", "{\"list\":[{\"officeTypeId\":5,\"spaceType\":3,\"typeName\":\"独立办公室\",\"price\":\"5000\","
                + "\"labelList\":[\"带窗\"],\"pictrueList\":[\"http://127.0.0.1/p.png\"]}]}");
        server = new SpaceTestServer(answers);
        // Set before the salon is added, so the salon starts with a user id.
        UserCache.getInstance().setUserId("7");
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        SalonFragment salon = SalonFragment.getInstance();
        // commitNow creates the fragment's view at once, so its requests are already under way
        // when settle is called.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, salon).commitNow();
        server.settle(4);
        View banner = salon.getView().findViewById(R.id.bundle_forum_layout_salon_top_banner);
        // Robolectric lays nothing out on its own; measuring and laying out the banner at 1080 by
        // 400 is what gives its ViewPager a page child to click.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        ViewPager pages = (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        pages.getChildAt(0).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WorkshopDetailActivity.class.getName(), opened.getComponent().getClassName());
        WorkshopDetailActivity detail = Robolectric.buildActivity(WorkshopDetailActivity.class, opened).setup().get();
        // settle is given a total: the requests the salon already made plus the three the detail
        // screen makes.
        server.settle(server.requests.size() + 3);
        assertNotNull(server.requests.toString(), server.last("/bespeak/workshopType?workshopId=9"));
        assertEquals("望京社区", ((TextView) detail.findViewById(R.id.module_space_factory_name_tv)).getText().toString());
        assertEquals("两层开放办公区", ((TextView) detail.findViewById(R.id.module_space_factory_introduction_tv)).getText().toString());
        // Each office is shown as its name, two spaces, then ¥, the price, / and the unit.
        assertEquals("301室  ¥5000/月", ((TextView) detail.findViewById(R.id.module_space_factory_offices_tv)).getText().toString());

        ListView types = detail.findViewById(R.id.module_space_factory_station_types_lv);
        // The single office type sits at adapter position 1, not 0.
        View type = types.getAdapter().getView(1, null, types);
        assertEquals("独立办公室", ((TextView) type.findViewById(R.id.tv_title)).getText().toString());
        // Its visit button starts the booking form, which carries the detail's address.
        type.findViewById(R.id.bt_visit).performClick();
        Intent booking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookingStationActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(5, booking.getIntExtra("workShopId", 0));
        assertEquals("望京街1号", booking.getStringExtra("workShopAddress"));
    }

    @Test
    public void anOfficeTypeWithFourLabelsShowsTheFirstThree() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        // No introduction or office list is answered here; only the detail and the types matter.
        answers.put("/bespeak/workshopInfo", "{\"data\":{\"workshopId\":9,\"workshopName\":\"望京社区\",\"address\":\"望京街1号\"}}");
        answers.put("/bespeak/workshopType", "{\"list\":[{\"officeTypeId\":5,\"spaceType\":3,\"typeName\":\"独立办公室\",\"price\":\"5000\","
                + "\"labelList\":[\"带窗\",\"朝南\",\"近电梯\",\"可注册\"],\"pictrueList\":[\"http://127.0.0.1/p.png\"]}]}");
        server = new SpaceTestServer(answers);
        WorkshopDetailActivity detail = Robolectric.buildActivity(WorkshopDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkshopDetailActivity.class).putExtra("factoryId", 9)).setup().get();
        server.settle(3);

        ListView types = detail.findViewById(R.id.module_space_factory_station_types_lv);
        View type = types.getAdapter().getView(1, null, types);
        // Four labels but only three slots, so the third slot holds the third label, 近电梯.
        assertEquals("近电梯", ((TextView) type.findViewById(R.id.label3)).getText().toString());
    }
}
