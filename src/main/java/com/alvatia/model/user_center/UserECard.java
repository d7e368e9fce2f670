/*
 * Response with a shop's city and province, last-quarter income and sales count, share link,
 * introduction and service category names; its category list getter returns an empty list in place
 * of null.
 */
package com.alvatia.model.user_center;

import com.alvatia.model.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户行为
 * 
 */
public class UserECard extends BaseResponse {
	
	private String cityName; // 代表市的名字
	/**
	 * Income is a string while the sales count is an int, so any arithmetic on income needs
	 * parsing by the caller.
	 */
	private String lastQuarterIncome; // 代表上一季度商家收入
	private String provinceName; // 代表省的名字
	private int saleCount; // 代表上一季度商家销售次数
	private String share_url;// 代表商家分享连接
	private String shop_introduce;// 代表商家简介
	private List<String> category3Name;// 代表商家经营的服务名字
	private int lastQuarterIncomeTimes;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLastQuarterIncome() {
		return lastQuarterIncome;
	}

	public void setLastQuarterIncome(String lastQuarterIncome) {
		this.lastQuarterIncome = lastQuarterIncome;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getShop_introduce() {
		return shop_introduce;
	}

	public void setShop_introduce(String shop_introduce) {
		this.shop_introduce = shop_introduce;
	}

	public List<String> getCategory3Name() {
		// A null list yields a new empty list on each call, so loops need no null check; items
		// added to that list are not kept, and setCategory3Name is needed to store a list.
		if (category3Name == null)
			return new ArrayList<>(0);
		return category3Name;
	}

	public void setCategory3Name(List<String> category3Name) {
		this.category3Name = category3Name;
	}

	public int getLastQuarterIncomeTimes() {
		return lastQuarterIncomeTimes;
	}

	public void setLastQuarterIncomeTimes(int lastQuarterIncomeTimes) {
		this.lastQuarterIncomeTimes = lastQuarterIncomeTimes;
	}
	
}
