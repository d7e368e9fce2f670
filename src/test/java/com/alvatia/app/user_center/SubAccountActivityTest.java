/*
 * Loads the sub-account list from a mock server that answers with two rows. The test checks that
 * the first request asks page 0 with a page size of ten. It waits for the reply to give the list
 * an adapter, then builds the first data row through that adapter. Clicking that row must start
 * the privileges screen, carrying the matching item.
 */
package com.alvatia.app.user_center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
 * The sub-account list (from the employee manager) loads the first page of ten; a short page ends
 * load-more, and a row opens that sub-account's privileges.
 */
@RunWith(RobolectricTestRunner.class)
public class SubAccountActivityTest {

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
    public void listsSubAccountsAndOpensPrivileges() throws Exception {
        // Two rows, fewer than the page size of ten. The second row has no position field.
        server.enqueue(new MockResponse().setBody("{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"list\":["
                + "{\"subUserId\":501,\"subNickname\":\"小李\",\"position\":\"客服\"},"
                + "{\"subUserId\":502,\"subNickname\":\"小张\"}]}}"));
        SubAccountActivity activity = Robolectric.buildActivity(SubAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubAccountActivity.class)).setup().get();
        String body = server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8();
        // The body is matched as text, so the order of the JSON fields does not matter.
        assertEquals(true, body.contains("\"page\":0") && body.contains("\"pageSize\":10"));
        ListView list = (ListView) activity.findViewById(R.id.sub_account_list);
        // Waits for up to 50 × 20 ms for the reply to set an adapter on the list.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        // With header views, the list's adapter counts them first, so the first data row sits at
        // getHeaderViewsCount(); with no headers that is 0.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("小李", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubAccountPrivilegeActivity.class.getName(), next.getComponent().getClassName());
        // The first row is the item with subUserId 501. It is passed whole as a Serializable extra
        // and read back here.
        assertEquals(501, ((SubAccountItem) next.getSerializableExtra(SubAccountPrivilegeActivity.KEY_SUB_ACCOUNT_ITEM)).getSubUserId());
    }
}
