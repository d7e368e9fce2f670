/*
 * Runs the workshop picker with a server that lists two cities and three workshops, and with the
 * name of an already chosen workshop passed as an extra. First the all-cities list is checked: its
 * size and the checked row. Then the city RecyclerView is laid out by hand, and tapping a city
 * narrows the list to that city's workshops, which drops the checked row.
 */
package com.renratia.client.biz_space.reservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.SpaceTestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The workshop picker (route /space/choose/factory) marks the workshop already chosen and lists
 * all cities' workshops under "全部", only the tapped city's under a city.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseFactoryActivityTest {

    private SpaceTestServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void marksTheChosenWorkshopAndListsACitysWorkshops() throws Exception {
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/space/workshopAndCityList", "{\"list\":[{\"cityId\":1,\"cityName\":\"北京\",\"workshopList\":"
                + "[{\"workshopId\":8,\"workshopName\":\"国贸社区\"},{\"workshopId\":9,\"workshopName\":\"望京社区\"}]},"
                + "{\"cityId\":2,\"cityName\":\"上海\",\"workshopList\":[{\"workshopId\":10,\"workshopName\":\"徐汇社区\"}]}]}");
        server = new SpaceTestServer(answers);
        // The extra names the last served workshop, so the checked row can be told apart from the
        // default first row.
        ARouter.getInstance().build("/space/choose/factory").withString("factory", "徐汇社区").navigation();
        ChooseFactoryActivity activity = Robolectric.buildActivity(ChooseFactoryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        server.settle(1);
        ListView workshops = activity.findViewById(R.id.module_space_choose_factory_lv);
        // The list holds all three workshops across both cities, and the one matching the extra
        // sits at index 2, so that row is checked.
        assertEquals(3, workshops.getCount());
        assertEquals(2, workshops.getCheckedItemPosition());

        RecyclerView cities = activity.findViewById(R.id.module_space_choose_factory_city_rcy);
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 200);
        // Child 0 is the all-cities entry, so child 1 is the first served city. After the tap the
        // list holds that city's two workshops, starting with its first.
        cities.getChildAt(1).findViewById(R.id.module_space_book_item_city_tv).performClick();
        assertEquals(2, workshops.getCount());
        assertEquals("国贸社区", workshops.getItemAtPosition(0));
        // The chosen workshop is not among this city's workshops, so no row stays checked.
        assertEquals(ListView.INVALID_POSITION, workshops.getCheckedItemPosition());
    }
}
