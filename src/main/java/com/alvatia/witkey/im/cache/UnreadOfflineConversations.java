/*
 * Lazily created singleton, without synchronization, holding the pager data of conversations with
 * unread offline messages. The list starts empty, and setList replaces it as a whole.
 */
package com.alvatia.witkey.im.cache;

import com.alvatia.bundle.im.model.GetRecentContactsAndCrowdsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 未读离线消息列表
 */
public class UnreadOfflineConversations {
	private static UnreadOfflineConversations instance;
	private List<GetRecentContactsAndCrowdsResponse.PagerData> list=new ArrayList<GetRecentContactsAndCrowdsResponse.PagerData>();

	public static UnreadOfflineConversations getInstance() {
		if (instance == null)
			instance = new UnreadOfflineConversations();
		return instance;
	}

	public List<GetRecentContactsAndCrowdsResponse.PagerData> getList() {
		return list;
	}

	/**
	 * Stores the given reference as is; after a null is set, getList returns null.
	 */
	public void setList(List<GetRecentContactsAndCrowdsResponse.PagerData> list) {
		this.list = list;
	}
}
