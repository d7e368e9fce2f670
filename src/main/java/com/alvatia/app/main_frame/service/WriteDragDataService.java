/*
 * Saves one user's list as a string, passed in the intent, to a per-user file under the cache
 * directory; ReadDragDataService reads the same path back. onCreate makes sure the directory
 * exists before any intent is handled. Each intent replaces the whole file with the new text.
 */
package com.alvatia.app.main_frame.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alvatia.config.ZbjConfigManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class WriteDragDataService extends IntentService {
    public static final String DRAG_DATA_LIST = "drag_data_list";
    private final String DIR_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/DragData";
    private final String FILE_NAME_SUFFIX = "_drag_data_list.db";
    /**
     * Cached between intents for as long as this service instance lives. Once set, it is reused
     * while the file exists, whatever user id later intents carry.
     */
    private File mFile;

    public WriteDragDataService() {
        super("WriteDragDataService");
    }

    public WriteDragDataService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service start, so every write after that can assume the directory is
        // there; mkdirs failures are only printed.
        File fileDir = new File(DIR_PATH);
        if (!fileDir.exists()) {
            try {
                fileDir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        FileOutputStream fos = null;
        try {
            String dataList = intent.getStringExtra(DRAG_DATA_LIST);
            String userId = intent.getStringExtra("drag_data_prefix_user_id");
            // A null or empty list returns before any file is touched, leaving earlier saved data
            // in place.
            if (TextUtils.isEmpty(dataList)) {
                return;
            }

            if (mFile == null || !mFile.exists()) {
                mFile = new File(DIR_PATH + File.separator + userId + FILE_NAME_SUFFIX);
                if (!mFile.exists()) {
                    try {
                        mFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Opens without append, so the previous contents are truncated. getBytes uses the
            // platform default charset, the same one the reader's ByteArrayOutputStream.toString
            // decodes with.
            fos = new FileOutputStream(mFile);
            fos.write(dataList.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the cached file so the next instance resolves the path again from its own intent.
        mFile = null;
    }
}
