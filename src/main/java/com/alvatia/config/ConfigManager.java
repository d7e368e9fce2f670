/*
 * Keeps one process-wide holder for a DeviceKey, a storage directory path, a user id and a Dialog.
 * init must run before getDir and getDk return the values it sets; until then both give null.
 */
package com.alvatia.config;

import android.app.Dialog;
import android.os.Environment;

import java.io.File;

/**
 * 配置管理中心
 * 
 */
public class ConfigManager {

    private static ConfigManager me      = null;

    private static String        SD_DIR  = null;
    private DeviceKey            dk      = null;

    private String               userid = null;
    private Dialog               dialog    = null;

    private ConfigManager(){
    }

    /**
     * Synchronized on the class, so threads racing on the first call still get the same instance.
     */
    public static synchronized ConfigManager getInstance(){

        if (me == null)
            me = new ConfigManager();
        return me;
    }

    public Dialog getDialog() {
		return dialog;
	}
	public String getDir(){
        return SD_DIR;
    }
    
    public DeviceKey getDk() {
        return dk;
    }
    public String getUserid() {
		return userid;
	}
    /**
     * Builds the path as the external storage root, plus "/", plus dirName. mkdir creates only the
     * last level, and its result is not checked.
     */
    public void init(DeviceKey dk, String dirName){
        this.dk = dk;
        SD_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + dirName;
        File dir = new File(SD_DIR);
        if(!dir.exists()) {
        	dir.mkdir();
        }
    }

    public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

    public void setUserid(String userid) {
		this.userid = userid;
	}

}
