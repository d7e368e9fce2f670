/*
 * A single shared instance stores the path set by init, and getDir reads it. Callers that run
 * before init get the JVM temp folder from java.io.tmpdir instead.
 */
package com.telnoren.toolkit;

import android.content.Context;

import java.io.File;

/**
 * The app's working folder for files of the toolkit and statistics (set with init, otherwise the
 * system temp folder).
 */
public class ZbjFileManager {

    private static ZbjFileManager instance;

    private String dir;

    public static synchronized ZbjFileManager getInstance() {
        if (instance == null) {
            instance = new ZbjFileManager();
        }
        return instance;
    }

    /**
     * Uses the folder dirName inside the app's files folder, creating it when missing.
     */
    public void init(Context context, String dirName) {
        File file = new File(context.getFilesDir(), dirName);
        // mkdirs does nothing when the folder already exists, so init can be called again with the
        // same name.
        file.mkdirs();
        dir = file.getPath();
    }

    public String getDir() {
        if (dir == null) {
            return System.getProperty("java.io.tmpdir");
        }
        return dir;
    }
}
