/*
 * Each test caches one product of a given business type, opens the product list activity with that
 * type and inspects the single page fragment it shows. open builds the server from the page's own
 * list answer plus a one-community space/querylist answer. page finds the shown fragment by class,
 * firstName reads the one data row, and pageOf wraps rows in the paged envelope the list requests
 * return. One test then swaps the server's dispatcher so every later request fails, to check that
 * a failed load-more asks for the same page again.
 */
package com.renratia.client.biz_space.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;
import com.renratia.client.biz_space.activity.OfficeProductsListActivity;
import com.renratia.client.biz_space.entity.SpaceIntroDto;
import com.renratia.client.biz_space.session.ProductCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The product pages of the space's product list (OfficeProductsListActivity, one page per cached
 * product type): offices, meeting rooms and places are listed from their own queries for the
 * chosen community; the roaming station page describes the cached product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductListFragmentsTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private OfficeProductsListActivity open(int type, Map<String, String> pageAnswers) throws Exception {
        // Copied because callers pass Collections.singletonMap, which rejects put.
        Map<String, String> answers = new HashMap<>(pageAnswers);
        // One community, spaceId 3, so the pages have a chosen community to query for.
        answers.put("space/querylist", "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"dataList\":[{\"spaceId\":3,\"spaceName\":\"望京社区\"}]}}");
        server = new SpaceTestServer(answers);
        SpaceIntroDto product = new SpaceIntroDto();
        product.setBusinessType(type);
        product.setBusinessName("产品" + type);
        product.setIntro("随时随地办公");
        product.setPrice("99元/天");
        product.setOperationName("立即预订");
        // Cached before the activity is built, so its pages are made from this one product.
        ProductCache.setList(RuntimeEnvironment.getApplication(), Collections.singletonList(product));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficeProductsListActivity.class)
                .putExtra(OfficeProductsListActivity.EXTRA_SPACE_BUSINESS_TYPE, type);
        OfficeProductsListActivity activity = Robolectric.buildActivity(OfficeProductsListActivity.class, intent).setup().get();
        server.settle(2);
        return activity;
    }

    private static <T extends Fragment> T page(OfficeProductsListActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first fragment of the wanted class is returned; if none is shown, the test fails
            // with the class's simple name.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The row's name in the page's list (row 0 is the header). */
    private static String firstName(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A 5000-pixel-tall layout leaves room for both the header and the row to be created as
        // children.
        list.layout(0, 0, 1080, 5000);
        // The header plus one row, from a dataList of one.
        assertEquals(2, list.getAdapter().getItemCount());
        return ((TextView) list.getChildAt(1).findViewById(R.id.name_tv)).getText().toString();
    }

    private static String pageOf(String key, String list) {
        // For example, pageOf("place", row) gives data.place with pageNo 1, totalPage 1 and
        // dataList [row]: a single page with nothing more to load.
        return "{\"errCode\":0,\"errMsg\":\"\",\"data\":{\"" + key + "\":{\"pageNo\":1,\"totalPage\":1,\"dataList\":[" + list + "]}}}";
    }

    @Test
    public void exclusiveOfficesAreListedAndReservedOnTheWeb() throws Exception {
        OfficeProductsListActivity activity = open(3, Collections.singletonMap("officestation/list",
                pageOf("officeStation", "{\"officeName\":\"A101\",\"spaceName\":\"望京社区\",\"price\":\"5000\",\"h5ReserveUrl\":\"http://127.0.0.1/r\"}")));
        ExclusiveOfficeFragment page = page(activity, ExclusiveOfficeFragment.class);
        assertEquals("A101", firstName(page));
        // Each list request goes under the /zworkapi/ prefix.
        assertNotNull(server.last("/zworkapi/officestation/list"));

        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        list.getChildAt(1).findViewById(R.id.now_reserve_btn).performClick();
        // The started intent is read only after the click's main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Reserving opens a page whose url extra is the row's h5ReserveUrl.
        assertEquals("http://127.0.0.1/r", web.getStringExtra("url"));
    }

    @Test
    public void meetingRoomsAreListed() throws Exception {
        OfficeProductsListActivity activity = open(4, Collections.singletonMap("boardroom/list",
                pageOf("boardRoom", "{\"boardroomName\":\"小会议室\",\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"price\":\"80\"}")));
        assertEquals("小会议室", firstName(page(activity, MeetingRoomFragment.class)));
        assertNotNull(server.last("/zworkapi/boardroom/list"));
    }

    @Test
    public void placesAreListed() throws Exception {
        OfficeProductsListActivity activity = open(5, Collections.singletonMap("place/list",
                pageOf("place", "{\"placeName\":\"路演厅\",\"startTime\":\"09:00\",\"endTime\":\"18:00\",\"price\":\"300\"}")));
        assertEquals("路演厅", firstName(page(activity, PlaceFragment.class)));
        assertNotNull(server.last("/zworkapi/place/list"));
    }

    @Test
    public void aFailedPageOfPlacesIsAskedForAgain() throws Exception {
        // The first page says totalPage 3, so loading more is allowed after it.
        OfficeProductsListActivity activity = open(5, Collections.singletonMap("place/list", "{\"errCode\":0,\"errMsg\":\"\",\"data\":"
                + "{\"place\":{\"pageNo\":1,\"totalPage\":3,\"dataList\":[{\"placeName\":\"路演厅\"}]}}}"));
        // From here on, every request is recorded as its path and body and answered with errCode
        // 1.
        server.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                server.requests.add(request.getPath() + " " + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"errCode\":1,\"errMsg\":\"busy\"}");
            }
        });
        SmartRefreshLayout refresh = page(activity, PlaceFragment.class).getView().findViewById(R.id.smart_refresh);
        int before = server.requests.size();
        refresh.autoLoadmore(0);
        // This first load-more asks for page 2 and fails.
        server.settle(before + 1);
        refresh.autoLoadmore(0);
        server.settle(before + 2);
        // The second load-more, recorded at index before + 1, must ask for page 2 again, so the
        // failure did not move the page count on.
        String again = server.requests.get(before + 1);
        assertTrue(again, again.contains("place/list") && again.contains("\"pageNo\":2"));
    }

    @Test
    public void roamingStationDescribesTheCachedProduct() throws Exception {
        // No list is answered for type 6; the page only shows the cached product.
        OfficeProductsListActivity activity = open(6, new HashMap<String, String>());
        View page = page(activity, RoamingStationDescFragment.class).getView();
        assertEquals("产品6", ((TextView) page.findViewById(R.id.bundle_space_index_product_vp_item_name)).getText().toString());
        assertEquals("99元/天", ((TextView) page.findViewById(R.id.bundle_space_index_product_vp_item_price)).getText().toString());
        assertEquals("立即预订", ((TextView) page.findViewById(R.id.bundle_space_index_product_vp_item_booking)).getText().toString());
    }
}
