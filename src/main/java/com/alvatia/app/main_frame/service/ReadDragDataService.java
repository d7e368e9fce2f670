/*
 * Reads one user's cached list of channel module groups from disk and posts it on the default
 * EventBus as a HomeFragment.LoadDragDataFinishEvent. The caller starts the service with an intent
 * carrying a user id extra. The path is built from the same directory and suffix that
 * WriteDragDataService writes to, so the two services share one file per user. If the file is
 * missing, or reading or parsing fails, nothing is posted.
 */
package com.alvatia.app.main_frame.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alvatia.app.main_frame.HomeFragment;
import com.alvatia.config.ZbjConfigManager;
import com.alvatia.model.main_frame.ChannelModuleGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReadDragDataService extends IntentService {
    private final String DIR_PATH = ZbjConfigManager.getInstance().getDir() + "/Cache/DragData";
    private final String FILE_NAME_SUFFIX = "_drag_data_list.db";

    public ReadDragDataService() {
        super("ReadDragDataService");
    }

    public ReadDragDataService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ByteArrayOutputStream bos = null;
        FileInputStream fis = null;
        try {
            // A null intent throws here and is caught below. A missing extra concatenates as the
            // text "null", giving a file named "null_drag_data_list.db".
            String userId = intent.getStringExtra("drag_data_prefix_user_id");
            File mFile = new File(DIR_PATH + File.separator + userId + FILE_NAME_SUFFIX);
            if (mFile != null && mFile.exists()) {
                // Reads the file in chunks of up to 1024 bytes until read returns -1, collecting
                // every chunk in memory before any parsing.
                byte[] temp = new byte[1024];
                bos = new ByteArrayOutputStream();
                fis = new FileInputStream(mFile);
                while(true) {
                    int len = fis.read(temp);
                    if (len == -1) {
                        break;
                    }
                    bos.write(temp, 0, len);
                }

                Log.e("tt", "datalist = " + bos.toString());
                // The anonymous TypeReference keeps the generic element type, so fastjson builds
                // ChannelModuleGroup objects and not plain maps. A malformed file throws, and no
                // event is posted.
                List<ChannelModuleGroup> groupList = JSON.parseObject(bos.toString(), new TypeReference<List<ChannelModuleGroup>>(){});
                HomeFragment.LoadDragDataFinishEvent event = new HomeFragment.LoadDragDataFinishEvent();
                event.setDataList(groupList);
                EventBus.getDefault().post(event);

            }

        } catch(Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both streams when they were opened. An error while closing is ignored.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch(IOException e) {

            }
        }
    }
}
