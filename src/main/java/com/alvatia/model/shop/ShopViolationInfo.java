package com.alvatia.model.shop;

import java.io.Serializable;

public class ShopViolationInfo implements Serializable {
	private String createTime;
	private String headerTime;
	private boolean showHeader;
	private Long orderId;
	private String shopId;
	private String number;
	private String type;
	private int deposit;
	private int credit;

	public String getCreateTime() {
		return createTime;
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

	public String getShopId() {
		return shopId;
	}

	public String getNumber() {
		return number;
	}

	public String getType() {
		return type;
	}

	public int getDeposit() {
		return deposit;
	}

	public int getCredit() {
		return credit;
	}
}
