/*
 * Checks that a file written to the cache directory gets a content URI from the FileProvider
 * declared with this authority, and that querying that URI returns the file's name and size.
 */
package com.telnoren.platform.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class MatisseProviderTest {

    /**
     * Must match the authority the provider is declared with, or getUriForFile cannot resolve the
     * file.
     */
    private static final String AUTHORITY = "com.telnoren.platform.provider.MatisseProvider";

    @Test
    public void aTakenPhotoIsSharedThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File photo = new File(app.getCacheDir(), "capture.jpg");
        try (FileWriter writer = new FileWriter(photo)) {
            writer.write("photo");
        }

        Uri uri = FileProvider.getUriForFile(app, AUTHORITY, photo);

        // The cache segment comes from the provider's path configuration for the cache directory.
        assertEquals("content://" + AUTHORITY + "/cache/capture.jpg", uri.toString());
        try (Cursor cursor = app.getContentResolver().query(uri, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("capture.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Five is the byte length of the text written above.
            assertEquals(5, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
