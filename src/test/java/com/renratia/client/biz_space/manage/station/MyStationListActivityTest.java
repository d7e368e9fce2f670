/*
 * Runs the my-stations screen end to end under Robolectric. A SpaceTestServer answers
 * /office/listMyOffice with a single office, the /space/my_station route is followed through
 * ARouter, and the intent it starts is used to build the activity. Once the list request has
 * settled, the RecyclerView is laid out by hand so its rows exist. The test then checks the office
 * row's texts. It also checks that tapping the row starts MySubAccountListActivity carrying the
 * office's type id, limit and name. The server is created inside the test, and tearDown stops it.
 */
package com.renratia.client.biz_space.manage.station;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.devin.refreshview.MarsRefreshView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * My stations (route /space/my_station) list the offices of my orders with their seats in use;
 * tapping one opens its sub-account list with the office's type, name and seat limit.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStationListActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void listsMyOfficesAndOpensTheirSubAccounts() throws Exception {
        server = new SpaceTestServer(Collections.singletonMap("/office/listMyOffice",
                "{\"list\":[{\"officeName\":\"固定工位\",\"workshopName\":\"望京社区\",\"usedAmount\":2,\"limitAmount\":5,"
                        + "\"orderOfficeTypeId\":31,\"beginTime\":1800000000000,\"endTime\":1810000000000}]}"));
        ARouter.getInstance().build("/space/my_station").navigation();
        // Idling the main looper runs whatever the navigation queued, so the started intent is
        // there when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyStationListActivity activity = Robolectric.buildActivity(MyStationListActivity.class, intent).setup().get();
        server.settle(1);

        RecyclerView list = ((MarsRefreshView) activity.findViewById(R.id.mrv)).getRecyclerView();
        // Robolectric does not lay views out on its own. Without this measure and layout the
        // RecyclerView has no child views, and getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // the office and the refresh view's footer
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("所属社区：望京社区", ((TextView) list.getChildAt(0).findViewById(R.id.tv_workshop_name)).getText().toString());
        // "2/5" is usedAmount 2 over limitAmount 5 from the served office.
        assertEquals("2/5", ((TextView) list.getChildAt(0).findViewById(R.id.tv_proportion)).getText().toString());

        list.getChildAt(0).findViewById(R.id.bt_my_station_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent subAccounts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MySubAccountListActivity.class.getName(), subAccounts.getComponent().getClassName());
        // All three extras come straight from the served JSON: type id 31, limit 5 and the office
        // name, so the row passes the order's fields through unchanged.
        assertEquals(31, subAccounts.getIntExtra("orderOfficeTypeId", 0));
        assertEquals(5, subAccounts.getIntExtra("limitAmount", 0));
        assertEquals("固定工位", subAccounts.getStringExtra("officeName"));
    }
}
