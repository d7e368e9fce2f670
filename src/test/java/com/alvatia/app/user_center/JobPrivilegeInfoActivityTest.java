/*
 * Checks the privilege screen for one position. Setup shows the position name from the intent at
 * once and posts that position's id for its privilege tree. The reply is then flattened into list
 * rows, each group followed by its children. The test polls the main looper until the adapter is
 * attached before reading any rows.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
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

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A position's privileges (the arrow of a row in the position choice): named after the position,
 * it asks that position's tree and shows each group followed by its children.
 */
@RunWith(RobolectricTestRunner.class)
public class JobPrivilegeInfoActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Settings are set up before Loopback takes the server, so the activity finds both ready
        // when setup() runs.
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Config.type is static and outlives the test, so it is put back to TYPE_PUB for the tests
        // that run after this one.
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsPositionTree() throws Exception {
        // Two groups, each with one child, give four rows in the order group, child, group, child.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"authList\":["
                + "{\"authCode\":\"shop\",\"authName\":\"店铺\",\"children\":["
                + "{\"authCode\":\"shop.edit\",\"authName\":\"装修店铺\",\"status\":1}]},"
                + "{\"authCode\":\"order\",\"authName\":\"订单\",\"children\":["
                + "{\"authCode\":\"order.view\",\"authName\":\"查看订单\",\"status\":0}]}]}}"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobPrivilegeInfoActivity.class)
                .putExtra("subUserId", 501L).putExtra("positionId", 2L)
                .putExtra("positionName", "设计师").putExtra("isEditPermission", false);
        JobPrivilegeInfoActivity activity = Robolectric.buildActivity(JobPrivilegeInfoActivity.class, open).setup().get();
        // The title comes from the positionName extra, so it can be checked before any response
        // arrives.
        assertEquals("设计师", ((TextView) activity.findViewById(R.id.sub_account_user_job)).getText().toString());
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/account/getPositionAuthList", request.getPath().replaceFirst("^/+", "/"));
        assertTrue(request.getBody().readUtf8().contains("\"positionId\":2"));
        ListView list = (ListView) activity.findViewById(R.id.sub_account_list);
        // Polls up to 50 times at 20 ms, about one second, and stops as soon as an adapter is
        // attached.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        int first = list.getHeaderViewsCount();
        // Four rows, 2 groups plus 2 children, sit between any header and footer views.
        assertEquals(first + list.getFooterViewsCount() + 4, list.getAdapter().getCount());
        // Index first + 3 is the fourth data row, the child of the second group, which carries the
        // status 0 entry.
        View child = list.getAdapter().getView(first + 3, null, list);
        assertEquals("查看订单", ((TextView) child.findViewById(R.id.sub_account_privilege_name)).getText().toString());
    }
}
