/*
 * Response describing shop-opening state through a bid flag, an integer openShop value, a
 * new-order-features flag and openShopIntienpengStep. Unset booleans read false and openShop reads
 * 0.
 */
package com.alvatia.model.shop;

import com.alvatia.model.base.BaseResponse;

public class IsOpenShopResponse extends BaseResponse {
	
	private boolean bid;
	
	/**
	 * openShop is an integer code, not a boolean; its values are not checked here.
	 */
	private int openShop;
	
	private boolean hasOrder;//是否启用新订单相关功能，true=启用，false=不启用
	
	private boolean openShopIntienpengStep;

	public boolean isBid() {
		return bid;
	}

	public void setBid(boolean bid) {
		this.bid = bid;
	}

	public int getOpenShop() {
		return openShop;
	}

	public void setOpenShop(int openShop) {
		this.openShop = openShop;
	}

	public boolean isHasOrder() {
		return hasOrder;
	}

	public void setHasOrder(boolean hasOrder) {
		this.hasOrder = hasOrder;
	}

	public boolean isOpenShopIntienpengStep() {
		return openShopIntienpengStep;
	}

	public void setOpenShopIntienpengStep(boolean openShopIntienpengStep) {
		this.openShopIntienpengStep = openShopIntienpengStep;
	}
	
	
}
