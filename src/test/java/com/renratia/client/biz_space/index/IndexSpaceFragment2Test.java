/*
 * Adds the space tab fragment to a minimal ZbjBaseActivity host, with its visible hint set
 * beforehand. It answers the tab's one myzwork/index request with the board JSON each test passes,
 * then inspects the tab's scroll view. A member board with a joined community shows the enter
 * panel, hides the nearby panel and stores the product intros in ProductCache. A board with isJoin
 * false shows the recommended community and its distance instead.
 */
package com.renratia.client.biz_space.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvatia.af.ZbjBaseActivity;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.activity.CommunityListActivity;
import com.renratia.client.biz_space.session.ProductCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The space tab of the main screen: a member sees their community, its products (kept for the
 * product list) and "more communities"; anyone else sees the nearest community instead.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexSpaceFragment2Test {

    /** What the tab needs of the main screen (MainFragmentActivity): a request host page. */
    public static class Host extends ZbjBaseActivity {
        @Override
        protected void showLogControl() {
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A plain FrameLayout as content gives android.R.id.content for the fragment to be
            // added into.
            setContentView(new android.widget.FrameLayout(this));
        }
    }

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private View open(String board) throws Exception {
        // Whatever the test passes becomes the data field of a success envelope.
        server = new SpaceTestServer(Collections.singletonMap("myzwork/index", "{\"errCode\":0,\"errMsg\":\"\",\"data\":" + board + "}"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IndexSpaceFragment2 tab = new IndexSpaceFragment2();
        // the main screen opened on this tab makes it the visible page before its view exists
        tab.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits for the tab's single board request.
        server.settle(1);
        assertNotNull(server.last("/zworkapi/myzwork/index"));
        return host.findViewById(R.id.bundle_space_index_scrollView);
    }

    @Test
    public void aMemberSeesTheirCommunity() throws Exception {
        // isJoin true, with one joined space and one product intro.
        View tab = open("{\"isJoin\":true,\"userJoinSpaceInfoList\":[{\"spaceId\":3,\"spaceName\":\"望京社区\",\"address\":\"望京街1号\"}],"
                + "\"spaceIntroList\":[{\"businessType\":2,\"businessName\":\"固定工位\",\"description\":\"list\"}]}");
        assertEquals("望京社区", ((TextView) tab.findViewById(R.id.bundle_space_index_enter_name)).getText().toString());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.bundle_space_index_enter_panel).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.bundle_space_index_near_panel).getVisibility());
        // The product intros are kept in ProductCache, which the product list pages read.
        assertEquals("固定工位", ProductCache.getList(RuntimeEnvironment.getApplication()).get(0).getBusinessName());

        // The more-communities button opens CommunityListActivity.
        tab.findViewById(R.id.bundle_space_index_enter_more).performClick();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunityListActivity.class.getName(), more.getComponent().getClassName());
    }

    @Test
    public void othersSeeTheNearestCommunity() throws Exception {
        // isJoin false: only recommentSpaceInfoList is given, with a distance of 2.5.
        View tab = open("{\"isJoin\":false,\"recommentSpaceInfoList\":[{\"spaceName\":\"中关村社区\",\"address\":\"中关村大街1号\",\"distance\":2.5}]}");
        assertEquals(View.GONE, tab.findViewById(R.id.bundle_space_index_enter_panel).getVisibility());
        assertEquals("中关村社区", ((TextView) tab.findViewById(R.id.bundle_space_index_near_name)).getText().toString());
        // The distance is shown as 距您, then the number, then km.
        assertEquals("距您2.5km", ((TextView) tab.findViewById(R.id.bundle_space_index_near_distance)).getText().toString());
    }
}
