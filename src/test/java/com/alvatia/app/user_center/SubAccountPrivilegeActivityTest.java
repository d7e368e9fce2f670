/*
 * Opens the privileges screen for one sub-account passed as an extra, against a mock server
 * holding a one-group privilege tree. The test checks that the name comes from the extra and that
 * the request names the sub-account's id. It then waits for the list adapter and counts the
 * flattened rows. Next it sends a local broadcast to relabel the job. Last, it clicks the job row
 * and checks the id handed to the job choice.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.alvatia.af.Loopback;
import com.alvatia.bundle_userinfo.model.SubAccountItem;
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

/**
 * A sub-account's privileges: the tree is asked for that sub-account and shown flat (group, then
 * its children); a position broadcast relabels the job; the job row opens the job choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountPrivilegeActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.use(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        Config.type = Config.TYPE_PUB;
    }

    @Test
    public void showsFlatTreeAndOpensJobChoice() throws Exception {
        SubAccountItem item = new SubAccountItem();
        item.setSubUserId(501);
        item.setSubNickname("小李");
        item.setPosition("客服");
        // One group with two children: the first child has status 1 and the second status 0, and
        // all are modifiable.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"authLIst\":["
                + "{\"authCode\":\"order\",\"authName\":\"订单\",\"canModify\":true,\"children\":["
                + "{\"authCode\":\"order.view\",\"authName\":\"查看订单\",\"status\":1,\"canModify\":true},"
                + "{\"authCode\":\"order.edit\",\"authName\":\"修改订单\",\"status\":0,\"canModify\":true}]}]}}"));
        // The sub-account travels as a Serializable extra. The name checked next comes from it
        // before any reply arrives.
        SubAccountPrivilegeActivity activity = Robolectric.buildActivity(SubAccountPrivilegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubAccountPrivilegeActivity.class)
                        .putExtra(SubAccountPrivilegeActivity.KEY_SUB_ACCOUNT_ITEM, item)).setup().get();
        assertEquals("小李", ((TextView) activity.findViewById(R.id.sub_account_user_name)).getText().toString());
        // The request body must carry the sub-account's id, 501.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8().contains("501"));
        ListView list = (ListView) activity.findViewById(R.id.sub_account_privilege_list);
        // Waits for up to 50 × 20 ms for the reply to give the list an adapter.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Flattened, the group plus its two children make 3 rows, so the adapter count is headers
        // + footers + 3.
        assertEquals(list.getHeaderViewsCount() + list.getFooterViewsCount() + 3, list.getAdapter().getCount());

        // The new position arrives as a local broadcast on SubAccountActivity's UPDATE_POSITION
        // action, with the name in POSITION_NAME.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent(SubAccountActivity.UPDATE_POSITION)
                .putExtra(SubAccountPrivilegeActivity.POSITION_NAME, "设计师"));
        // The broadcast is delivered through the main looper, so the looper is idled before the
        // label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("设计师", ((TextView) activity.findViewById(R.id.sub_account_user_job)).getText().toString());

        activity.findViewById(R.id.sub_account_skip_to_choose_job).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseJobActivity.class.getName(), next.getComponent().getClassName());
        // The id is expected as a long extra, hence 501L and a long default of 0.
        assertEquals(501L, next.getLongExtra("subUserId", 0));
    }
}
