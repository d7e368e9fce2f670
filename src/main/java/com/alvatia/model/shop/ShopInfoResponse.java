package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class ShopInfoResponse extends BaseResponse {
	private double amount;
	private long serviceId;
	private String subject;
	private String unit;
	private double amountApp;
	private int recommendState;
	private String categoryName;
	private String imgUrl;
	private String wapUrl;
	private int type;
	private String stockNum;
	private long num;
	private String categoryId;

	public double getAmount() {
		return amount;
	}

	public long getServiceId() {
		return serviceId;
	}

	public String getSubject() {
		return subject;
	}

	public String getUnit() {
		return unit;
	}

	public double getAmountApp() {
		return amountApp;
	}

	public int getRecommendState() {
		return recommendState;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public int getType() {
		return type;
	}

	public String getStockNum() {
		return stockNum;
	}

	public long getNum() {
		return num;
	}

	public String getCategoryId() {
		return categoryId;
	}
}
