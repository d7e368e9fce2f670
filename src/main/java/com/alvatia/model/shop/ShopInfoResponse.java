/*
 * Holds one service's shop details given back to the caller: two amounts, the id, subject and
 * unit, a recommend state, a category name and id, two urls, a type and two stock counts.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class ShopInfoResponse extends BaseResponse {
	private double amount;
	private long serviceId;
	private String subject;
	private String unit;
	/**
	 * This second double sits beside the amount, matching the amount and amountApp pair in
	 * EditShopRequst.
	 */
	private double amountApp;
	/**
	 * The recommend state is an int that stays 0 until set.
	 */
	private int recommendState;
	private String categoryName;
	private String imgUrl;
	private String wapUrl;
	private int type;
	/**
	 * The stock count stockNum is a String and num is a long, and the class does not derive one
	 * from the other.
	 */
	private String stockNum;
	private long num;
	/**
	 * The category id is a String here, as it is in AddRecommendRequst.
	 */
	private String categoryId;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(double amountApp) {
		this.amountApp = amountApp;
	}

	public int getRecommendState() {
		return recommendState;
	}

	public void setRecommendState(int recommendState) {
		this.recommendState = recommendState;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStockNum() {
		return stockNum;
	}

	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}

	public long getNum() {
		return num;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
}
