/*
 * Paged filter query for the tender list. It holds paging, a single category id or a category
 * list, a keyword, a price range, a time value and two string filters. No field is checked against
 * or derived from another, so nothing here ensures that minprice is at most maxprice.
 */
package com.alvatia.model.screen;

import com.alvatia.model.base.BaseRequest;

import java.util.ArrayList;

public class NewFilterRequst extends BaseRequest {

	/**
	 * Page defaults to 0 and size to 10, so a request with neither set asks for page 0 with 10
	 * entries.
	 */
	private int page = 0;

	private int size = 10;

	private int categoryId;

	/**
	 * Left null until setCategoryList is called, unlike the eagerly created list in
	 * CategoryRequst, so readers of getCategoryList must handle null.
	 */
	private ArrayList<Integer> categoryList;

	private String keyword;

	private int latestStartTime;

	/**
	 * When unset, both maxprice and minprice read 0.
	 */
	private int maxprice;

	private int minprice;

	private String modefilter;

	private int time;

	private String trustfilter;

	public int getCategoryId() {
		return this.categoryId;
	}

	public ArrayList<Integer> getCategoryList() {
		return this.categoryList;
	}

	public String getKeyword() {
		return this.keyword;
	}

	public int getLatestStartTime() {
		return this.latestStartTime;
	}

	public int getMaxprice() {
		return this.maxprice;
	}

	public int getMinprice() {
		return this.minprice;
	}

	public String getModefilter() {
		return this.modefilter;
	}

	public int getPage() {
		return this.page;
	}

	public int getSize() {
		return this.size;
	}

	public int getTime() {
		return this.time;
	}

	public String getTrustfilter() {
		return this.trustfilter;
	}

	public void setCategoryId(final int categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryList(final ArrayList<Integer> categoryList) {
		this.categoryList = categoryList;
	}

	public void setKeyword(final String keyword) {
		this.keyword = keyword;
	}

	public void setLatestStartTime(final int latestStartTime) {
		this.latestStartTime = latestStartTime;
	}

	public void setMaxprice(final int maxprice) {
		this.maxprice = maxprice;
	}

	public void setMinprice(final int minprice) {
		this.minprice = minprice;
	}

	public void setModefilter(final String modefilter) {
		this.modefilter = modefilter;
	}

	public void setPage(final int page) {
		this.page = page;
	}

	public void setSize(final int size) {
		this.size = size;
	}

	public void setTime(final int time) {
		this.time = time;
	}

	public void setTrustfilter(final String trustfilter) {
		this.trustfilter = trustfilter;
	}

}
