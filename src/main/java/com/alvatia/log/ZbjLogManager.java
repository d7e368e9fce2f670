/*
 * Keeps one process-wide, in-memory list of LogEntity records plus three flags: record, web and
 * test. getInstance creates the manager with recording switched on. insertLog appends an entry
 * only while recording is on, and the list can also be read or replaced directly through its
 * getter and setter. The web and test flags are only stored and returned here.
 */
package com.alvatia.log;

import android.annotation.SuppressLint;

import com.alvatia.data.LogEntity;
import com.alvatia.net.ZbjRequestHolder;
import com.alvatia.net.Mgr.ZBJRequestTask;
import com.alvatia.net.Mgr.ZBJRequestTimeObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class ZbjLogManager {
    private static ZbjLogManager _me;
    private static SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss SSS");
    private boolean isRecord;
    private ArrayList<LogEntity> _logList = new ArrayList<LogEntity>();
    private boolean isDoWeb;
    private boolean isTest;

    private ZbjLogManager() {

    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change this manager's state.
     */
    public ArrayList<LogEntity> get_logList() {
        return _logList;
    }

    /**
     * Replaces the list outright; later insertLog calls append to the new list.
     */
    public void set_logList(ArrayList<LogEntity> _logList) {
        this._logList = _logList;
    }

    public boolean isDoWeb() {
        return isDoWeb;
    }

    public void setDoWeb(boolean isDoWeb) {
        this.isDoWeb = isDoWeb;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean isTest) {
        this.isTest = isTest;
    }

    /**
     * Synchronized so concurrent first calls make only one instance; recording starts enabled.
     */
    public synchronized static ZbjLogManager getInstance() {
        if (_me == null) {
            _me = new ZbjLogManager();
            _me.setRecord(true);
        }
        return _me;
    }

    /**
     * 插入一条log
     *
     * @param log
     */
    private void insertLog(LogEntity log) {
        // While recording is off, the entry is dropped rather than queued.
        if (isRecord) {
            _logList.add(log);
        }
    }

    public void addLog(ZBJRequestTask requestTask, Object[] responseObj,
                       ZBJRequestTimeObject timeObj) {
    }

    public void addLog(ZbjRequestHolder requestHolder) {
    }
}
