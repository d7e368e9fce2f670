/*
 * Lazily created singleton that keeps app-wide identity and network settings (device key, user id,
 * key stores, log URL, project). It also prepares a directory tree on external storage. init takes
 * a folder name, creates Cache/Temp beneath it with an empty .nomedia marker, and stores the base
 * and temp paths in static fields. getDir and getCacheTempDir return those paths and give null
 * until init has run.
 */
package com.alvatia.config;

import android.os.Environment;

import java.io.File;
import java.security.KeyStore;
import java.util.ArrayList;

public class ZbjConfigManager {

    private static ZbjConfigManager me = null;
    private DeviceKey dk;
    private String userid;
    private static String SD_DIR;
    private static String SD_CACHE_TEMP;
    /**
     * Starts as an empty list, so getKeyStoreList never returns null before setKeyStore.
     * setKeyStore replaces the list reference rather than adding to the list.
     */
    private ArrayList<KeyStore> keyStoreList = new ArrayList<KeyStore>(0);
    private String apiLogUrl;
    private String project;


    private ZbjConfigManager() {
    }

    public static synchronized ZbjConfigManager getInstance() {
        if (me == null) {
            me = new ZbjConfigManager();
        }
        return me;
    }

    /**
     * 软件内部初始化
     */
    public void init(DeviceKey dk, String dir) {
        this.dk = dk;
        //创建SD卡目录
        SD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + dir;
        File dirFile = new File(SD_DIR);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        File cacheDirFile = new File(SD_DIR + "/Cache");
        if (!cacheDirFile.exists()) {
            cacheDirFile.mkdirs();
        }
        File cacheTempDirFile = new File(SD_DIR + "/Cache/Temp");
        if (!cacheTempDirFile.exists()) {
            cacheTempDirFile.mkdirs();
        }
        // A .nomedia file tells the Android media scanner to skip this folder. A failure to create
        // it is ignored.
        File noMediaFile = new File(SD_DIR + "/Cache/Temp/.nomedia");
        try {
            if (!noMediaFile.exists()) {
                noMediaFile.createNewFile();
            }
        } catch (Exception e) {
        }

        // Assigned last, so getCacheTempDir gives the temp path only after the directories have
        // been attempted.
        SD_CACHE_TEMP = SD_DIR + "/Cache/Temp";
    }

    public DeviceKey getDk() {
        return this.dk;
    }

    public String getDir() {
        return SD_DIR;
    }

    public String getCacheTempDir() {
        return SD_CACHE_TEMP;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public ArrayList<KeyStore> getKeyStoreList() {
        return keyStoreList;
    }

    public void setKeyStore(ArrayList<KeyStore> keyStoreList) {
        this.keyStoreList = keyStoreList;
    }

    public String getApiLogUrl() {
        return apiLogUrl;
    }

    public void setApiLogUrl(String apiLogUrl) {
        this.apiLogUrl = apiLogUrl;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

}
