/*
 * Carries the paging and filter values of a filtered list request as a BaseRequest subclass. Each
 * value is a private field with a plain getter and setter.
 */
package com.alvatia.clazz;

import com.alvatia.net.BaseRequest;

import java.util.ArrayList;

public class NewFilterRequst extends BaseRequest{
	
	/**
	 * Unset int filters stay 0 and unset Strings stay null; the class gives no other default.
	 */
	private int categoryId;
	private int maxprice;
	private int minprice;
	private String keyword;
	private int time;
	private String modefilter;
	private String trustfilter;
	/**
	 * Paging starts at page 0 with 10 items per page unless the setters change it.
	 */
	private int page = 0;
	private int size = 10;
	private int latestStartTime;
	/**
	 * Stored by reference: setCategoryList keeps the caller's list and getCategoryList returns
	 * that same object, so later changes to it show up in the request. It stays null until set.
	 */
	private ArrayList<Integer> categoryList;
	
	
	public int getCategoryId() {
		return categoryId;
	}

	public ArrayList<Integer> getCategoryList() {
		return categoryList;
	}

	public String getKeyword() {
		return keyword;
	}
	
	public int getLatestStartTime() {
		return latestStartTime;
	}
	public int getMaxprice() {
		return maxprice;
	}
	public int getMinprice() {
		return minprice;
	}
	public String getModefilter() {
		return modefilter;
	}
	public int getPage() {
		return page;
	}
	public int getSize() {
		return size;
	}
	
	public int getTime() {
		return time;
	}
	
	public String getTrustfilter() {
		return trustfilter;
	}

	
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryList(ArrayList<Integer> categoryList) {
		this.categoryList = categoryList;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setLatestStartTime(int latestStartTime) {
		this.latestStartTime = latestStartTime;
	}

	public void setMaxprice(int maxprice) {
		this.maxprice = maxprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public void setModefilter(String modefilter) {
		this.modefilter = modefilter;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setTrustfilter(String trustfilter) {
		this.trustfilter = trustfilter;
	}
	
}
