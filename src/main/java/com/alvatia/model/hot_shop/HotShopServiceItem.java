/*
 * Serializable service entry used in the hot shop edit and detail lists. It holds a choice flag,
 * imgUrl and wapUrl strings, a subject, several money and sales strings, int joinedPromotion and
 * remain values and a long serviceId.
 */
package com.alvatia.model.hot_shop;

import java.io.Serializable;

public class HotShopServiceItem implements Serializable {
	private boolean choice;
	private String imgUrl;
	private String subject;
	/**
	 * amount and amountApp are separate strings, as are sales and sale. Setting one never updates
	 * its partner, so code that changes a price must set every field it means to show.
	 */
	private String amount;
	private String unit;
	private String sales;
	/**
	 * joinedPromotion and remain are ints that read as 0 when absent, which this type cannot tell
	 * apart from a real zero.
	 */
	private int joinedPromotion;
	private long serviceId;
	private String wapUrl;
	/**
	 * discount is text, like SelectShopObj.discount, so any calculation with it needs a parse that
	 * fails on null or non-numeric values.
	 */
	private String discount;
	private int remain;
	private String sale;
	private String amountApp;

	public boolean isChoice() {
		return choice;
	}

	public void setChoice(boolean choice) {
		this.choice = choice;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getSales() {
		return sales;
	}

	public void setSales(String sales) {
		this.sales = sales;
	}

	public int getJoinedPromotion() {
		return joinedPromotion;
	}

	public void setJoinedPromotion(int joinedPromotion) {
		this.joinedPromotion = joinedPromotion;
	}

	public long getServiceId() {
		return serviceId;
	}

	public void setServiceId(long serviceId) {
		this.serviceId = serviceId;
	}

	public String getWapUrl() {
		return wapUrl;
	}

	public void setWapUrl(String wapUrl) {
		this.wapUrl = wapUrl;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getRemain() {
		return remain;
	}

	public void setRemain(int remain) {
		this.remain = remain;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(String amountApp) {
		this.amountApp = amountApp;
	}
}
