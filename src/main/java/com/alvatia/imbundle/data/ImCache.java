/*
 * Process-wide holder, created on the first getInstance call, that keeps one id string and one
 * list of GetHuhuHelpIdItem for all callers.
 */
package com.alvatia.imbundle.data;

import com.alvatia.model.im.GetHuhuHelpIdItem;

import java.util.ArrayList;
import java.util.List;

public class ImCache {

	private String huhuId;

	private List<GetHuhuHelpIdItem> markList;

	public static ImCache getInstance() {
		if(imCache == null){
			imCache = new ImCache();
		}
		return imCache;
	}

	private static ImCache imCache;

	private ImCache(){

	}

	public String getHuhuId() {
		return huhuId;
	}

	public void setHuhuId(String huhuId) {
		this.huhuId = huhuId;
	}


	public List<GetHuhuHelpIdItem> getMarkList() {
		// When no list was set, each call returns a new empty list, so items added to that list
		// are not kept.
		return markList == null ? new ArrayList<GetHuhuHelpIdItem>() : markList;
	}

	public void setMarkList(List<GetHuhuHelpIdItem> markList) {
		this.markList = markList;
	}
}
