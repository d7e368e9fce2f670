/*
 * Checks that ViewPagerActivity opens on the picture at the given index and shows its page
 * counter, and that its download button copies that picture into the folder ZbjConfigManager
 * reports.
 */
package com.telnoren.platform.widget.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.config.ZbjConfigManager;
import com.telnoren.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerActivityTest {

    @Test
    public void showsTheChosenPictureAndSavesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives ZbjConfigManager a folder name so getDir has a place for the saved copy.
        ZbjConfigManager.getInstance().init(null, "gallery_test");
        ArrayList<String> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File picture = new File(app.getCacheDir(), "picture" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Each file's first byte is its index, so the saved copy can be told apart from
                // the other picture.
                out.write(new byte[]{(byte) i, 1, 2, 3});
            }
            pictures.add(picture.getPath());
        }
        // IMG_POSTION is zero-based, so index 1 is the second of two pictures and the counter
        // reads 2/2.
        Intent intent = new Intent(app, ViewPagerActivity.class)
                .putExtra(ViewPagerActivity.IMAGE_PATH_LIST, pictures)
                .putExtra(ViewPagerActivity.IMG_POSTION, 1);

        ViewPagerActivity activity = Robolectric.buildActivity(ViewPagerActivity.class, intent).setup().get();

        assertEquals("2/2", ((TextView) activity.findViewById(R.id.image_pages)).getText().toString());
        RelativeLayout pages = activity.findViewById(R.id.image_show_pages);
        // The pager is the last child of the pages layout.
        ViewPager pager = (ViewPager) pages.getChildAt(pages.getChildCount() - 1);
        assertEquals(1, pager.getCurrentItem());

        // the download button copies the shown picture into the app's folder
        activity.findViewById(R.id.image_down).performClick();
        File[] saved = new File(ZbjConfigManager.getInstance().getDir()).listFiles((dir, name) -> name.endsWith(".jpg"));
        // Exactly one .jpg in the folder shows that only the shown picture was saved.
        assertEquals(1, saved.length);
        // Matching bytes against the index 1 file confirm the copy is of that picture.
        assertArrayEquals(Files.readAllBytes(new File(pictures.get(1)).toPath()), Files.readAllBytes(saved[0].toPath()));
    }
}
