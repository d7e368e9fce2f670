package com.alvatia.model.screen;

import java.util.List;
import com.alvatia.model.base.BaseRequest;

public class SearchTaskRequset extends BaseRequest {
	private boolean ownHall;
	private List<Integer> hallidfilter;
	private List<Integer> cityidfilter;
	private List<Integer> categoryList;
	private boolean enterCategory;
	private boolean host;
	private int maxprice;
	private int minprice;
	private List<Integer> modes;
	private String keyWord;
	private int page;
	private boolean tianpeng;

	public void setOwnHall(boolean ownHall) {
		this.ownHall = ownHall;
	}

	public void setHallidfilter(List<Integer> hallidfilter) {
		this.hallidfilter = hallidfilter;
	}

	public void setCityidfilter(List<Integer> cityidfilter) {
		this.cityidfilter = cityidfilter;
	}

	public void setCategoryList(List<Integer> categoryList) {
		this.categoryList = categoryList;
	}

	public void setEnterCategory(boolean enterCategory) {
		this.enterCategory = enterCategory;
	}

	public void setHost(boolean host) {
		this.host = host;
	}

	public void setMaxprice(int maxprice) {
		this.maxprice = maxprice;
	}

	public void setMinprice(int minprice) {
		this.minprice = minprice;
	}

	public void setModes(List<Integer> modes) {
		this.modes = modes;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setTianpeng(boolean tianpeng) {
		this.tianpeng = tianpeng;
	}
}
