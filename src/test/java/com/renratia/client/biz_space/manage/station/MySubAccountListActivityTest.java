/*
 * Runs the sub-account screen with the extras MyStationListActivity would send. The server answers
 * the user list with one opened and one free account, and answers the open call with success. The
 * test checks the description and the quota shown after the first list request. It then lays the
 * RecyclerView out by hand so the free account's switch can be tapped. Finally it checks that
 * exactly three requests were made and that the open request named both the account and the office
 * type.
 */
package com.renratia.client.biz_space.manage.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A station's sub-accounts (route /space/my_sub_account): the quota counts the opened ones against
 * the limit; switching on a free one assigns it the office type and reloads the list.
 */
@RunWith(RobolectricTestRunner.class)
public class MySubAccountListActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void countsOpenedAccountsAndOpensAFreeOne() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/office/listUser", "{\"list\":[{\"userId\":1,\"userName\":\"张三\",\"isOpened\":1,\"officeName\":\"固定工位\"},"
                + "{\"userId\":2,\"userName\":\"李四\",\"isOpened\":0}]}");
        answers.put("/office/open", "{\"success\":true}");
        server = new SpaceTestServer(answers);
        // These are the same three extras that the station list passes on, so the screen sees what
        // it would see when opened from there.
        ARouter.getInstance().build("/space/my_sub_account").withString("officeName", "固定工位")
                .withInt("orderOfficeTypeId", 31).withInt("limitAmount", 5).navigation();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MySubAccountListActivity activity = Robolectric.buildActivity(MySubAccountListActivity.class, intent).setup().get();
        server.settle(1);

        assertEquals("在此为自己和你的子账号分配固定工位名额", ((TextView) activity.findViewById(R.id.tv_manage_station_desc)).getText().toString());
        // Only user 1 has isOpened 1, so the opened count is 1, shown over the limitAmount extra
        // of 5.
        assertEquals("1/5", ((TextView) activity.findViewById(R.id.tv_quota)).getText().toString());
        // The list request is filtered by the orderOfficeTypeId extra, 31.
        assertNotNull(server.last("/office/listUser?orderOfficeTypeId=31"));

        RecyclerView list = ((MarsRefreshView) activity.findViewById(R.id.mrv)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Child 1 is the second served user, userId 2, whose isOpened is 0, so its switch asks to
        // open that account.
        list.getChildAt(1).findViewById(R.id.iv_switch).performClick();
        // Three requests in all: the first list, the open call and the reloaded list. The size
        // check below pins that count.
        server.settle(3);
        // Only the open request's body names childUserId 2, so last() finds it there and not in a
        // list query.
        String open = server.last("\"childUserId\":2");
        assertNotNull(server.requests.toString(), open);
        assertEquals(true, open.contains("\"orderOfficeTypeId\":31"));
        assertEquals(3, server.requests.size());
    }
}
