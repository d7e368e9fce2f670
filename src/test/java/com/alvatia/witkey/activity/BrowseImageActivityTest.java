package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.witkey.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image browser the order screens open with the list of pictures and the one to show first. */
@RunWith(RobolectricTestRunner.class)
public class BrowseImageActivityTest {

    @Test
    public void showsStartPageFollowsSwipesAndClosesLocalBrowse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseImageActivity.class);
        intent.putStringArrayListExtra("image_path_list",
                new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.putExtra("is_local_path", true);
        intent.putExtra("img_postion", 1);
        BrowseImageActivity activity = Robolectric.buildActivity(BrowseImageActivity.class, intent).setup().get();

        TextView pages = (TextView) activity.findViewById(R.id.image_pages);
        assertEquals(activity.getString(R.string.pic_page, "2", "3"), pages.getText().toString());
        RelativeLayout holder = (RelativeLayout) activity.findViewById(R.id.image_show_pages);
        ViewPager pager = (ViewPager) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pic_page, "3", "3"), pages.getText().toString());

        // local pictures: the corner button closes the browser
        activity.findViewById(R.id.image_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
