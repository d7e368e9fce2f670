/*
 * Builds one page of the city pager adapter inside a bare FragmentActivity, lets it load from
 * SpaceTestServer, then checks the query it sent and the row it shows. The user cache is a shared
 * singleton, so the test puts a settled main-account user in it before the page is made. The
 * cities get ids from the list size at insertion, so getItem(1) makes the page for 北京.
 */
package com.renratia.client.biz_space.book.meeting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alvatia.bundle_userinfo.model.UserInfo;
import com.alvatia.witkey.bespeak.workshopCitys.CityInfoNoPage;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.book.meeting.MeetingOrderConfirmActivity;
import com.renratia.client.biz_space.book.meeting.adapter.MeetingAndSiteViewPagerAdapter;
import com.telnoren.platform.widget.cache.UserCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A city's page of meeting rooms (made by MeetingAndSiteViewPagerAdapter, which no screen of the
 * app hosts): it lists the city's rooms, and a settled user's order opens the booking with
 * the room and its hourly price.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetAndSiteFragmentTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listsTheCitysRoomsAndBooksOne() throws Exception {
        // This answer has a top-level list and no data wrapper.
        server = new SpaceTestServer(Collections.singletonMap("/workshop/listBoardroomByCityIdForSuper",
                "{\"list\":[{\"boardroomId\":7,\"boardroomName\":\"小会议室\",\"price\":\"80\",\"label\":\"8人\",\"myWorkshop\":0}]}"));
        UserInfo user = new UserInfo();
        user.isSettled = true;
        UserCache.getInstance().setUser(user);
        // a main account (the flag is kept on the shared cache once read)
        UserCache.getInstance().setSubAccount(false);
        List<CityInfoNoPage> cities = new ArrayList<>();
        for (String name : new String[]{"全部", "北京"}) {
            CityInfoNoPage city = new CityInfoNoPage();
            city.cityName = name;
            // cities.size() * 2 gives 全部 the id 0 and 北京 the id 2.
            city.cityId = cities.size() * 2;
            cities.add(city);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // book_meeting is passed as it stands as the adapter's third argument.
        Fragment page = new MeetingAndSiteViewPagerAdapter(host.getSupportFragmentManager(), cities, "book_meeting").getItem(1);
        // commitNow attaches the page at once, so its view exists and its request has gone out
        // before settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        server.settle(1);
        String query = server.last("/workshop/listBoardroomByCityIdForSuper");
        // The page asks in its query string for city 2, all=0 and 9 rows per page.
        assertTrue(query, query.contains("cityId=2") && query.contains("all=0") && query.contains("pageSize=9"));

        RecyclerView list = page.getView().findViewById(R.id.module_biz_space_meeting_rcyVi);
        list.measure(0, 0);
        // A fixed size makes the RecyclerView lay out its children, so getChildAt returns them.
        list.layout(0, 0, 1080, 1920);
        // the room and the "no more" footer
        assertEquals(2, list.getAdapter().getItemCount());
        // The price 80 from the answer is shown per hour.
        assertEquals("¥ 80/小时", ((TextView) list.getChildAt(0).findViewById(R.id.module_space_book_meeting_room_rent)).getText().toString());
        list.getChildAt(0).findViewById(R.id.module_space_book_meeting_room_order).performClick();
        // Drains the main looper so the start that the tap triggers has happened.
        shadowOf(Looper.getMainLooper()).idle();
        Intent booking = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(booking);
        assertEquals(MeetingOrderConfirmActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(7, booking.getIntExtra("meetingRoomId", 0));
        // The price string 80 arrives as the double 80 in univalence, and the delta allows for
        // floating-point rounding.
        assertEquals(80d, booking.getDoubleExtra("univalence", 0), 0.001);
    }
}
