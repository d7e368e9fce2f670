/*
 * Saves two bitmaps from two threads at the same moment into a cache folder that was deleted just
 * before, forty rounds over. It checks that both pictures end up as non-empty files, so a clash
 * while the folder is being created would show as a missing or empty file.
 */
package com.alvatia.cache;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.CyclicBarrier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SD-card image cache that the pool downloads of ZBJImageCache save pictures into. */
@RunWith(RobolectricTestRunner.class)
public class ImageFileCacheTest {

    @Test
    public void twoPicturesSavedAtOnceIntoAFreshFolderBothBecomeFiles() throws Exception {
        final ImageFileCache cache = new ImageFileCache();
        final Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        File dir = new File(cache.getDirectory());
        for (int round = 0; round < 40; round++) {
            // The parent of the cache directory is removed every round, so both savers start
            // without any folder.
            deleteAll(dir.getParentFile());
            // A two-party barrier releases both threads together, so their saves overlap as
            // closely as possible.
            final CyclicBarrier start = new CyclicBarrier(2);
            final String[] urls = {"http://img.test/a" + round + ".png", "http://img.test/b" + round + ".png"};
            Thread[] savers = new Thread[2];
            for (int i = 0; i < 2; i++) {
                final String url = urls[i];
                savers[i] = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            start.await();
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        cache.saveBitmap(bitmap, url);
                    }
                });
                savers[i].start();
            }
            for (Thread saver : savers) {
                saver.join();
            }
            for (String url : urls) {
                assertTrue("round " + round + ": " + url, cache.getFile(url).length() > 0);
            }
        }
    }

    /**
     * Deletes depth first; listFiles gives null for a plain or missing file, which ends the
     * recursion, and a failed delete is ignored.
     */
    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
