/*
 * Lazily created singleton that holds a ContentResolver once init has run and turns one MediaStore
 * image query into folder buckets. Rows arrive newest first and are grouped by bucket id in a
 * LinkedHashMap. Buckets therefore keep the order in which their newest picture appears, and each
 * bucket's list stays newest first.
 */
package com.telnoren.platform.widget.ablum;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the pictures of the device (MediaStore) grouped by folder.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver contentResolver;

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    /**
     * Only the first context's resolver is kept; later calls change nothing.
     */
    public void init(Context context) {
        if (contentResolver == null) {
            contentResolver = context.getContentResolver();
        }
    }

    /**
     * One bucket per picture folder, newest pictures first; empty before init or without
     * storage permission.
     */
    public List<ImageBucket> getImagesBucketList() {
        LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
        if (contentResolver == null) {
            return new ArrayList<ImageBucket>();
        }
        Cursor cursor = null;
        try {
            // The getString indices below follow this projection: 0 is the id, 1 the file path, 2
            // the bucket id and 3 the folder name.
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String bucketId = cursor.getString(2);
                ImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new ImageBucket();
                    bucket.bucketName = cursor.getString(3);
                    bucket.imageList = new ArrayList<ImageItem>();
                    buckets.put(bucketId, bucket);
                }
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                // No separate thumbnail is looked up; the full image path serves as the thumbnail.
                item.thumbnailPath = item.imagePath;
                bucket.imageList.add(item);
                // count grows together with imageList, so both give the folder's number of
                // pictures.
                bucket.count++;
            }
        } catch (SecurityException e) {
            // no permission to read the pictures
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Copied out of the map into a new list on every call.
        return new ArrayList<ImageBucket>(buckets.values());
    }
}
