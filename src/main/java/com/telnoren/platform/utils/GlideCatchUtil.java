/*
 * Lazily created singleton. getCacheSize sums Glide's photo cache directory recursively through
 * folderSize and turns the total into text through formatSize. clearCacheDiskSelf hands the work
 * to Glide and turns any exception into false.
 */
package com.telnoren.platform.utils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of Glide's disk cache (of the application context in ContextUtil). Both
 * touch the disk: call them off the main thread.
 */
public class GlideCatchUtil {

    private static GlideCatchUtil instance;

    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /** The cache size as text, e.g. "0.0B", "12.5KB", "3.2MB". */
    public String getCacheSize() {
        File cacheDir = Glide.getPhotoCacheDir(ContextUtil.getContext());
        return formatSize(cacheDir == null ? 0 : folderSize(cacheDir));
    }

    /** Clears the disk cache; false when that failed. */
    public boolean clearCacheDiskSelf() {
        try {
            Glide.get(ContextUtil.getContext()).clearDiskCache();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Recursive: a file adds its length and a directory adds the sizes of its children. A
     * directory whose listFiles gives null counts as 0.
     */
    private static long folderSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the value reaches, in binary steps of 1024, with one decimal: 1023
     * gives "1023.0B", 1536 gives "1.5KB" and 5242880 gives "5.0MB". Locale.US keeps the decimal
     * point a dot.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return String.format(Locale.US, "%.1fB", (double) bytes);
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
