/*
 * Opens the image browser with the extras the order screens pass, which are a list of paths,
 * whether they are local, and the starting index. It then checks the page label, the pager and
 * what the corner button does in each mode. With local paths the button closes the screen. With a
 * remote picture it copies the file already downloaded into the save folder, which the test
 * observes by polling the file system while a MockWebServer serves a real PNG.
 */
package com.alvatia.witkey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatia.utils.ProjectUtils;
import com.alvatia.witkey.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The image browser the order screens open with the list of pictures and the one to show first. */
@RunWith(RobolectricTestRunner.class)
public class BrowseImageActivityTest {

    @Test
    public void showsStartPageFollowsSwipesAndClosesLocalBrowse() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseImageActivity.class);
        intent.putStringArrayListExtra("image_path_list",
                new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg", "/sdcard/c.jpg")));
        intent.putExtra("is_local_path", true);
        // The extra key is spelled "img_postion" and has to match the screen's own spelling,
        // otherwise the pager starts on the first picture.
        intent.putExtra("img_postion", 1);
        BrowseImageActivity activity = Robolectric.buildActivity(BrowseImageActivity.class, intent).setup().get();

        TextView pages = (TextView) activity.findViewById(R.id.image_pages);
        // The label is one-based, so start index 1 out of 3 pictures reads as page "2" of "3".
        assertEquals(activity.getString(R.string.pic_page, "2", "3"), pages.getText().toString());
        RelativeLayout holder = (RelativeLayout) activity.findViewById(R.id.image_show_pages);
        // The pager is looked up as the last child of the holder layout, so this relies on the
        // screen adding it after all the other children.
        ViewPager pager = (ViewPager) holder.getChildAt(holder.getChildCount() - 1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // Moving to index 2 and idling the looper lets the page-change callback rewrite the label
        // to "3" of "3".
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pic_page, "3", "3"), pages.getText().toString());

        // local pictures: the corner button closes the browser
        activity.findViewById(R.id.image_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savesTheShownAttachmentImageIntoTheSaveFolder() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4×4 PNG is encoded so that the downloaded file has a known, non-zero size to
        // compare against.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        server.start();
        try {
            String url = server.url("/attach/logo.png").toString();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseImageActivity.class);
            intent.putStringArrayListExtra("image_path_list", new ArrayList<String>(Arrays.asList(url)));
            intent.putExtra("is_local_path", false);
            BrowseImageActivity activity = Robolectric.buildActivity(BrowseImageActivity.class, intent).setup().get();
            // The download lands at the path that ProjectUtils.getImageFullPath derives from the
            // URL, and the test polls for it for up to 300 × 10 ms, about three seconds.
            File cached = new File(ProjectUtils.getImageFullPath(url));
            for (int i = 0; i < 300 && !cached.exists(); i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle();

            // the corner button of a remote picture copies the cached file into the save folder
            File folder = ProjectUtils.getSaveFileName(".png").getParentFile();
            activity.findViewById(R.id.image_cancel).performClick();
            // The toast appears straight after the click, before the copy finishes, which is why
            // the file is polled for afterwards.
            assertEquals("图片已保存.", ShadowToast.getTextOfLatestToast());
            File saved = null;
            // The loop keeps going until a .png file in the folder is at least as long as the
            // cached file, so a copy that is only half written is never compared.
            for (int i = 0; i < 300 && (saved == null || saved.length() < cached.length()); i++) {
                Thread.sleep(10);
                for (File f : folder.listFiles()) {
                    if (f.getName().endsWith(".png")) saved = f;
                }
            }
            assertTrue(cached.length() > 0);
            // Equal lengths show that the saved file is a full copy of the cached download.
            assertEquals(cached.length(), saved.length());
        } finally {
            // The server is shut down in finally so that a failed assertion does not leave its
            // port open.
            server.shutdown();
        }
    }
}
