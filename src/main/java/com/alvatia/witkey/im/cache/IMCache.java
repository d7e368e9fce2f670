/*
 * Single shared holder for the IM module list, created eagerly. The list is null until
 * setImModuleList stores one.
 */
package com.alvatia.witkey.im.cache;

import com.alvatia.witkey.im.module.im.ImModule;

import java.util.List;

/**
 * IM模块缓存
 */
public class IMCache {

	private static IMCache instance = new IMCache();
	private List<ImModule> imModuleList = null;

	private IMCache() {
	}

	public static IMCache getInstance() {
		if (instance == null)
			instance = new IMCache();
		return instance;
	}

	public List<ImModule> getImModuleList() {
		return imModuleList;
	}

	public void setImModuleList(List<ImModule> imModuleList) {
		this.imModuleList = imModuleList;
	}
}
