/*
 * Exercises the dynamic list adapter inside a plain Activity, with Loopback.useTina sending its
 * requests to a local MockWebServer whose dispatcher answers every request with an empty JSON
 * object. Three dynamics built by mine() are laid out in a tall RecyclerView so every row has a
 * bound holder. The test deletes the first row, waits for the backing list to shrink, then deletes
 * through the view that showed the third row before anything moved.
 */
package com.alvatia.witkey.mine.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alvatia.af.Loopback;
import com.alvatia.witkey.circle.circle.DynamicListResDTO;
import com.alvatia.witkey.mine.R;
import com.telnoren.platform.widget.cache.WitkeySettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * My dynamics list: the delete button of my own dynamic removes that dynamic from the list once
 * the server has deleted it.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAdapterTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The same empty object answers every delete; the size checks show that this is
                // enough for the adapter to remove the row.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        WitkeySettings.init(RuntimeEnvironment.getApplication(), "ZBJ_WITKEY");
        Loopback.useTina(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a row with the given id as its dynamicId and "动态" followed by the id as its content.
     */
    private static DynamicListResDTO mine(int id) {
        DynamicListResDTO info = new DynamicListResDTO();
        info.dynamicId = id;
        info.isSamePerson = 2;
        info.dynamicContent = "动态" + id;
        return info;
    }

    /**
     * Drains the main looper every 10 ms until the list reaches the wanted size, for up to about
     * three seconds; on timeout it returns quietly, so callers assert the size afterward.
     */
    private void waitForSize(List<DynamicListResDTO> list, int size) throws Exception {
        for (int i = 0; i < 300 && list.size() != size; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void deletingTwoDynamicsRemovesThoseTwo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<DynamicListResDTO> list = new ArrayList<>();
        list.add(mine(1));
        list.add(mine(2));
        list.add(mine(3));
        RecyclerView rows = new RecyclerView(activity);
        rows.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter works on this same list object, so removals are visible to waitForSize and
        // to the assertions.
        rows.setAdapter(new DynamicAdapter(activity, list));
        activity.setContentView(rows);
        // An exact 4000 pixel height leaves room for all three rows, so each position has a holder
        // after layout.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        // The third row's view is kept before the first delete; once dynamic 1 is gone that view
        // sits at position 1, so clicking it must remove dynamic 3 by its current place.
        View third = rows.findViewHolderForAdapterPosition(2).itemView;

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mix_delete_img_d).performClick();
        waitForSize(list, 2);
        assertEquals(2, list.size());

        third.findViewById(R.id.mix_delete_img_d).performClick();
        waitForSize(list, 1);
        assertEquals(1, list.size());
        // Trace: [1, 2, 3] minus dynamic 1 leaves [2, 3]; minus dynamic 3 leaves [2], which is
        // what remains here.
        assertEquals(Integer.valueOf(2), list.get(0).dynamicId);
    }
}
