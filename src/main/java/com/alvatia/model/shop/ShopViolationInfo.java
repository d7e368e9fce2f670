/*
 * Serializable row for one violation record, holding a create time, a header time and a
 * show-header flag beside the record's ids, type, deposit and credit.
 */
package com.alvatia.model.shop;

import java.io.Serializable;

public class ShopViolationInfo implements Serializable {
	/**
	 * Both times are Strings, and the class checks no format.
	 */
	private String createTime;
	private String headerTime;
	/**
	 * The show-header flag is false until set, and the class does not compute it from the times.
	 */
	private boolean showHeader;
	/**
	 * The order id is a boxed Long and can be null, while deposit and credit are ints that default
	 * to 0.
	 */
	private Long orderId;
	private String shopId;
	private String number;
	private String type;
	private int deposit;
	private int credit;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getHeaderTime() {
		return headerTime;
	}

	public void setHeaderTime(String headerTime) {
		this.headerTime = headerTime;
	}

	public boolean isShowHeader() {
		return showHeader;
	}

	public void setShowHeader(boolean showHeader) {
		this.showHeader = showHeader;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDeposit() {
		return deposit;
	}

	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}
}
