/*
 * Process-wide singleton that keeps log strings in memory while recording is on.
 */
package com.alvatia.utils;

import java.util.ArrayList;

/**
 * 调试用接口日志（HTML 片段），记录开关打开时保存在内存中
 */
public class LogManager {

	private static LogManager instance;

	/**
	 * Recording starts on, so entries pile up with no limit until setRecord(false); get_logList
	 * hands out this live list.
	 */
	private ArrayList<String> _logList = new ArrayList<String>();
	private boolean isRecord = true;
	/**
	 * Only stored and read back in this class.
	 */
	private boolean isDoWeb;

	private LogManager() {
	}

	public static synchronized LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	public void addLog(String log) {
		if (isRecord) {
			_logList.add(log);
		}
	}

	public ArrayList<String> get_logList() {
		return _logList;
	}

	public boolean isRecord() {
		return isRecord;
	}

	public void setRecord(boolean isRecord) {
		this.isRecord = isRecord;
	}

	public boolean isDoWeb() {
		return isDoWeb;
	}

	public void setDoWeb(boolean isDoWeb) {
		this.isDoWeb = isDoWeb;
	}
}
