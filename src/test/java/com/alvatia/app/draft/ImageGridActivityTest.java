/*
 * Opens the album grid with two images and a maximum of one, and picks both. It checks that the
 * second pick is refused with a toast and that done hands only the first path on. The chosen paths
 * are read from the static list Bimp.drr, so it is cleared before the activity is built and
 * checked after done.
 */
package com.alvatia.app.draft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.alvatia.witkey.R;
import com.telnoren.platform.widget.ablum.Bimp;
import com.telnoren.platform.widget.ablum.ImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Choosing images of one album bucket, opened the way ZBJAblumActivity opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    @Test
    public void choosesUpToTheMaximumAndHandsThePathsOn() {
        ArrayList<ImageItem> items = new ArrayList<ImageItem>();
        for (String path : new String[]{"/sdcard/a.jpg", "/sdcard/b.jpg"}) {
            ImageItem item = new ImageItem();
            item.imagePath = path;
            items.add(item);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageGridActivity.class);
        intent.putExtra(ZBJAblumActivity.EXTRA_IMAGE_LIST, (Serializable) items);
        intent.putExtra("title", "Camera");
        intent.putExtra(ZBJAblumActivity.EXTRA_IMAGE_COUNT, 1);
        Bimp.drr.clear();
        ActivityController<ImageGridActivity> controller = Robolectric.buildActivity(ImageGridActivity.class, intent).setup();
        ImageGridActivity activity = controller.get();
        GridView grid = (GridView) activity.findViewById(R.id.image_grid);
        // One grid cell per ImageItem: two items give a count of 2.
        assertEquals(2, grid.getAdapter().getCount());

        shadowOf(grid).performItemClick(0);
        shadowOf(grid).performItemClick(1);
        // With EXTRA_IMAGE_COUNT 1, the second click goes over the maximum.
        assertEquals("最多选择1张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.image_grid_done).performClick();
        // Only the first pick, /sdcard/a.jpg, reaches Bimp.drr, and done also finishes the grid.
        assertEquals(1, Bimp.drr.size());
        assertEquals("/sdcard/a.jpg", Bimp.drr.get(0));
        assertTrue(activity.isFinishing());
    }
}
