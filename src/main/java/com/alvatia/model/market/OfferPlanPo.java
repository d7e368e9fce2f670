/*
 * Serializable snapshot of an offer plan. It holds ids for the quote, task and works, the day
 * count, total price and pay type, the item list, and audit data: nickname, audit state and reject
 * count. Besides plain accessors, getItemsMap re-indexes the item list by key for lookups.
 */
package com.alvatia.model.market;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class OfferPlanPo implements Serializable {

	/**
	 * A fixed serialVersionUID lets stored instances deserialize while the fields stay compatible.
	 */
	private static final long serialVersionUID = -384590433496670766L;
	private long quote_id;
	private long task_id;
	private long works_id;
	private int day;
	private long totalprice;
	private int paytype;
	private List<Item> items;
	private String nickname;
	private String auditstate;
	private int rejecttimes;

	public int getRejecttimes() {
		return rejecttimes;
	}

	public void setRejecttimes(int rejecttimes) {
		this.rejecttimes = rejecttimes;
	}

	public String getAuditstate() {
		return auditstate;
	}

	public void setAuditstate(String auditstate) {
		this.auditstate = auditstate;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public List<Item> getItems() {
		return items;
	}

	/**
	 * Builds a new map on every call from the current items, keyed by getItem_key. When keys
	 * repeat, the last item in list order wins: items [a with price 1, a with price 2] give a map
	 * holding only the price-2 item under a. A null items list yields an empty map. A null key is
	 * stored by HashMap, but a null element in the list throws NullPointerException.
	 */
	public HashMap<String, Item> getItemsMap() {
		HashMap<String, Item> itemsMap = new HashMap<String, Item>();
		if (items != null) {
			Iterator<Item> iterator = items.iterator();
			while (iterator.hasNext()) {
				Item item = iterator.next();
				itemsMap.put(item.getItem_key(), item);
			}
		}
		return itemsMap;
	}

	public void setItems(List<Item> items) {
		this.items = items;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public int getPaytype() {
		return paytype;
	}

	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	public long getQuote_id() {
		return quote_id;
	}

	public void setQuote_id(long quote_id) {
		this.quote_id = quote_id;
	}

	public long getTask_id() {
		return task_id;
	}

	public void setTask_id(long task_id) {
		this.task_id = task_id;
	}

	public long getTotalprice() {
		return totalprice;
	}

	public void setTotalprice(long totalprice) {
		this.totalprice = totalprice;
	}

	public long getWorks_id() {
		return works_id;
	}

	public void setWorks_id(long works_id) {
		this.works_id = works_id;
	}

}
