package com.alvatia.witkey.forum.salon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alvatia.witkey.forum.R;
import com.renratia.client.base.config.RenraTiaTinaFilter;
import com.telnoren.platform.widget.cache.WitkeySettings;
import com.tianpeng.client.tina.Tina;
import com.tianpeng.client.tina.TinaConfig;
import com.tianpeng.client.tina.TinaConvert;
import com.tianpeng.client.tina.TinaFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The salon list opened from the forum's salon tab shows the salons the server lists and opens a
 * salon's detail on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SalonListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/circle/listActivity?")) {
                    return new MockResponse().setBody("{\"list\":[{\"sId\":5,\"activityTitle\":\"Design salon\"}]}");
                }
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        final String host = server.url("/").toString().replaceAll("/$", "");
        Tina.initConfig(new TinaConfig() {
            @Override
            public OkHttpClient getOkhttpClient() {
                return new OkHttpClient();
            }

            @Override
            public MediaType getMediaType() {
                return MediaType.parse("application/json;charset=utf-8");
            }

            @Override
            public String getHost() {
                return host;
            }

            @Override
            public TinaFilter getTinaFilter() {
                return new RenraTiaTinaFilter();
            }

            @Override
            public TinaConvert getRequestConvert() {
                return null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void showsServerSalonsAndOpensDetailOnTap() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalonListActivity.class)
                .putExtra(SalonListActivity.Companion.getCategory(), SalonListActivity.Companion.getCategoryRecommend());
        SalonListActivity activity = Robolectric.buildActivity(SalonListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.bundle_forum_activity_salon_list_recycler_view);

        RecordedRequest asked = null;
        for (int i = 0; i < 3 && (asked == null || !asked.getPath().startsWith("/circle/listActivity?")); i++) {
            asked = server.takeRequest(5, TimeUnit.SECONDS);
        }
        assertTrue(asked.getPath(), asked.getPath().contains("currentPage=1"));
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the salon and the footer
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SalonDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(5, started.getIntExtra("salonId", 0));
    }
}
