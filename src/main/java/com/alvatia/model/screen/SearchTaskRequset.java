/*
 * Holds the filters of one search as plain state: hall and city id lists, a category list, price
 * bounds, modes, a keyword and a page number, plus several boolean switches. Each field is set and
 * read only through its own getter and setter, and no field is checked against another.
 */
package com.alvatia.model.screen;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class SearchTaskRequset extends BaseRequest {
	private boolean ownHall;
	private List<Integer> hallidfilter;
	private List<Integer> cityidfilter;
	/**
	 * The id lists, the category list and modes stay null until set, and each setter keeps the
	 * caller's list itself, so later edits to that list show up here.
	 */
	private List<Integer> categoryList;
	private boolean enterCategory;
	private boolean host;
	/**
	 * The two price bounds are separate ints, both 0 until set, and the class does not relate one
	 * to the other.
	 */
	private int maxprice;
	private int minprice;
	private List<Integer> modes;
	private String keyWord;
	/**
	 * The page starts at 0 when never set, unlike ShopListRequst, whose page starts at 1.
	 */
	private int page;
	private boolean tianpeng;

	public boolean isOwnHall() {
		return ownHall;
	}

	public void setOwnHall(boolean ownHall) {
		this.ownHall = ownHall;
	}

	public List<Integer> getHallidfilter() {
		return hallidfilter;
	}

	public void setHallidfilter(List<Integer> hallidfilter) {
		this.hallidfilter = hallidfilter;
	}

	public List<Integer> getCityidfilter() {
		return cityidfilter;
	}

	public void setCityidfilter(List<Integer> cityidfilter) {
		this.cityidfilter = cityidfilter;
	}

	public List<Integer> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<Integer> categoryList) {
		this.categoryList = categoryList;
	}

	public boolean isEnterCategory() {
		return enterCategory;
	}

	public void setEnterCategory(boolean enterCategory) {
		this.enterCategory = enterCategory;
	}

	public boolean isHost() {
		return host;
	}

	public void setHost(boolean host) {
		this.host = host;
	}

	public int getMaxprice() {
		return maxprice;
	}

	public void setMaxprice(int maxprice) {
		this.maxprice = maxprice;
	}

	public int getMinprice() {
		return minprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public List<Integer> getModes() {
		return modes;
	}

	public void setModes(List<Integer> modes) {
		this.modes = modes;
	}

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public boolean isTianpeng() {
		return tianpeng;
	}

	public void setTianpeng(boolean tianpeng) {
		this.tianpeng = tianpeng;
	}
}
