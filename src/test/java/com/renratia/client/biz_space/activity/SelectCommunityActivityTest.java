/*
 * Opens the community switcher through its static open from a bare host activity, then replays the
 * intent that call started and checks the rows and the callback. The callback is given to open
 * rather than carried in the intent, so the test collects what it receives in a local list.
 */
package com.renratia.client.biz_space.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.renratia.client.biz_space.R;
import com.renratia.client.biz_space.entity.UserJoinSpaceInfoDto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The community switcher of the space home lists the joined communities with the shown one
 * disabled, and hands the tapped one back.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCommunityActivityTest {

    private static UserJoinSpaceInfoDto space(int id, String name) {
        UserJoinSpaceInfoDto dto = new UserJoinSpaceInfoDto();
        dto.setSpaceId(id);
        dto.setSpaceName(name);
        return dto;
    }

    @Test
    public void handsBackTheTappedCommunity() {
        // A plain activity is enough as the caller, and its shadow records the intent that open
        // starts.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        List<UserJoinSpaceInfoDto> joined = new ArrayList<>();
        joined.add(space(3, "望京社区"));
        joined.add(space(5, "中关村社区"));
        final List<UserJoinSpaceInfoDto> chosen = new ArrayList<>();
        // 3 is the community being shown, so the row for spaceId 3 must come out disabled.
        SelectCommunityActivity.open(home, 3, joined, new SelectCommunityActivity.Callback() {
            @Override
            public void onSubmit(UserJoinSpaceInfoDto model) {
                chosen.add(model);
            }
        });
        Intent intent = shadowOf(home).getNextStartedActivity();

        SelectCommunityActivity activity = Robolectric.buildActivity(SelectCommunityActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.bundle_space_index_space_community_select_list);
        // Measuring and laying out with a fixed size makes the ListView create the child views
        // that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(list.getChildAt(0).findViewById(R.id.bundle_space_index_space_community_select_item_text).isEnabled());
        assertTrue(list.getChildAt(1).findViewById(R.id.bundle_space_index_space_community_select_item_text).isEnabled());

        // Row 1 is 中关村社区. Position and id 1 are passed so the click counts as that row, and the
        // callback must then fire exactly once with spaceId 5.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, chosen.size());
        assertEquals(Integer.valueOf(5), chosen.get(0).getSpaceId());
    }
}
