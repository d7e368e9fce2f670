/*
 * Runs PhotoAlbumActivity against a fake media store. Each test writes five files of set sizes
 * into a temporary folder and lists them through the Media provider. It then opens the album with
 * a limit of two pictures of at most 1 MB each and polls the main looper until the grid fills. The
 * first test ticks cells through the grid's adapter, then reads the toasts and the returned list.
 * The second opens PreViewPhotoActivity from the album's own intent and changes the picks there.
 * IMAGES is the only link between the test and the provider, which Robolectric builds itself.
 */
package com.alvatia.widget.photo_album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.alvatia.witkey.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The album picker the publishing screens open: it lists the device's pictures above 10 KB and
 * keeps the caller's count and size limits while picking.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Static so that the provider instance Robolectric creates can read it. It outlives a single
     * test, which is why openAlbum clears it first.
     */
    private static final List<Object[]> IMAGES = new ArrayList<>();

    /** The media store: the images above (id, path, size); no thumbnails. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores selection and sort order, so rows come back in insertion order (ids 1 to 5), and
         * any filtering or reordering seen in the grid is the activity's own. Each requested
         * column is filled from the image row; the bucket name is always "Camera" and any other
         * column gets 0. Thumbnail queries get an empty cursor with the same columns.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) {
                return cursor;
            }
            for (Object[] image : IMAGES) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    row[i] = column.equals(MediaStore.Images.Media._ID) ? image[0]
                            : column.equals(MediaStore.Images.Media.DATA) ? image[1]
                            : column.equals(MediaStore.Images.Media.SIZE) ? image[2]
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera" : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * setLength makes a file of exactly the given length without writing data, so the size on disk
     * matches the size reported in the SIZE column. The id is stored as a string.
     */
    private String picture(int id, String name, long bytes) throws Exception {
        File file = folder.newFile(name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
        IMAGES.add(new Object[] {String.valueOf(id), file.getPath(), bytes});
        return file.getPath();
    }

    /**
     * Binds a fresh cell for the matching position and clicks its check image, as a user tap
     * would. A path the adapter does not list, such as the filtered icon.png, fails the test.
     */
    private static void tick(PhotoAlbumActivity activity, GridView grid, String path) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (path.equals(((PhotoItem) grid.getAdapter().getItem(i)).getPath())) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.photo_check_img).performClick();
                return;
            }
        }
        throw new AssertionError("not listed: " + path);
    }

    private String a, b, c, big;

    /**
     * Five pictures: 20, 30 and 40 KB, one of 2 MB, and a 2 KB icon that falls below the album's
     * 10 KB floor.
     */
    private PhotoAlbumActivity openAlbum() throws Exception {
        IMAGES.clear();
        a = picture(1, "a.jpg", 20 * 1024);
        b = picture(2, "b.jpg", 30 * 1024);
        c = picture(3, "c.jpg", 40 * 1024);
        big = picture(4, "big.jpg", 2 * 1024 * 1024);
        picture(5, "icon.png", 2 * 1024);
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller's limits: at most 2 picks, each at most 1 MB, so the 2 MB picture is over the
        // size limit.
        Intent intent = new Intent(caller, PhotoAlbumActivity.class)
                .putExtra(PhotoAlbumActivity.PHOTO_MAX_NUM, 2)
                .putExtra(PhotoAlbumActivity.PHOTO_ITEM_MAX_LENGTH_MB, 1L);
        PhotoAlbumActivity activity = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.album_gridview);
        // The list loads off the main thread, so this waits up to 250 rounds of 20 ms (about 5 s).
        // Each round idles the main looper so posted results reach the adapter.
        for (int i = 0; i < 250 && grid.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void picksWithinTheCallersLimitsAndHandsThePicksBack() throws Exception {
        PhotoAlbumActivity activity = openAlbum();
        GridView grid = activity.findViewById(R.id.album_gridview);
        // Four of the five: icon.png is dropped by the size floor.
        assertEquals(4, grid.getAdapter().getCount());
        // The grid runs newest first (big, c, b, a), the reverse of the provider's order, so c is
        // second.
        assertEquals(c, ((PhotoItem) grid.getAdapter().getItem(1)).getPath());

        // 2 MB against the 1 MB limit is refused with a toast, and nothing is picked.
        tick(activity, grid, big);
        assertEquals("每张图片不能超过1MB", ShadowToast.getTextOfLatestToast());
        tick(activity, grid, a);
        tick(activity, grid, b);
        assertEquals("完成(2)", ((TextView) activity.findViewById(R.id.album_ok_text)).getText().toString());
        // A third pick with two already chosen is refused.
        tick(activity, grid, c);
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.album_ok_text).performClick();
        assertEquals(PhotoAlbumActivity.RESPONSE_CODE, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<PhotoItem> picked = (ArrayList<PhotoItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PhotoAlbumActivity.PHOTO_DATA);
        assertEquals(2, picked.size());
        // The result keeps the order in which the pictures were ticked.
        assertEquals(a, picked.get(0).getPath());
        assertEquals(b, picked.get(1).getPath());
    }

    @Test
    public void thePreviewPagesThroughThePicturesAndChangesThePicks() throws Exception {
        PhotoAlbumActivity album = openAlbum();
        GridView grid = album.findViewById(R.id.album_gridview);
        tick(album, grid, a);
        tick(album, grid, c);
        // The preview intent is taken from the album and started by hand, since Robolectric only
        // records started activities.
        album.findViewById(R.id.album_preview_text).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreViewPhotoActivity.class.getName(), preview.getComponent().getClassName());

        PreViewPhotoActivity activity = Robolectric.buildActivity(PreViewPhotoActivity.class, preview).setup().get();
        ViewPager pager = activity.findViewById(R.id.preview_viewpager);
        // Polls like openAlbum, here until the pager gets its adapter.
        for (int i = 0; i < 250 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The pager holds all four listed pictures, not just the two picks.
        assertEquals(4, pager.getAdapter().getCount());
        // the first page is the newest picture: two are picked already, and it is too big
        activity.findViewById(R.id.preview_check_img).performClick();
        assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
        // Page 1 is c, which is already picked; clicking it unticks it, leaving only a.
        pager.setCurrentItem(1);
        activity.findViewById(R.id.preview_check_img).performClick();
        pager.setCurrentItem(0);
        // With only one pick the count limit no longer applies, so page 0 (the 2 MB picture) is
        // now refused for its size.
        activity.findViewById(R.id.preview_check_img).performClick();
        assertEquals("每张图片不能超过1MB", ShadowToast.getTextOfLatestToast());
        // Closing from the preview returns the picks as the result.
        activity.findViewById(R.id.preview_size_text).performClick();
        assertEquals(PreViewPhotoActivity.RESPONSE_CODE, shadowOf(activity).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<PhotoItem> picked = (ArrayList<PhotoItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(PreViewPhotoActivity.CHOOSE_LIST);
        assertEquals(1, picked.size());
        assertEquals(a, picked.get(0).getPath());
    }
}
