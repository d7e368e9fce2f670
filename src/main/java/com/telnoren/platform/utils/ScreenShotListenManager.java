/*
 * startListen records the start time and registers an observer on the external images table, so
 * every change there runs handleChange on the main looper. handleChange reads the newest row of
 * the changed uri, and isScreenShot passes it on only when it was taken after the start and its
 * path contains a keyword. stopListen unregisters the observer. startListen replaces mObserver
 * without unregistering the previous one, so stopListen can remove only the latest observer.
 */
package com.telnoren.platform.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new images whose path looks like a screenshot and reports their
 * path to the listener.
 */
public class ScreenShotListenManager {

    /**
     * Matched against the lower-cased path, which is why the keywords are in lower case. They are
     * checked in order and the first hit wins.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap", "screen_cap",
            "screen-cap", "screen cap", "截屏"};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /**
     * Wall-clock milliseconds at startListen. Images with an older DATE_TAKEN are ignored, so
     * screenshots taken before listening started are never reported.
     */
    private long mStartListenTime;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        mStartListenTime = System.currentTimeMillis();
        // The handler on the main looper makes onChange, and with it the query and the listener
        // call, run on the main thread.
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                handleChange(uri);
            }
        };
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    private void handleChange(Uri uri) {
        Cursor cursor = null;
        try {
            // A null uri queries the whole table. Rows are sorted by DATE_ADDED descending, so the
            // first row is the newest image.
            cursor = mContext.getContentResolver().query(uri != null ? uri : MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN},
                    null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                long dateTaken = cursor.getLong(1);
                if (isScreenShot(path, dateTaken) && mListener != null) {
                    mListener.onShot(path);
                }
            }
        } catch (Exception e) {
            // no access to the media store: nothing to report
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Taken after listening started and named like a screenshot.
     */
    boolean isScreenShot(String path, long dateTaken) {
        // A missing path, or a DATE_TAKEN before the start, rejects the row: for example, start
        // 5000 and taken 4000.
        if (path == null || dateTaken < mStartListenTime) {
            return false;
        }
        String lower = path.toLowerCase();
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }
}
