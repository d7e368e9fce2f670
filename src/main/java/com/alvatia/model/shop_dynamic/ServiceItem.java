/*
 * Holds one service as a serializable bean with a fixed serialVersionUID. Its string getters swap
 * null or empty text for an empty string, and it derives one value, the gap between the normal
 * price and the app price.
 */
package com.alvatia.model.shop_dynamic;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 服务item
 */
public class ServiceItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 56461445499632521L;
	/**
	 * 金额
	 */
	private double amount;
	/**
	 * APP特价
	 */
	private double amountApp;
	/**
	 * 服务图片
	 */
	private String img;
	/**
	 * 销售数量
	 */
	private int sales;
	/**
	 * 服务ID
	 */
	private int serviceId;
	/**
	 * 服务名称
	 */
	private String subject;
	/**
	 * 单位
	 */
	private String unit;
	/**
	 * 浏览数
	 */
	private int views;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmountApp() {
		return amountApp;
	}

	public void setAmountApp(double amountApp) {
		this.amountApp = amountApp;
	}

	public String getImg() {
		// TextUtils.isEmpty is true for both null and zero length, so this never returns null.
		return TextUtils.isEmpty(img) ? "" : img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getSales() {
		return sales;
	}

	public void setSales(int sales) {
		this.sales = sales;
	}

	public int getServiceId() {
		return serviceId;
	}

	public void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public String getSubject() {
		return TextUtils.isEmpty(subject) ? "" : subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getUnit() {
		return TextUtils.isEmpty(unit) ? "" : unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	/**
	 * Subtracts the app price from the normal amount: 100.0 and 80.0 give 20.0, and a higher app
	 * price gives a negative result.
	 */
	public double getDifferenceAmount() {
		return amount - amountApp;
	}
}
